/*
 * Wraps the root view of a list screen and finds its list, empty-state, refresh, header and
 * floating-menu views. Every view except the RecyclerView is nullable and is used through safe
 * calls. init tints the no-data refresh button and wires it to onUpdateClick. showFloatingButtons
 * fills the floating menu with one FloatingActionButton per option, built by the companion. It
 * then pads the bottom of the list by the space that menu takes up. The companion holds the pixel
 * spacings that are shared by the button margins and the padding calculation.
 */
package app.eventlist

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.R
import app.zalvero.ThemeColors
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dimens.dpToPx
import app.options.FloatingOption
import views.addViews

class ListScreenHolder(
    private val rootView: View,
    private val onUpdateClick: () -> Unit
) {

    internal val recyclerView: RecyclerView = rootView.findViewById(R.id.list)
    internal val noDataContainer: RelativeLayout? = rootView.findViewById(R.id.component_list_no_data_container)
    private val noDataText: TextView? = rootView.findViewById(R.id.component_list_no_data_text)
    internal val noDataRefresh: AppCompatImageButton? = rootView.findViewById(R.id.component_list_no_data_refresh)
    internal val refresher: SwipeRefreshLayout? = rootView.findViewById(R.id.refresher)
    private val floatingMenu: ViewGroup? = rootView.findViewById(R.id.floating_btn_menu)
    private val nonScrollableHeaders: ViewGroup? = rootView.findViewById(R.id.non_scrollable_headers)

    /**
     * These dp values are turned into pixels once, when the companion is first used, and are
     * shared by createFab and calcBottomPadding.
     */
    companion object FloatingButtons{

        val sideMargin = 16.dpToPx()

        val spacingSmall = 8.dpToPx()

        val listPadding = 16.dpToPx()

        private fun onNoDataRefreshClick(holder: ListScreenHolder, view: View?){
            holder.onUpdateClick()
        }

        private fun onFabClick(option: FloatingOption, view: View?){
            option.onClick()
        }

        fun bindFab(option: FloatingOption, fab: FloatingActionButton) {
            ThemeColors.applyTheme(fab)
            fab.setImageResource(option.iconRes)
            ImageViewCompat.setImageTintList(fab, ColorStateList.valueOf(Color.WHITE))
            fab.setOnClickListener { onFabClick(option, it) }
        }

        fun createFab(
            ctx: Context,
            option: FloatingOption,
            index: Int,
            count: Int
        ): FloatingActionButton {
            return FloatingActionButton(ctx).apply {
                // The outer edges of the column get the larger gap. With count 3, index 0 gets top
                // 16dp and bottom 8dp, index 1 gets 8dp on both sides, and index 2 gets top 8dp
                // and bottom 16dp. With a single option, both margins are 16dp.
                val topMargin = if(index == 0) listPadding else spacingSmall
                val bottomMargin = if(index == count - 1) listPadding else spacingSmall
                val horizontalMargin = sideMargin
                // -2 is WRAP_CONTENT for both the width and the height.
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    setMargins(horizontalMargin,topMargin, horizontalMargin, bottomMargin)
                }
                bindFab(option, this)
            }
        }
    }

    init {
        val context = rootView.context
        val refreshColor = ContextCompat.getColor(context, R.color.refresh_color)
        val refreshPressedColor = ContextCompat.getColor(context, R.color.refresh_darker_color)

        // The tint list switches to the darker colour while the button is pressed.
        noDataRefresh?.let {
            ViewCompat.setBackgroundTintList(it, ThemeColors.createPressedColorStateList(refreshColor, refreshPressedColor))
        }

        noDataText?.setTextColor(BaseListScreen.defaults.getTextColor())

        // Tapping the no-data refresh button calls the onUpdateClick lambda given to the
        // constructor.
        noDataRefresh?.setOnClickListener { onNoDataRefreshClick(this, it) }

    }

    fun getNoDataContainer(): RelativeLayout? {
        return noDataContainer
    }

    fun getNoDataText(): TextView? {
        return noDataText
    }

    fun getNoDataRefresh(): AppCompatImageButton? {
        return noDataRefresh
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    fun getNonScrollableHeaders(): ViewGroup? {
        return nonScrollableHeaders
    }

    fun getOnUpdateClick(): () -> Unit {
        return onUpdateClick
    }

    fun getRefresher(): SwipeRefreshLayout? {
        return refresher
    }
    fun getFloatingMenu(): ViewGroup? = floatingMenu

    fun getRoot(): View {
        return rootView
    }

    /**
     * If the layout has no floating menu, nothing happens, and that includes any change to the
     * list padding.
     */
    fun showFloatingButtons(options: List<FloatingOption>) {
        val context = rootView.context

        floatingMenu?.let {
            val buttons = options.mapIndexed { i, option ->
                FloatingButtons.createFab(
                    context,
                    option,
                    i,
                    options.size
                )
            }

            // The old buttons are cleared first, so calling this again replaces the menu instead
            // of adding to it.
            it.removeAllViews()
            addViews(it, buttons)

            val bottomPadding = calcBottomPadding(options)

            recyclerView.setPadding(0, 0, 0, bottomPadding)
            // With clipToPadding off, the list still draws into the bottom padding. The padding
            // only lets the last rows scroll above the buttons.
            recyclerView.clipToPadding = false

        }

    }

    // Space below the list so its last items can scroll clear of the floating buttons
    private fun calcBottomPadding(options: List<FloatingOption>): Int {
        return floatingMenu?.let {
            // The menu's layout params must be MarginLayoutParams, or this cast throws.
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            // Each button is counted as 56dp tall plus 8dp above and 8dp below. With two options
            // and zero menu margins, the padding is 16 + 2 × (56 + 8 + 8) = 160dp.
            val topAndBottom = 56.dpToPx()
            params.bottomMargin +
                    params.topMargin +
                    listPadding +
                    options.size * (topAndBottom + spacingSmall + spacingSmall)
        } ?: 0
    }
}
