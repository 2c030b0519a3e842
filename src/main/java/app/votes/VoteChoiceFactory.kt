/*
 * Builds the result item for one poll choice. A text item is always created first, and for IMAGE
 * or TEXT_WITH_IMAGE polls it is handed to ImageResultItem.create to produce the returned item.
 */
package app.votes

import model.Poll

sealed class VoteChoiceFactory {
	companion object {
		fun create(choice : Poll.Choice, poll : Poll , index : Int, ratio : Float) : VoteChoiceFactory {
			val textChoice = TextResultItem.create(choice, poll, index, ratio)
			val type = poll.type
			return when {
				type === Poll.Type.IMAGE || type === Poll.Type.TEXT_WITH_IMAGE -> {
					ImageResultItem.create(choice, type, textChoice)
				}
				else -> textChoice
			}
		}
	}
}
