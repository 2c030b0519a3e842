/*
 * Loads a PDF for its entities and shows it, with a progress ring while downloading and an
 * optional share icon in the top bar. loadPdf asks DocFetcher for the file and updates progress on
 * the main thread. It completes on the first FileProgress that carries a file. onPdfFileObtain
 * then keeps that file for sharing, enables the icon and renders the PDF. bindView adds the icon
 * disabled when canSharePDF is on, so sharing is possible only after a file arrives.
 */
package app.pdf

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zalvero.IntentHelper
import app.component2.Component
import biz.i20.campuzcore.ui.widget.CircularNumberProgressView
import com.pdfview.PDFView
import features.FeatureFlags
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import loader.BaseEntityComponent
import logging.Logger
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import java.io.File

open class PdfViewerFragment(obj: ComponentModel<*, *>, parent: Component?)
    : BaseEntityComponent(obj, parent) {
    companion object {
        fun createPdfDocument(document: EntityObject) = ListItemModel().apply {
            entities = mutableListOf(document)
            type = "pdf"
        }
    }

    /**
     * Set once a PDF is shown. Share clicks do nothing while it is null.
     */
    private var sharedFile: File? = null


    private fun onPdfFileObtain(file: File) {
        sharedFile = file
        rootComponent.topBar?.setIconEnabled(true, "SHARE_ICON_TAG")

        view?.findViewById<PDFView>(ViewIds.web)?.fromFile(file)?.show()
    }


    private fun onPdfGetError(e: Throwable) {
        showAlert(StringIds.try_again_later)
        Logger.error(e)
    }


    private fun onShareClick() {
        sharedFile?.let {
            IntentHelper.sharePdfFile(activity, it)
        }
    }


    private fun updateProgress(f: Float) {
        view?.findViewById<CircularNumberProgressView>(ViewIds.pb)?.setProgress(f)
        Logger.debug("progress = $f")
    }

    override fun loadPdf(entities: List<EntityObject>): Completable {
        // Every emission updates the ring, but only emissions with a file pass the filter.
        // firstOrError takes the first of these, so the Completable finishes when the file is
        // ready. An error shows a retry alert and is still passed downstream.
        return DocFetcher.current().getPdfFileFor(this, computeEntityDoc(entities))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { fp -> updateProgress(fp.progress) }
                .filter { it.file != null }
                .map { it.file!! }
                .firstOrError()
                .doOnSuccess { onPdfFileObtain(it) }
                .doOnError { onPdfGetError(it) }
                .ignoreElement()
    }

    /**
     * Subclasses can choose another entity. The default throws on an empty list.
     */
    protected open fun computeEntityDoc(entities: List<EntityObject>): EntityObject {
        return entities.first()
    }


    override fun createView(ctx: Context, group: ViewGroup?): View {
        return LayoutInflater.from(ctx).inflate(LayoutIds.component_pdf2, group, false).apply {
            findViewById<CircularNumberProgressView>(ViewIds.pb).setColor(Color.BLACK)
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)
        if (FeatureFlags.isEnabled("canSharePDF")) {
            val topBar = rootComponent.topBar
            topBar?.addIcon(DrawableIds.ic_share_standart, this::onShareClick, "SHARE_ICON_TAG")
            topBar?.setIconEnabled(false, "SHARE_ICON_TAG")
        }
    }

}
