/*
 * Scans QR codes with the camera, turns the scanned text into a user through one of two server
 * lookups, and opens a modal for adding that user. Failures are shown in dialogs instead.
 * createView must run first, because onResume and onPause use the lateinit scannerView. Each
 * listenScanner call waits for exactly one scan. A success opens the modal and does not listen
 * again. Every failure dialog calls listenScanner again from its OK button, so scanning continues
 * only after the user presses OK.
 */
package qr.scan

import actions.execute
import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.zalvero.api.ApiManager
import app.component2.BaseComponent
import app.component2.Component
import app.core.UserSessionManager
import app.navigation.ActionFactory
import biz.i20.campuzcore.network.NetworkException
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.tbruyelle.rxpermissions2.RxPermissions
import databinding.ComponentUserPointSearchByQrBinding as UserPointSearchByQrBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.actionBack
import extensions.context
import extensions.inflater
import network.mapErrorsToNetworkException
import features.Functions
import me.dm7.barcodescanner.zxing.ZXingScannerView
import model.ComponentModel
import res.R
import timber.log.Timber
import app.lifecycle.EventLogger
import ui.dialog.Dialogs
import app.zalvero.ViewUtils

class QrScannerFragment(obj: ComponentModel<*, *>,
                        parent: Component?)
    : BaseComponent(obj, parent) {

    lateinit var binding: UserPointSearchByQrBinding
    lateinit var scannerView: ZXingScannerView

    override fun onPause() {
        super.onPause()
        // Only the camera stops here; it is started again in onResume, and only after permission
        // is granted again.
        scannerView.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The request emits true when CAMERA is granted. A denial navigates back, and errors are
        // only logged. The disposable is tied to the component lifecycle.
        val d = RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(
                        { success ->
                            when {
                                success -> {
                                    // Subscribing registers the scan handler synchronously, so it
                                    // is in place before the camera starts.
                                    listenScanner()
                                    scannerView.startCamera()
                                }
                                else -> {
                                    actionBack().execute()
                                }
                            }
                        },
                        { error -> Timber.e(error) })
        addToLifecycle(d)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
                ctx.inflater,
                R.layout.component_user_point_search_by_qr,
                parent,
                false)
        binding.component = this
        scannerView = binding.componentUserPointSearchByQrScannerView
        // Only QR codes are decoded; other barcode formats are ignored.
        scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
        return binding.root
    }

    override fun bindView(v: View) {
        super.bindView(v)
        rootComponent.topBarComponent?.applyFullscreenColor()
    }

    // Emits the next scan result once the camera preview is resumed.
    private fun getScannerObservable(): Single<Result> {
        // The handler is set anew on each subscription, and a Single delivers only its first
        // value, so one subscription yields one scan.
        return Single.create { emitter ->
            scannerView.resumeCameraPreview(emitter::onSuccess)
        }
    }

    private fun listenScanner() {
        // Flow: the scan result's text, then the progress bar shown on the main thread, then one
        // lookup chosen by feature access, then on the main thread either the add-user modal or a
        // failure dialog. The progress bar is hidden in doFinally on both success and error.
        val d = getScannerObservable()
                .map { result ->
                    result.text
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { ViewUtils.showProgressBar(binding.progressRoot) }
                .flatMap { text ->
                    if (Functions.hasAccessToFunction("showOnQROnlyQRLink")) {
                        // With this function enabled, the raw scanned text goes to the server
                        // unparsed, and the own-number check below is skipped.
                        ApiManager.current()
                                .getUserByQr(text)
                                .mapErrorsToNetworkException()
                                .map { it.data }
                                .map { it.user }
                    } else {
                        // An InvalidUserUriException thrown here becomes the stream's error and
                        // ends in the read-error dialog.
                        val uniqueNumber = UserUriParser.parseUniqueNumberFromUri(text)
                        // The own QR code is rejected locally, before any network call is made.
                        if (uniqueNumber == UserSessionManager.current().myUniqueNumber) {
                            throw NumberEqualsMyNumberException()
                        }
                        ApiManager.current()
                                .loadUserByNumber(uniqueNumber)
                                .mapErrorsToNetworkException()
                                .map { it.userInfo }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { ViewUtils.hideProgressBar(binding.progressRoot) }
                .subscribe(
                        { result ->
                            ActionFactory.createModalToUserPointAdd(result.id, result).execute()
                        },
                        {
                            // Every error path passes through here, including local parse and
                            // own-number errors as well as network failures.
                            onUserNumberObtainFailed(it)
                        })
        EventLogger.trackRequest(d, "REQUEST_GET_USER_BY_NUMBER", this)
    }

    private fun onUserNumberObtainFailed(throwable: Throwable) {
        // Network failures get a titled dialog. Any server code other than 40418, or a missing
        // code, shows the generic server error.
        if (throwable is NetworkException) {
            // 40418 is the server code for an unknown user
            val messageId = when (throwable.errorResponse?.error?.code) {
                40418 -> R.string.component_user_point_search_user_not_found
                else -> R.string.server_error
            }
            // Not cancelable, so OK is the only way out, and OK re-arms the scanner. Without that,
            // scanning would stay idle.
            Dialogs.titledResDialog(
                    binding.context,
                    R.string.error,
                    messageId)
                    .setPositiveButton(
                            android.R.string.ok) { _, _ ->
                        listenScanner()
                    }
                    .setCancelable(false)
                    .show()
        } else {
            // An own-number rejection gets its own message. Every other non-network error,
            // including an InvalidUserUriException, shows the read error.
            val messageId = when (throwable) {
                is NumberEqualsMyNumberException ->
                    R.string.component_user_point_search_by_qr_own_qr_denied
                else -> R.string.component_user_point_search_by_qr_read_error
            }
            Dialogs.messageResDialog(
                    binding.context,
                    messageId
            )
                    .setPositiveButton(
                            android.R.string.ok) { _, _ ->
                        listenScanner()
                    }.setCancelable(false)
                    .show()
        }
    }
}
