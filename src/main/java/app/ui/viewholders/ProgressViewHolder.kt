/*
 * Shows a progress row in a list. It tints the indeterminate bar with the theme's gradient start
 * color once, in init, and lets callers show or hide it.
 */
package app.ui.viewholders

import adapter.BindingViewHolder
import android.content.res.ColorStateList
import android.view.View
import databinding.ItemProgressBinding
import theme.ThemeManager
import app.zalvero.ThemeColors
import kotlin.Unit

class ProgressViewHolder(binding: ItemProgressBinding) : BindingViewHolder<Unit, ItemProgressBinding>(binding) {
    init {
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(
            ThemeColors.withAlpha(ThemeManager.ColorType.GRADIENT_START_COLOR),
        )
    }

    fun setProgressVisible(visible: Boolean) {
        // GONE means the hidden row takes no layout space.
        binding.progressContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
