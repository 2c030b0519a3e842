/*
 * Scans QR codes with the camera once permission is granted and turns each decoded text into an
 * access action. Text that yields a user id loads that user, checks them in and opens a user
 * dialog. Any other text is recorded as a simple transaction. Each listenScanner2 call takes
 * exactly one decode. After a simple result or an error, scanning re-arms after 500 ms. After a
 * user result, it waits for the dialog-dismissed event. Errors go to a subject that onAttach
 * throttles before showing them, and the camera stops on pause.
 */
package app.access

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.BaseComponent
import app.component2.Component
import features.FeatureFlags
import event.ViewEvent
import access.check.AccessCheckDialog as LoyaltyUserInfoDialogFragment
import model.ComponentModel
import navigation.actionBack
import rx.track
import biz.i20.campuzcore.network.NetworkException
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import me.dm7.barcodescanner.zxing.ZXingScannerView
import qr.result.ScanResult
import qr.result.SimpleScanResult
import qr.result.UserScanResult
import qr.scan.UserUriParser
import timber.log.Timber
import ui.profile.LoyaltyFeature as VinLogic
import java.util.concurrent.TimeUnit

class QrScannerFragment(args: ComponentModel<*, *>, parent: Component) : BaseComponent(args, parent) {
    private val accessInteractor: AccessInteractor = AccessInteractor.instance()
    /**
     * Errors are pushed here instead of being shown at once, so a burst of failed decodes produces
     * at most one message per sampling window.
     */
    private val scanErrorSubject: PublishSubject<Throwable> = PublishSubject.create()
    /**
     * This is assigned in createView, and any access before that throws.
     */
    lateinit var scannerView: ZXingScannerView

    private fun handleScanError(err: Throwable) {
        scanErrorSubject.onNext(err)
        Timber.e(err)
    }

    fun observeScannerResult(): Single<Result> {
        // resumeCameraPreview registers a handler for the next decode, and the Single succeeds
        // with that single result.
        return Single.create { e -> scannerView.resumeCameraPreview { e.onSuccess(it) } }
    }

    private fun listenScanner2() {
        val v = observeScannerResult()
            .map { it.text }
            .flatMap { scannedString -> parseScannedString(scannedString) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { listenScannerDelayed() }
            .subscribe(
                { scanResult ->
                    handleScanResult(scanResult)
                    // User results do not re-arm the scanner here. Scanning resumes only when
                    // EVENT_USER_DIALOG_DISMISSED arrives. Errors re-arm through doOnError and
                    // then reach handleScanError.
                    if (scanResult !is UserScanResult) listenScannerDelayed()
                },
                { handleScanError(it) }
            )

        track(v, SUBSCRIPTION_QR_LISTEN, this)
    }


    override fun onEvent(event: ViewEvent) {
        super.onEvent(event)

        if (event.name == EVENT_USER_DIALOG_DISMISSED) {
            listenScanner2()
        }
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // Permission is requested on every resume, because onPause stops the camera.
        val v = RxPermissions(getCurrentActivity()).request(Manifest.permission.CAMERA)
            .subscribe(this::onPermissionResult, ::error)

        addToLifecycle(v)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val root = LayoutInflater.from(ctx).inflate(R.layout.component_qr_scanner, parent, false)
        scannerView = root.findViewById(R.id.scanner)
        scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
        return root
    }

    /**
     * The throttling uses sample, which emits only the latest error in each 5-second window and
     * nothing for windows without errors. For example, errors at 1 s, 2 s and 4 s show only the 4
     * s error, at the 5 s mark.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        getRootComponent().topBar()?.applyFullscreenColor()

        // Show at most one scan error every 5 seconds
        val v = scanErrorSubject.sample(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showParseError(it) }, ::error)

        addToLifecycle(v)
    }

    private fun parseScannedString(s: String): Single<ScanResult> {
        // A null id means the text is not a user link, so the result is built without a network
        // call. A failed lookup, such as UserNotFoundException, travels the error path into
        // showParseError.
        val userId = UserUriParser.parseUserId(s)
        return if (userId == null) {
            Single.just(SimpleScanResult(s))
        } else {
            accessInteractor.getUser(userId).map { UserScanResult(it, s) }
        }
    }

    private fun listenScannerDelayed() {
        // The emitted 1 is only a trigger, and onDelayElapsed ignores it.
        val v = Single.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDelayElapsed, ::error)

        addToLifecycle(v)
    }

    private fun onDelayElapsed(it: Int?) {
        listenScanner2()
    }

    private fun handleScanResult(scanResult: ScanResult) {
        if (scanResult is UserScanResult) {
            // The check-in is requested before either dialog is shown, whichever one VinLogic
            // selects.
            accessInteractor.checkInUser(scanResult.user.id, scanResult.scannedString)

            if (VinLogic.isEnabled()) {
                LoyaltyUserInfoDialogFragment.newInstance(scanResult.user.id)
                    .show(getCurrentActivity().supportFragmentManager, null)
            } else {
                AccessUserDialog.newInstance(scanResult.user.id)
                    .show(getCurrentActivity().supportFragmentManager, null)
            }
        } else if (scanResult is SimpleScanResult) {
            accessInteractor.checkSimpleTransaction(scanResult.scannedString)
            maybeNotifyScannedString(scanResult.scannedString)
        }
    }


    private fun maybeNotifyScannedString(scannedString: String) {
        if (FeatureFlags.isEnabled(FLAG_SHOW_QR_TEXT)) {
            logDebug(getString(R.string.qr_code_scanned, scannedString))
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // The decode handler is registered before the camera starts. A denied permission
            // leaves the screen instead.
            listenScanner2()
            scannerView.startCamera()
        } else {
            actionBack().execute()
        }
    }

    private fun showParseError(e: Throwable) {
        // The first matching type picks the message, and any other failure falls back to the
        // generic parse error.
        if (e is AccessInteractor.UserNotFoundException) {
            error(R.string.component_access_check_by_qr_user_not_found)
        } else if (e is NetworkException) {
            error(R.string.check_connection_and_try_again)
        } else {
            error(R.string.unable_to_parse_qr_code)
        }
    }

    companion object {
        private const val FLAG_SHOW_QR_TEXT = "showQRText"
        private const val EVENT_USER_DIALOG_DISMISSED = "EVENT_USER_DIALOG_DISMISSED"
        private const val SUBSCRIPTION_QR_LISTEN = "SUBSCRIPTION_QR_LISTEN"
    }
}
