package ui.profile

import entity.options.OptionsPartView

/** Whether the part has options to show (it gets them when its entity is bound). */
fun OptionsPartView.hasVisibleOptions(): Boolean = !data.isNullOrEmpty()
