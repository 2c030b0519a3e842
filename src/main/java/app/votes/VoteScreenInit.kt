/*
 * Builds the vote screen during init by adding one list item to a "content" region. The item's
 * type is "vote" when PARAM_OPEN_VOTE is set and "voteResult" otherwise. It carries the pollId and
 * section parameters, and the screen is named with the vote title.
 */
package app.votes

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.EntityObject
import model.ListItemModel
import model.RegionScope
import model.ScreenComponent
import resources.R
import screen.layout.ScreenComponentBase

class VoteScreenInit(entity: ScreenComponent, activity: ScreenActivity) : ScreenComponentBase(entity, activity)  {
	
	init {
		
		val pollId = entity.getInt("pollId")
		val voteScreenComponent = EntityObject()
		voteScreenComponent.setType("vote")
		
		val listItem = ListItemModel(voteScreenComponent)
		val layout = RegionScope("content")
		
		listItem.set("pollId", pollId)
		listItem.setType(if (entity.getBoolean("PARAM_OPEN_VOTE")) "vote" else "voteResult")
		listItem.set("PARAM_SECTION_TYPE", entity.getString("PARAM_SECTION_TYPE"))
		listItem.set("PARAM_SECTION_ID", entity.getInt("PARAM_SECTION_ID"))
		// showVoteSuccess is copied only when it is true, so a false value leaves the key unset on
		// the list item.
		if(entity.getBoolean("showVoteSuccess")){
			listItem.set("showVoteSuccess", entity.getBoolean("showVoteSuccess"))
		}
		
		
		layout.add(listItem)
		
		// The region is added only after its list item is fully populated.
		entity.addRegion(layout)
		
		entity.put("name", activity.getString(R.string.vote_title))
		
		
	}
	
	companion object
	
}
