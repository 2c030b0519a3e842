/*
 * Edits a post optimistically. The adapter shows the new text before the request is sent, and the
 * server's version replaces it on success. On failure, the old text and image are put back. The
 * old values are read first because the entity is changed in place right after.
 */
package app.chat.posts

import app.zalvero.api.ApiManager
import app.chat.adapters.PostAdapter
import model.EntityObject
import publications.Post
import network.throwErrorsIfExists
import mapping.EventMapper
import app.post.ChannelPost as CreateChannelPostRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

// Редактирование сообщения
internal class PostEditor(
    private val adapter: PostAdapter<*>
) {

    fun editPost(post: Post, text: String?): Single<Post> {
        val textBeforeEdit = post.text
        val imageBeforeEdit = post.imageUrl

        val eventMapper = EventMapper.current()
        val editedEntity = post.entity()
        // The same raw text goes into both name and info, with no formatting applied.
        editedEntity.setField("name", text)
        editedEntity.setField("info", text)
        adapter.replacePost(Post(editedEntity))

        // The map steps and both callbacks run after observeOn, so parsing and adapter changes
        // happen on the main thread.
        return ApiManager.current()
            .chatApi
            .editPost(post.id, CreateChannelPostRequest.post(text, null))
            .throwErrorsIfExists()
            .observeOn(AndroidSchedulers.mainThread())
            .map { eventMapper.parseEntityOutside("post", it.data) }
            .map(::EntityObject)
            .map(::Post)
            .doOnSuccess { updateEdited(it, post.id.toString()) }
            .doOnError { restoreStateBeforeEdit(post, textBeforeEdit, imageBeforeEdit) }
    }

    // Возвращает посту текст и картинку, которые были до редактирования
    private fun restoreStateBeforeEdit(post: Post, text: String, image: String) {
        val entityObject = post.entity()
        entityObject.setField("name", text)
        entityObject.setField("info", text)
        entityObject.setField("imageUrl", image)
        val postCopy = Post(entityObject)
        adapter.replacePost(postCopy)
    }

    private fun updateEdited(post: Post, id: String) {
        adapter.replaceTemporary(id, post)
    }
}
