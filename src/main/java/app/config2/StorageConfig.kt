package app.config2

/**
 * An instance's display setting kept across launches: the language ([languageTag], e.g. "en" or
 * "pt-BR") its screens are shown in.
 */
data class StorageConfig(val languageTag: String? = null) {

    fun isValid(): Boolean = !languageTag.isNullOrBlank()
}
