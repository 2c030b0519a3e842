/*
 * Gives dialogs a shared frame: onCreateView inflates the container layout, sets its title from
 * getDialogTitle, tints the title with the theme colors, and puts whatever createContentView
 * returns into the container's content area. onCreateDialog asks for a window without the platform
 * title bar, so the container's own title is the only one shown. Subclasses must implement
 * createContentView and may override getDialogTitle; both are called from onCreateView, title
 * first.
 */
package dialog

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.R
import databinding.DialogContainerBinding
import app.zalvero.ThemeColors

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Default title for subclasses that do not override it; it is given the resources of the
     * inflated container.
     */
    open protected fun getDialogTitle(resources: Resources): String {
        return resources.getString(R.string.dialog_fragment_title)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<DialogContainerBinding>(inflater, R.layout.dialog_container, container, false)
        val view = binding.getRoot() as ViewGroup
        val title = binding.title
        val res = view.getResources()
        title.setText(getDialogTitle(res))
        binding.title.setBackgroundTintList(ThemeColors.themeColorStateList)
        val viewGroup = binding.content
        // The subclass gets the root container as parent for layout params, but its view is added
        // to the content group, not to the root.
        val child = createContentView(inflater, view)
        viewGroup.addView(child)
        return view
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.getWindow()
        // getWindow can return null, so the feature request is then skipped; window features must
        // be requested before content is set, which is why it happens here.
        if (window != null) {
            // Window.FEATURE_NO_TITLE
            window.requestFeature(1)
        }
        return dialog
    }

    abstract protected fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View
}
