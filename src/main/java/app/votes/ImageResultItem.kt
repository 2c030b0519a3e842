/*
 * Holds an image poll choice's image together with its text result, so one result row can show the
 * picture beside the percentage title.
 */
package app.votes

import model.Poll as PollViewModel

class ImageResultItem(
    val image: String,
    viewMode: PollViewModel.Type,
    val result: TextResultItem
) : VoteChoiceFactory() {

    companion object {
        fun create(
            choice: PollViewModel.Choice,
            pollVm: PollViewModel.Type,
            multiple: TextResultItem
        ): ImageResultItem =
            ImageResultItem(choice.image, pollVm, multiple)
    }
}
