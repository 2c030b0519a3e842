// Stand-in for the com.pdfview PDFView library, which is not served: shows a PDF file's pages, rendered with android.graphics.pdf.PdfRenderer, one under another.
package com.pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var file: File? = null

    init {
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Sets the file that [show] renders. */
    fun fromFile(file: File): PDFView {
        this.file = file
        return this
    }

    /**
     * Renders every page of the file at the view's width (or the page's own width before layout).
     * Where the platform has no PDF engine (Robolectric: PdfRenderer fails on opening the file),
     * each page shows blank instead, sized as the file's first MediaBox.
     */
    fun show() {
        val source = file ?: return
        try {
            render(source)
        } catch (e: RuntimeException) {
            blankPages(source)
        } catch (e: LinkageError) {
            blankPages(source)
        }
    }

    private fun blankPages(source: File) {
        pages.removeAllViews()
        val text = source.readText(Charsets.ISO_8859_1)
        val box = Regex("""/MediaBox\s*\[\s*[-\d.]+\s+[-\d.]+\s+([\d.]+)\s+([\d.]+)""").find(text)?.groupValues
        val pageWidth = if (width > 0) width else box?.get(1)?.toFloat()?.toInt() ?: 612
        val pageHeight = ((box?.get(2)?.toFloat() ?: 792f) * pageWidth / (box?.get(1)?.toFloat() ?: 612f)).toInt().coerceAtLeast(1)
        repeat(Regex("""/Type\s*/Page(?![A-Za-z])""").findAll(text).count()) {
            addPage(Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        }
    }

    private fun addPage(bitmap: Bitmap) {
        pages.addView(ImageView(context).apply {
            adjustViewBounds = true
            setImageBitmap(bitmap)
        })
    }

    private fun render(source: File) {
        pages.removeAllViews()
        ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                for (index in 0 until renderer.pageCount) {
                    renderer.openPage(index).use { page ->
                        val pageWidth = if (width > 0) width else page.width
                        val pageHeight = (page.height.toLong() * pageWidth / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                        val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        addPage(bitmap)
                    }
                }
            }
        }
    }
}
