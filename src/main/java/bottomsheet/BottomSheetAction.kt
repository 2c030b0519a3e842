package bottomsheet

import androidx.annotation.StringRes

/** A row of a [BottomSheet]: its [title] and what a tap on it runs. */
class BottomSheetAction(
    @StringRes val title: Int,
    val onClick: (BottomSheetAction) -> Unit
)
