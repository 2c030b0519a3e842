package strings

import java.util.Locale

object StringUtils {

    /** [s] with its first letter in upper case, e.g. "march" gives "March". */
    fun capitalize(s: String): String =
        s.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
