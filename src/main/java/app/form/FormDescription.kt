/*
 * Gson model of a stored form: an id plus an ordered list of components. Each component carries a
 * key, label, type, default value, required flag, filtering rules and choice items. Every
 * constructor parameter has a default, so Kotlin emits a no-arg constructor and keys missing from
 * the JSON keep those defaults. Enum constants are matched by their @SerializedName strings, not
 * by constant names.
 */
package app.form

import com.google.gson.annotations.SerializedName

data class FormDescription(
  @SerializedName("nid") private val nid: Int = 0,
  @SerializedName("components") val components: List<Component> = emptyList()
) {
  data class Component(
    @SerializedName("weight") val weight: Int = 0,
    @SerializedName("form_key") val formKey: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: ComponentType = ComponentType.MARKUP,
    @SerializedName("value") val value: String = "",
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("filtering") val filtering: List<Filtering> = emptyList(),
    @SerializedName("items") val items: List<Item> = emptyList(),
    @SerializedName("multiple") val multiple: Boolean = false,
    @SerializedName("asList") private val asList: Boolean = false
  ) {
    /**
     * JSON "textfield" maps to TEXT_FIELD through the annotation; machineName just repeats the
     * same string.
     */
    enum class ComponentType(private val machineName: String) {
      @SerializedName("markup") MARKUP("markup"),
      @SerializedName("select") SELECT("select"),
      @SerializedName("textfield") TEXT_FIELD("textfield"),
      @SerializedName("textarea") TEXT_AREA("textarea"),
      @SerializedName("file") FILE("file"),
      @SerializedName("image") IMAGE("image"),
      @SerializedName("multiple_file") MULTIPLE_FILE("multiple_file")
    }

    /**
     * Gson fills both lateinit fields by reflection; if a key is absent from the JSON, reading
     * that field throws UninitializedPropertyAccessException.
     */
    class Filtering {
      @SerializedName("type") lateinit var type: FilteringType
        private set
      @SerializedName("value") lateinit var value: String
        private set

      enum class FilteringType(private val machineName: String) {
        @SerializedName("size") SIZE("size"),
        @SerializedName("types") TYPES("types")
      }

      /**
       * Equality compares type and value only, reading both lateinit fields.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Filtering) return false
        if (type != other.type) return false
        if (value != other.value) return false
        return true
      }

      override fun hashCode(): Int {
        // Combines the two hashes the same way a data class would, so it stays consistent with
        // equals.
        return 31 * type.hashCode() + value.hashCode()
      }

      override fun toString(): String {
        return "Filtering(type=$type, value=$value)"
      }
    }

    /**
     * One selectable choice: the text shown and the key stored.
     */
    data class Item(
      @SerializedName("text") val text: String = "",
      @SerializedName("key") val key: String = ""
    )
  }
}
