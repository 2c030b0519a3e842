/*
 * Holds the views of an embedded player layout and lets it be minimized. Minimizing hides the
 * pager and stretches the player wrapper over its parent. The minimize button shows only when
 * FileStorage allows it for this context.
 */
package dornevel

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import player.Minimizable
import resources.R
import storage.FileStorage
import util.updateParams
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import views.setVisible

class DorneVelView(
    root: View,
    val playerWrapper: ViewGroup,
    val pagerWrapper: ViewGroup,
    private val controlsWrapper: ViewGroup,
    private val minimizeBtn: View
): BaseViewHolder(root), Minimizable {

    init {
        minimizeBtn.setVisible(FileStorage.shouldShowMinimize(root.context))
        // The lambda reads onMinimize only at click time, so it is fine that the property is
        // initialized after this block; owners replace it to react.
        minimizeBtn.setOnClickListener { onMinimize() }
    }

    var onMinimize: () -> Unit = {}

    fun updateControlsVisibility(minimized: Boolean, newConfig: Configuration) {
        controlsWrapper.setVisible(!minimized)
    }

    override fun minimize() {
        pagerWrapper.setVisible(false)
        // playerWrapper's own params, in the root ConstraintLayout.
        playerWrapper.updateParams { params ->
            with(params as ConstraintLayout.LayoutParams) {
                // In ConstraintLayout a size of 0 means match constraints and 0 as a target is the
                // parent, so with all four sides pinned and the ratio cleared the player fills the
                // parent.
                width = 0
                height = 0
                bottomToBottom = 0
                leftToLeft = 0
                rightToRight = 0
                topToTop = 0
                dimensionRatio = null
            }
        }
    }

    companion object Factory : ViewHolderFactory<DorneVelView>() {
        override fun inflate(ctx: Context, group: ViewGroup?): View =
            LayoutInflater.from(ctx).inflate(R.layout.view_translation_embed_player, group, false)

        override fun create(v: View) = DorneVelView(
            root = v,
            playerWrapper = v.findViewById<FrameLayout>(R.id.player_wrapper),
            pagerWrapper = v.findViewById<FrameLayout>(R.id.pager_wrapper),
            minimizeBtn = v.findViewById<ImageView>(R.id.minimize),
            controlsWrapper = v.findViewById<ConstraintLayout>(R.id.controls_wrapper),
        )
    }
}
