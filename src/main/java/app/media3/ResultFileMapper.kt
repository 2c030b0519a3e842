package app.media3

import android.app.Activity
import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException
import g00.b_2
import g00.d_2
import h30.m_2
import java.io.File

object ResultFileMapper {
  /**
   * Maps the result code. Any code other than OK, canceled, 2 or 3 becomes UnknownError.
   */
  private fun <T, R : Any> mapResult(
    result: d_2<*, T>,
    mapper: (d_2<*, T>) -> R
  ): m_2<R> {
    return when (result.b()) {
      Activity.RESULT_OK -> {
        m_2.r(mapper(result))
      }
      Activity.RESULT_CANCELED -> {
        m_2.k()
      }
      // Permission denied
      2 -> {
        // The raw code, always 2 here, goes into the exception.
        m_2.l(PermissionDeniedException(result.b()))
      }
      // Permission denied with "never ask again"
      3 -> {
        m_2.l(NeverAskException())
      }
      else -> {
        m_2.l(UnknownError())
      }
    }
  }

  fun mapToFile(result: d_2<*, b_2>): m_2<File> =
    mapResult(result) { result -> result.a().c() }

  class NeverAskException : Throwable()
}
