/*
 * Chooses a concrete list item component by matching the model's type string against a fixed
 * table. Several types share one component, such as "audio" and "assetAudio". Any type not in the
 * table goes to createFallback, which yields a DefaultListItem. One EventHelper is created per
 * factory on first use, and every event item that factory builds gets that same helper.
 */
package app.component3

import app.asset.AssetMediaComponent
import app.asset.list.AssetAudioListItem
import app.asset.list.AssetGalleryListItem
import app.asset.list.AssetVideoListItem
import app.channels.ui.ChannelListItem
import app.events.items.BaseListItem
import app.events.items.DefaultListItem
import app.events.items.LeaderListItem
import app.events.items.PointsListItem
import app.events.items.StaticListItem
import app.exhibit.list.ExhibitListItem
import app.list.EntityListComponent
import app.meeting2.MeetingItem
import app.poll.PollComponent
import app.product.ProductComponent
import app.qrscan.QrScannerItem
import app.translation.list.TranslationItem
import app.tickets.TicketListItem
import submission.SubmissionListItem
import loyalty.LoyaltyListItem
import mediabox.MediaBoxListItem
import sectionheader.SectionHeaderListItem
import app.component2.Component
import news.NewsListItem
import organizationdetail.OrganizationDetailListItem
import group.GroupListItem
import model.ListItemModel
import poster.PosterListItem
import contest.ContestListItem
import place.list.PlaceItemHolder
import program.ui.ProgramListItem
import pushlist.PushListItem
import record.RecordListItem
import section.SectionListItem
import user.UserHelper
import app.events.items.UserListItem
import catalog.CatalogListItem
import event.EventHelper
import app.events.items.EventListItem

class ExtendedComponentFactory : ComponentFactory() {

    companion object

    private var userCache: UserHelper? = null

    /**
     * Built on first access and then reused for every later event item. Kotlin's lazy uses
     * synchronized initialization by default.
     */
    private val eventHelper by lazy(::EventHelper)

    /**
     * Handles every type the table does not list, passing the model and the possibly null parent
     * straight to DefaultListItem.
     */
    protected open fun createFallback(compObj: ListItemModel, parent: Component?) : BaseListItem{
        return DefaultListItem(compObj, parent)
    }

    override fun createFromObj(compObj: ListItemModel, parent: Component?): BaseListItem {
        // Matching is exact and case-sensitive. "LEADER", "MEDIA_BOX", "SECTION_HEADER" and
        // "ENTITY_QR_SCANNED" are upper case while most keys are lower case, so a type of "leader"
        // reaches the fallback. The exhibit, meeting and ENTITY_QR_SCANNED branches use parent!!,
        // which throws NullPointerException when no parent is given. "menu" is handed to
        // EntityListComponent.createComponentFor instead of being built here.
        return when (compObj.type) {
            "assetAudio", "audio" -> AssetAudioListItem(compObj, parent)
            "assetGallery" -> AssetGalleryListItem(compObj, parent)
            "assetVideo", "video" -> AssetVideoListItem(compObj, parent)
            "broadcast_item" -> TranslationItem(compObj, parent)
            "document" -> AssetMediaComponent(compObj, parent)
            "catalog" -> CatalogListItem(compObj, parent)
            "channel" -> ChannelListItem(compObj, parent)
            "contest" -> ContestListItem(compObj, parent)
            "event" ->  EventListItem(compObj, parent, eventHelper.apply {
                // attach runs on the shared helper with each event item's parent before the helper
                // is passed in. apply returns the helper itself, not the result of attach.
                attach(parent)
            })
            "exhibit" -> ExhibitListItem(compObj, parent!!)
            "group" -> GroupListItem(compObj, parent)
            "LEADER" -> LeaderListItem(compObj, parent)
            "meeting" -> MeetingItem(compObj, parent!!)
            "MEDIA_BOX" -> MediaBoxListItem(compObj, parent)
            "news" -> NewsListItem(compObj, parent)
            "place" -> {
                PlaceItemHolder(compObj, parent)
            }
            "points" -> PointsListItem(compObj, parent)
            "poll", "quiz" -> PollComponent(compObj, parent)
            "poster" -> PosterListItem(compObj, parent)
            "product" -> ProductComponent(compObj, parent)
            "program" -> ProgramListItem(compObj, parent)
            "push" -> PushListItem(compObj, parent)
            "record" -> RecordListItem(compObj, parent)
            "section" -> {
                SectionListItem(compObj, parent)
            }
            "SECTION_HEADER" -> {
                SectionHeaderListItem(compObj, parent)
            }
            "ticket" -> TicketListItem(compObj, parent)
            "user" ->  {
                // Uses userCache when it holds a helper, otherwise a UserHelper built for this
                // parent.
                UserListItem(compObj, parent, userCache ?:  UserHelper(parent))
            }
            "submission" -> SubmissionListItem(compObj, parent)
            "menu" -> EntityListComponent.createComponentFor(compObj, parent)
            "static" -> StaticListItem(compObj, parent)
            "loyalty" -> LoyaltyListItem(compObj, parent)
            "organization" -> {
                parent?.getParent()
                OrganizationDetailListItem(compObj, parent)
            }
            "ENTITY_QR_SCANNED" -> {
                QrScannerItem(compObj, parent!!)
            }
            else -> {
                // Reached for every type string not matched above, including an empty one.
                createFallback(compObj, parent)
            }
        }
    }
}
