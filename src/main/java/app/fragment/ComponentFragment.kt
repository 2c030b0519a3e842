package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.component.factory.CompositeComponentFactory
import app.component2.BaseComponent
import app.component2.Component
import app.core.getCurrentComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import event.ViewEvent
import model.ListItemModel

/**
 * A fragment that shows the component built for its model, as a child of the hosting screen's
 * component; it passes its lifecycle on to the component.
 */
class ComponentFragment : Fragment() {

    private var component: Component? = null
    private var viewCreated = false

    private val model: ListItemModel?
        get() = arguments?.getSerializable(ARG_MODEL) as? ListItemModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val model = model ?: return null
        val screen = (activity as? ScreenActivity)?.getCurrentComponent()
        val created = component ?: CompositeComponentFactory.create(model, screen) ?: return null
        component = created
        return created.getOrCreateView(inflater.context, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shown = component ?: return
        shown.bindView(view)
        // A component's view is made once; it is told so on the first showing only.
        if (!viewCreated) {
            viewCreated = true
            (shown as? BaseComponent)?.onViewCreated(view)
        }
    }

    override fun onResume() {
        super.onResume()
        component?.onResume()
    }

    override fun onPause() {
        component?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        component?.onDispose()
        component = null
        super.onDestroy()
    }

    /** Passes the event to the shown component; nothing happens before it is built. */
    fun dispatchEvent(event: ViewEvent) {
        component?.onEvent(event)
    }

    companion object {
        private const val ARG_MODEL = "model"

        fun newInstance(model: ListItemModel): ComponentFragment =
            ComponentFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_MODEL, model) }
            }

        /** A fragment showing [component] itself, already built with its parent. */
        fun newInstance(component: BaseComponent): ComponentFragment =
            ComponentFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_MODEL, component.model()) }
                this.component = component
            }
    }
}
