/*
 * Download progress from 0 to 1, with the file set once complete.
 */
package app.pdf

import java.io.File

data class FileProgress(var progress: Float, var file: File?)
