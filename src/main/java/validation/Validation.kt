package validation

object Validation {

    /** Throws IllegalArgumentException when the value is null or a blank string. */
    fun check(value: Any?) {
        require(value != null && (value !is CharSequence || value.isNotBlank())) {
            "Required value is missing: $value"
        }
    }
}
