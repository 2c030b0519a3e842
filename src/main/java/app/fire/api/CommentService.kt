/*
 * Declares comment operations: creating from a request, updating from user input, and looking up a
 * user's avatar string.
 */
package app.fire.api

import app.model.Label as Comment
import app.data.UserComment
import io.reactivex.Single
import app.request.LabelRequest as CommentRequest

interface CommentService {
  fun submitComment(request: CommentRequest): Single<Comment>
  fun sendComment(id: Int, userComment: UserComment, contentHash: String?): Single<Comment>
  fun getUserAvatar(userId: Int): Single<String>
}
