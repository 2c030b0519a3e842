package app.zalvero

import android.graphics.Color

/** A colour per instance, so an instance's initials always get the same tint. */
object InstanceColors {

    private val palette = intArrayOf(
        Color.parseColor("#F44336"),
        Color.parseColor("#E91E63"),
        Color.parseColor("#9C27B0"),
        Color.parseColor("#3F51B5"),
        Color.parseColor("#2196F3"),
        Color.parseColor("#009688"),
        Color.parseColor("#4CAF50"),
        Color.parseColor("#FF9800"),
        Color.parseColor("#795548"),
        Color.parseColor("#607D8B")
    )

    fun colorFor(id: Int): Int = palette[Math.floorMod(id, palette.size)]
}
