package app.votes

import poll.PollViewModel

/**
 * An image row also carries its TextResultItem, which holds the percentage text and bar ratio.
 */
class ImageResultItem(
    val image: String,
    viewMode: PollViewModel.ViewMode,
    val result: TextResultItem
) : VoteChoiceFactory() {

    companion object {
        fun create(
            choice: PollViewModel.Choice,
            pollVm: PollViewModel.ViewMode,
            multiple: TextResultItem
        ): ImageResultItem =
            ImageResultItem(choice.image, pollVm, multiple)
    }
}
