/*
 * Sends comment create and update calls through the inherited request helpers, and resolves user
 * avatars through a per-instance cache. Creation goes through labelApiRequest and updates go
 * through fireApiRequest. Avatar lookups store the Single itself per user id, so later calls for
 * that id reuse it.
 */
package app.fire.api

import app.model.Label as Comment
import app.model.Person
import app.model.PersonData
import app.data.UserComment
import io.reactivex.Single
import app.request.LabelRequest as CommentRequest
import app.network.BaseApi
import java.util.HashMap

class CommentServiceImpl: BaseApi(), CommentService {

  /**
   * Keyed by user id, it holds the Single rather than the resolved string, and nothing in this
   * class removes entries.
   */
  private val userIdAvatarMap: MutableMap<Int, Single<String>> = HashMap()

  override fun submitComment(request: CommentRequest): Single<Comment> {
    return labelApiRequest { it.createLabel(request) }
  }

  override fun sendComment(id: Int, userComment: UserComment, contentHash: String?): Single<Comment> {
    // The request is built from the given id, the comment's content and attachments, and the
    // optional hash, but the call targets the comment's own labelId.
    return CommentRequest.create(id, userComment.content, contentHash, userComment.attachments).let { request ->
      fireApiRequest { it.updateLabel(userComment.labelId, request) }
    }
  }

  override fun getUserAvatar(userId: Int): Single<String> {
    // Any error in the avatar chain becomes an empty string, so subscribers see success with ""
    // instead of an error.
    fun emptyAvatar(it: Throwable) = ""

    fun actualRequest(): Single<String> {
      return fireApiRequest { it.getPerson(userId) }
              .map(Person::data)
              .map(PersonData::avatar)
              .onErrorReturn(::emptyAvatar)
    }

    // getOrPut builds the chain only on the first call for a userId, and every later call returns
    // the stored Single.
    return userIdAvatarMap.getOrPut(userId, ::actualRequest)
  }
}
