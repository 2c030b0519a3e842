package base

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs that build their own [android.app.Dialog].
 */
abstract class BaseDialogFragment : DialogFragment()
