/*
 * Fetches instance init data from Branch.IO referral parameters as an RxJava Maybe. fetchInitData
 * resets the Branch user session and builds a session builder from the activity's intent data
 * right away. The Branch request itself starts only when the Maybe is subscribed:
 * startBranchRequest registers the callback and calls init, and handleBranchResult turns the
 * callback into exactly one signal. A clicked link with a non-blank domain code gives success, a
 * Branch error gives an error, and any other outcome completes empty. With no callback within 5
 * seconds, the Maybe fails with a TimeoutException.
 */
package app.branch

import android.app.Activity
import app.branch.model.BranchIoReferringParams
import initialization.PreInitData as InstanceSetup
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import timber.log.Timber

/**
 * Extracts instance init data from a Branch.IO referral link.
 */
object BranchIoReferral {

    /**
     * Each subscription calls init again on the same builder, which fetchInitData created once.
     */
    private fun startBranchRequest(builder: Branch.InitSessionBuilder, source: MaybeEmitter<InstanceSetup.InstanceInitData>) {
        builder.withCallback { rawParams: JSONObject?, error: BranchError? ->
            handleBranchResult(source, rawParams, error)
        }.init()
    }

    private fun handleBranchResult(source: MaybeEmitter<InstanceSetup.InstanceInitData>, rawParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            // A null rawParams becomes the string "null", which Gson parses to null, so that case
            // ends in the empty completion below.
            val params = rawParams.toString()
            val referringParams = Gson().fromJson(params, BranchIoReferringParams::class.java)
            if (referringParams == null) {
                Timber.d("Branch.IO returned no referral data")
                source.onComplete()
                return
            }

            val clickedOnBranchIoLink = referringParams.clickedBranchLink

            // eventCode wins over application and blank values are skipped, e.g. eventCode "" with
            // application "abc" gives "abc"; if both are null or blank the alias is null.
            val stringAlias = listOfNotNull(
                    referringParams.eventCode?.takeIf { it.isNotBlank() },
                    referringParams.application?.takeIf { it.isNotBlank() }).firstOrNull()

            val domainCode = referringParams.domainCode
            // Data is emitted only when the link was clicked and domainCode is non-blank; the
            // alias may still be null.
            if (clickedOnBranchIoLink) {
                if (!domainCode.isNullOrBlank()) {
                    val data = InstanceSetup.InstanceInitData(domainCode, stringAlias)

                    Timber.d("Branch.IO link clicked, extracted $data")
                    source.onSuccess(data)
                } else {
                    Timber.d("Branch.IO link clicked, but there is no eventCode. Referral data is $params")
                    source.onComplete()
                }
            } else {
                Timber.d("Branch.IO link is not clicked")
                source.onComplete()
            }
        } else {
            // Branch failures surface as an error that carries Branch's code and message.
            source.onError(RuntimeException("Branch.IO error. Code=${error.errorCode}"
                    + ". Message=${error.message}"))
        }
    }

    /**
     * Returns the data using Branch.IO. If one does not exist, returns nothing.
     * Times out after 5 seconds.
     */
    fun fetchInitData(activity: Activity): Maybe<InstanceSetup.InstanceInitData> {

        Timber.d("Branch.IO start getting app code")

        // Runs when fetchInitData is called, not when the Maybe is subscribed.
        Branch.getInstance().resetUserSession()

        // Session builder for the data of the activity's intent
        val builder = Branch.sessionBuilder(activity).withData(activity.intent.data)

        // Maybe.create defers the request to subscription; after the timeout the emitter is
        // disposed, so a late callback has no effect.
        return Maybe.create<InstanceSetup.InstanceInitData> { source ->
            startBranchRequest(builder, source)
        }
                .timeout(5, TimeUnit.SECONDS)
    }

}
