package bottomsheet

import androidx.annotation.StringRes

/** One line of an [OptionsBottomSheet]; a null title shows an empty line. */
class BottomSheetOption(
    @StringRes val titleRes: Int?,
    val onOptionSelected: () -> Unit
)
