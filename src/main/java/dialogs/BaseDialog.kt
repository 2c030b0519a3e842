package dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** The plain dialog window the app's dialog fragments show their views in. */
open class BaseDialog(context: Context, theme: Int) : AppCompatDialog(context, theme)
