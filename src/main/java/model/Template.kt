package model

/**
 * A screen template: the name of its layout (`template_<name>`) and the regions it has a place
 * for. Only screen regions whose name is among the template's regions are shown.
 */
class Template(private val name: String, regionNames: List<String>) {

    private val regions: List<Region> = regionNames.map(::Region)

    fun name(): String = name

    fun regions(): List<Region> = regions

    /** A named place in the template layout; its view carries the name as tag. */
    class Region(private val name: String) {

        fun name(): String = name
    }
}
