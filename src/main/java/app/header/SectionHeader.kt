package app.header

import android.graphics.Typeface

/** The title row above a section of a list, with the [typeface] its title is set in. */
class SectionHeader(
    title: CharSequence,
    val typeface: Typeface = Typeface.DEFAULT
) : grouping.SectionHeader(title)
