package app.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/**
 * Component of a "channel" item: the owner the channel presenters run against. Its view is a
 * full-size container that the channel feed is put into.
 */
open class ParentComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val container = FrameLayout(ctx)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return container
    }
}
