/*
 * Converts a picker library Response into a Maybe: the file on success, empty on cancel, and an
 * error for permission refusals or any other result code.
 */
package app.media3

import android.app.Activity
import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData
import com.miguelbcr.ui.rx_paparazzo2.entities.Response
import io.reactivex.Maybe
import java.io.File

object ResultFileMapper {
  /**
   * R : Any keeps the mapper result non-null, as Maybe.just requires.
   */
  private fun <T, R : Any> mapResult(
    result: Response<*, T>,
    mapper: (Response<*, T>) -> R
  ): Maybe<R> {
    // On Android RESULT_OK is -1 and RESULT_CANCELED is 0, so the branches for 2 and 3 do not
    // overlap them.
    return when (result.resultCode()) {
      Activity.RESULT_OK -> {
        Maybe.just(mapper(result))
      }
      Activity.RESULT_CANCELED -> {
        Maybe.empty()
      }
      // Permission denied
      2 -> {
        Maybe.error(PermissionDeniedException(result.resultCode()))
      }
      // Permission denied with "never ask again"
      3 -> {
        Maybe.error(NeverAskException())
      }
      else -> {
        // Any other code, such as 1, ends in UnknownError.
        Maybe.error(UnknownError())
      }
    }
  }

  /**
   * Only the success branch calls data(), so a cancelled or refused result never reads the file.
   */
  fun mapToFile(result: Response<*, FileData>): Maybe<File> =
    mapResult(result) { result -> result.data().file }

  /**
   * Lets callers tell a refusal with further prompts suppressed apart from a plain
   * PermissionDeniedException.
   */
  class NeverAskException : Throwable()
}
