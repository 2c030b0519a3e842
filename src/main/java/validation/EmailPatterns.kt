package validation

import androidx.core.util.PatternsCompat
import java.util.regex.Pattern

/** The e-mail address pattern the login and registration forms check addresses against. */
object EmailPatterns {
    @JvmField
    val EMAIL_ADDRESS: Pattern = PatternsCompat.EMAIL_ADDRESS
}
