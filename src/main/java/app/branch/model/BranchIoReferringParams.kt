package app.branch.model

import com.google.gson.annotations.SerializedName

/**
 * The referral link's data as the referral SDK reports it; the codes are the link's own keys.
 */
class BranchIoReferringParams(
    @SerializedName("+clicked_branch_link")
    val clickedBranchLink: Boolean = false,
    val eventCode: String? = null,
    val application: String? = null,
    val domainCode: String? = null
)
