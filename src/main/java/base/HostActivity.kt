package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities; pickers and dialogs take it as their host.
 */
open class HostActivity : AppCompatActivity()
