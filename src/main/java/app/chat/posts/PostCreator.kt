/*
 * Creates a local placeholder post from the text and current user, shows it in the adapter at
 * once, and then sends the create request. When the server answers, the parsed post takes the
 * placeholder's place, found by the placeholder's id. The request goes out only once the returned
 * Single is subscribed.
 */
package app.chat.posts

import app.zalvero.api.ApiManager
import app.chat.adapters.PostAdapter
import app.chat.domain.PostCreation
import model.EntityObject
import publications.Channel
import publications.Post
import app.post.ChannelPost as CreateChannelPostRequest
import app.core.NetworkTime
import app.core.networkTimeSeconds
import app.core.UserSessionManager
import network.throwErrorsIfExists
import app.events.filter.TextFormatter
import mapping.EventMapper
import app.media2.AssetImage
import app.user.UserAuthor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

// Добавление нового поста в адаптер и отправка его на сервер
class PostCreator(
	private val channel: Channel,
	private val adapter: PostAdapter<*>
) : PostCreation {

	override fun createPost2(text: String?, attachments: List<AssetImage>?): Single<Post> {
		val localEntity = createLocalPost(text)
		val temporalPost = Post(localEntity)
		// Заранее показываем пост
		adapter.addPost(temporalPost, true)
		// The swap in doOnSuccess comes after observeOn, so the adapter is changed on the main
		// thread.
		return ApiManager.current()
			.chatApi
			.createPost(channel.id, CreateChannelPostRequest.post(text, attachments?.map { it.id }))
			.throwErrorsIfExists()
			.map { EventMapper.current().parseEntityOutside("post", it.data) }
			.map(::EntityObject)
			.map(::Post)
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSuccess { updateSent(it, temporalPost.id.toString()) }
	}

	private fun createLocalPost(text: String?): EntityObject {
		val author = UserSessionManager.get()
			.userEntity
			?.let(::UserAuthor)
		// The placeholder id is a random integer from 0 up to, but not including, 1_000_000_000.
		// Its string form is the key that replaceTemporary uses later.
		val id = (Math.random() * 1_000_000_000).toInt()
		val newPost = EntityObject()
		newPost.setId(id)
		// Null or blank text leaves name and info unset on the placeholder.
		if (text != null && text.isNotBlank()) {
			newPost.setField("name", TextFormatter.format(text))
			newPost.setField("info", text)
		}
		newPost.setField("created", NetworkTime.networkTimeSeconds)
		newPost.setField("authorName", author?.name)
		newPost.setField("authorSurName", author?.surname)
		newPost.setField("authorImageUrl", author?.imageUrl)
		newPost.setField("author", author?.id)
		return newPost
	}

	private fun updateSent(post: Post, tempId: String) {
		adapter.replaceTemporary(tempId, post)
	}
}
