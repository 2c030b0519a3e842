package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import model.ComponentModel

/**
 * An [app.component2.BaseComponent] with a start hook and a view hook: [onStart] runs on every
 * resume before the component and its children resume, and [onCreateView] makes the view.
 */
open class BaseComponent(model: ComponentModel<*, *>, parent: Component?) :
    app.component2.BaseComponent(model, parent) {

    open fun onStart() {
    }

    override fun onResume() {
        onStart()
        super.onResume()
    }

    override fun createView(ctx: Context, group: ViewGroup?): View = onCreateView(ctx, group)

    open fun onCreateView(context: Context, group: ViewGroup?): View = super.createView(context, group)
}
