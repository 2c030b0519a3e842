package app.branch

import android.app.Activity
import app.branch.model.BranchIoReferringParams
import initialization.PreInitData as InstanceSetup
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import t20.b_2
import t20.e_2
import timber.log.Timber

/**
 * Extracts instance init data from a Branch.IO referral link.
 */
object BranchIoReferral {

    private fun startBranchRequest(builder: b_2.k_2, source: MaybeEmitter<InstanceSetup.InstanceInitData>) {
        builder.c { rawParams: JSONObject?, error: e_2? ->
            handleBranchResult(source, rawParams, error)
        }.a()
    }

    /**
     * Every path reports to source exactly once: data, completion, or an error.
     */
    private fun handleBranchResult(source: MaybeEmitter<InstanceSetup.InstanceInitData>, rawParams: JSONObject?, error: e_2?) {
        if (error == null) {
            // Gson parses the toString text of rawParams into the referral model.
            val params = rawParams.toString()
            val referringParams = Gson().fromJson(params, BranchIoReferringParams::class.java)

            val clickedOnBranchIoLink = referringParams.clickedBranchLink

            // A non-blank event code wins over the application; if both are null or blank, the
            // alias is null.
            val stringAlias = listOfNotNull(
                    referringParams.eventCode?.takeIf { it.isNotBlank() },
                    referringParams.application?.takeIf { it.isNotBlank() }).firstOrNull()

            val domainCode = referringParams.domainCode
            // Only a clicked link with a non-blank domain code yields data. Every other successful
            // result completes without a value.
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
            // A Branch error is passed on as a RuntimeException instead of completing empty.
            source.onError(RuntimeException("Branch.IO error. Code=${error.a()}"
                    + ". Message=${error.b()}"))
        }
    }

    /**
     * Returns the data using Branch.IO. If one does not exist, returns nothing.
     * Times out after 5 seconds.
     */
    fun fetchInitData(activity: Activity): Maybe<InstanceSetup.InstanceInitData> {

        Timber.d("Branch.IO start getting app code")

        b_2.P().x0()

        // Session builder for the data of the activity's intent
        val builder = b_2.y0(activity).d(activity.intent.data)

        return Maybe.create<InstanceSetup.InstanceInitData> { source ->
            startBranchRequest(builder, source)
        }
                .timeout(5, TimeUnit.SECONDS)
    }

}
