/*
 * Maps theme color keys to colors; each override only forwards to HashMap, and the named class
 * gives applyThemeJson a concrete type to parse JSON into.
 */
package theme

class ThemeColorMap : HashMap<String, ThemeColor>() {
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: ThemeColor): Boolean {
        return super.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, ThemeColor>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<ThemeColor>
        get() = super.values
}
