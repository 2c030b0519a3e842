/*
 * Fills a post's presentation view with the author name and avatar, the formatted date, the text,
 * an optional entity link, and a swipeable pager of the post's images and videos. The constructor
 * sets up the pager adapter, the swipe filtering and the page indicator once. bind can then be
 * called for each post, and it replaces all of this content, so one presenter can serve several
 * posts in turn. Video attachments and image assets are merged into one list and sorted by date
 * before the pager shows them.
 */
package app.feed.ui

import app.R
import app.channel.ui.EntityLinkItems
import app.component2.Component
import app.databinding.PostPresentationBinding
import app.events.factory.ItemHolderFactory
import app.images.UserUtils
import app.media2.MediaItem
import publications.Post
import app.profile.UserProfileLauncher
import app.ui.views.setContent
import app.ui.views.setVisible
import app.users.AnonymousUser
import app.users.EntryUser
import app.context.AppContext
import app.utils.context
import biz.i20.data.database.`object`.wrap.assets.Asset
import com.google.android.material.tabs.TabLayoutMediator
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.stfalcon.chatkit.commons.models.IUser
import org.threeten.bp.format.DateTimeFormatter

class PostContentPresenter(private val binding: PostPresentationBinding) {

    companion object {
        /**
         * Built lazily on first use because it reads its pattern from app resources; all
         * presenters share it.
         */
        private val DATE_FORMATTER by lazy {
            DateTimeFormatter.ofPattern(AppContext.get().getString(R.string.comment_date_format))
        }
    }

    private val imageAdapter = ItemAdapter<ImageItem>()
    private val fastAdapter: FastAdapter<ImageItem> =
        FastAdapter.with(imageAdapter)

    init {
        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        binding.images.adapter = fastAdapter

        binding.images
            .getRecyclerView()
            .attachSwipeListener()


        // The tabs get no text or icon, so the indicator only mirrors the page count and the
        // current position.
        TabLayoutMediator(binding.indicator, binding.images) { tab, i -> }.attach()
    }

    private fun bindAvatar(
        binding: PostPresentationBinding,
        client: UserProfileLauncher,
        post: Post,
        user: IUser
    ) {

        UserUtils.loadImage(binding.avatar, user.avatar, null)

        binding.avatarContainer.setOnClickListener { openAvatarProfile(client, post) }
        // This runs after setOnClickListener, which makes the view clickable, so anonymous authors
        // still end up non-clickable.
        binding.avatarContainer.isClickable = user !is AnonymousUser
    }

    private fun bindEntityLink(
        binding: PostPresentationBinding,
        post: Post,
        parent: Component
    ) {

        val context = binding.context()
        // The container is cleared first because the same view is reused for each bound post.
        binding.entityLinkContainer.removeAllViews()
        val baseListItem = EntityLinkItems.itemFor(post, parent)

        if (baseListItem != null) {

            val view = baseListItem.createView(context, binding.entityLinkContainer)
            // The holder is built from the unwrapped view, while the wrapped view is what gets
            // added and shown.
            val holder = ItemHolderFactory(baseListItem)
                .create(view)
            binding.entityLinkContainer.addView(EntityLinkItems.wrapView(baseListItem, view))
            baseListItem.bind(context, holder)
        }
        binding.entityLinkContainer.setVisible(baseListItem != null)
    }

    /**
     * Copies every source into one list. Callers pass videos first, and sortWith is stable, so a
     * video stays ahead of an image with the same date.
     */
    private fun mergeAssets(vararg source: MutableList<out Asset<*>>): List<MediaItem<*>> {
        val array = ArrayList<MediaItem<*>>()

        source.forEach {
            array.addAll(it)
        }

        val asList = ArrayList(array)

        // sort by date if there is more than one item
        if (asList.size > 1) {
            asList.sortWith(AssetDateComparator())
        }

        return asList
    }

    private fun openAvatarProfile(client: UserProfileLauncher, post: Post) {
        // A post with no author opens nothing.
        post.author()?.also {
            client.openUserFromEntry(it)
        }
    }

    fun bind(post: Post, parent: Component) {
        val client = UserProfileLauncher(parent)

        // A null author falls back to AnonymousUser, which also makes the avatar non-clickable.
        val user: IUser = post.author()?.let { EntryUser(it) } ?: AnonymousUser

        binding.userName.text = user.name

        binding.date.also {

            it.text = post.date().format(DATE_FORMATTER)
        }


        binding.text.also {
            it.setContent(post.text())
        }

        bindEntityLink(binding, post, parent)
        bindAvatar(binding, client, post, user)

        val loadedImages = ArrayList<MediaItem<*>>()

        // collect the image assets
        for (asset in post.assets()) {
            var imageAvailable = false
            if (asset.type() === MediaItem.MediaType.IMAGE) {
                imageAvailable = true
            }
            if (imageAvailable) {
                loadedImages.add(asset)
            }
        }

        val loadedVideos = ArrayList<MediaItem<*>>()

        // Video attachments for which MediaItem.fromEntity returns null are dropped.
        post.attachments().byType("video")
            .mapNotNull { MediaItem.fromEntity(it) }
            .also { loadedVideos.addAll(it) }

        val assets = mergeAssets(loadedVideos, loadedImages)

        // set replaces the whole list, so items from the post bound before disappear.
        imageAdapter.set(
            assets.map {
                ImageItem(PrefsHelper(it))
            }
        )

        binding.images.also {
            it.setVisible(assets.isNotEmpty())
        }

        binding.indicator.also {
            // With three assets both the pager and the indicator show; with one, only the pager
            // shows; with none, both hide.
            it.setVisible(assets.size > 1)
        }

        binding.images.getRecyclerView().attachSwipeListener()

    }
}
