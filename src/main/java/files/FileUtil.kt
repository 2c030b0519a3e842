package files

import io.reactivex.Observable
import java.io.File
import java.io.InputStream

object FileUtil {

    /**
     * Copies [stream] into [file] and closes it, emitting the share written so far (below 1.0,
     * only when [length] is known) and 1.0 once the whole stream is written.
     */
    fun saveFile(file: File, stream: InputStream, length: Long): Observable<Float> =
        Observable.create { emitter ->
            stream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var written = 0L
                    while (!emitter.isDisposed) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        written += read
                        if (length > 0 && written < length) emitter.onNext(written.toFloat() / length)
                    }
                }
            }
            if (!emitter.isDisposed) {
                emitter.onNext(1.0f)
                emitter.onComplete()
            }
        }
}
