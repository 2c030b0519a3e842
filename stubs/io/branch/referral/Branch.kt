// Stand-in for the deep-link referral SDK (io.branch.referral): every session answers "no referral".
package io.branch.referral

import android.app.Activity
import android.net.Uri
import org.json.JSONObject

class Branch private constructor() {

    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    class InitSessionBuilder internal constructor(private val activity: Activity) {
        private var callback: BranchReferralInitListener? = null

        /**
         * The URI is ignored in this stub, unlike Branch, which reads the opening link's data from
         * it, so no session ever has referral data.
         */
        fun withData(data: Uri?): InitSessionBuilder = this

        fun withCallback(callback: BranchReferralInitListener): InitSessionBuilder {
            this.callback = callback
            return this
        }

        /** Reports a session opened without a clicked link. */
        fun init() {
            callback?.onInitFinished(JSONObject().put("+clicked_branch_link", false), null)
        }
    }

    fun resetUserSession() {}

    companion object {
        private val instance = Branch()

        @JvmStatic
        fun getInstance(): Branch = instance

        @JvmStatic
        fun sessionBuilder(activity: Activity): InitSessionBuilder = InitSessionBuilder(activity)
    }
}

class BranchError(val message: String, val errorCode: Int)
