/*
 * Builds the post features for one channel. The deleter, creator, paging source and updater all
 * share one adapter. The updater and pager also share one PostRepository, so paging offsets and
 * refreshes read the same adapter state. Because the constructor is private, create is the only
 * way to build an instance.
 */
package app.chat.posts

import app.chat.adapters.PostAdapter
import app.chat.domain.PagingSource
import app.chat.domain.PostCreation
import app.chat.domain.PostDeleteAction
import app.chat.domain.PostFeature
import listeners.PostTracker
import app.chat.domain.PostUpdateSource
import app.chat.domain.PostSelection
import publications.Channel
import rx.RxTrackable
import app.reactions.PostLikeDelegate
import io.reactivex.Observable

internal class PostFeatureImpl : PostFeature {

	override val deleter: PostDeleteAction
	override val creator: PostCreation
	override val selector: PostTracker
	override val pageLoader: PagingSource
	override val editor: PostUpdateSource

	private constructor(
		deleter: PostDeleteAction, creator: PostCreation,
		selector: PostTracker, pageLoader: PagingSource, editor: PostUpdateSource
	) {
		this.deleter = deleter
		this.creator = creator
		this.selector = selector
		this.pageLoader = pageLoader
		this.editor = editor
	}

	companion object {
		fun create(
			channel: Channel,
			rxTrackable: RxTrackable,
			adapter: PostAdapter<*>,
			postSelector: PostSelection,
			updateTrigger: Observable<Unit>,
			pageTrigger: Observable<Unit>,
		): PostFeatureImpl {
			val deleter: PostDeleteAction = PostDeleter(postSelector, adapter)
			val creator: PostCreation = PostCreator(channel, adapter)
			// The selector is a PostLikeDelegate built from rxTrackable, while postSelector goes
			// only to the deleter.
			val selector: PostTracker = PostLikeDelegate(rxTrackable)
			val loader = PostRepository(channel, adapter)
			val updater = PostUpdater(channel, adapter, loader, updateTrigger)
			val pager = PagingPostsSource(adapter, loader, pageTrigger)
			// The arguments follow the constructor order, so the pager fills pageLoader and the
			// updater fills editor.
			return PostFeatureImpl(deleter, creator, selector, pager, updater)
		}
	}
}
