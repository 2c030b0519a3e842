/*
 * Base for pager slides that logs each lifecycle change after the owner class has handled it, and
 * gives subclasses a hook for the shared top bar. updateTopBar finds the root component's top bar
 * and passes it to setupTopBar, which does nothing by default.
 */
package slide

import app.component2.ComponentOwner
import app.slider.PagerComponent
import app.topbar.TopBarComponent
import model.ComponentModel
import timber.log.Timber

abstract class BaseSlide(
        obj: ComponentModel<*, *>,
        parent: PagerComponent
) : ComponentOwner(obj, parent) {

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("%s onDestroy", toString())
    }

    override fun onPause() {
        super.onPause()
        Timber.d("%s onPause", toString())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("%s onResume", toString())
    }

    open fun updateTopBar() {
        // If the root has no top bar, setupTopBar is not called.
        rootComponent.topBar?.apply {
            setupTopBar(this)
        }
    }

    open fun setupTopBar(topBar: TopBarComponent) {}

    override fun toString(): String {
        return "Slide type=${model.type} id=${model.id}"
    }
}
