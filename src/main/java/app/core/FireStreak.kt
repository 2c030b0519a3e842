/*
 * Keeps a stored event id and a running count of tag submissions for one CampuzInstance, and reads
 * and writes both through the nested FirePreferences. `submitFireTag` first raises the count,
 * shows an achievement dialog when the new count hits a milestone, and then returns the request
 * that posts the tag against the stored event id. `isFireSatisfied` tells whether the stored
 * event, if there is one, is complete. The companion hands the constructor to SingletonHolder.
 */
package app.core

import achievements.AchievementDialog
import androidx.fragment.app.DialogFragment
import app.zalvero.IntentHelper
import app.zalvero.api.ApiManager
import store.EntityStore
import res.DrawableIds
import res.StringIds
import retrofit2.Response
import io.reactivex.Single
import instance.CampuzInstance
import com.google.gson.annotations.SerializedName
import prefs.SettingsBase
import singleton.SingletonHolder
import tags.TagResponse
import base.HostActivity

class FireStreak(
    zalveroInstance: CampuzInstance
)
{
    /**
     * No state is kept in fields here, so every read goes back to this preferences wrapper.
     */
    private val prefs = FirePreferences(zalveroInstance)

    fun getEventId() = prefs.eventId

    /**
     * The stored id defaults to -1. Zero and negative ids therefore also count as no event.
     */
    val hasFireEvent: Boolean
        get() = getEventId() > 0

    fun submitFireTag(
        tagType: String,
        activity: HostActivity
    ): Single<Response<TagResponse>> {
        // The count is raised and any dialog is shown before the request exists. They happen even
        // if the returned Single is never subscribed.
        showFireAchievement(activity)
        // The caller must subscribe to send the tag. The time comes from NetworkTime rather than
        // the device clock.
        return ApiManager.instance.postFireTag(
            tagType = tagType,
            entityId = getEventId(),
            sessionTimeSeconds = NetworkTime.networkTimeSeconds
        )
    }

    private fun showFireAchievement(activity: HostActivity) {
        prefs.incrementFireAmount()
        // The count is read after the increment, so the first submission sees 1.
        val count = prefs.fireAmount

        // Only exact counts match. For example, counts 11 or 51 give null and no dialog, so
        // nothing shows after 50.
        val dialog: DialogFragment? = when(count) {
            1 ->  AchievementDialog.create(
                DrawableIds.fire_achievement_first,
                activity.getString(StringIds.achievement_first_fire_title),
                activity.getString(StringIds.achievement_first_fire_subtitle)
            )
            10 -> AchievementDialog.create(
                DrawableIds.fire_achievement_10,
                activity.getString(StringIds.achievement_10_fire_title),
                activity.getString(StringIds.achievement_10_fire_subtitle)
            )
            30 -> AchievementDialog.create(
                DrawableIds.fire_achievement_30,
                activity.getString(StringIds.achievement_30_fire_title),
                activity.getString(StringIds.achievement_30_fire_subtitle)
            )
            50 -> AchievementDialog.create(
                DrawableIds.fire_achievement_50,
                activity.getString(StringIds.achievement_50_fire_title),
                activity.getString(StringIds.achievement_50_fire_subtitle)
            )
            else -> null
        }
        // Shown with an empty tag. A null dialog is skipped.
        dialog?.show(activity.supportFragmentManager, "")
    }

    fun isFireSatisfied() : Boolean {
        if(!hasFireEvent) return true
        // A missing event counts as satisfied; otherwise its progress must be complete
        val event = EntityStore.get("event", getEventId()) ?: return true
        // Anything below 100, for example 99, counts as unsatisfied.
        return IntentHelper.getEventProgress(event) == 100
    }

    fun setEventId(id: Int)
    {
        prefs.eventId = id
    }

    private class FirePreferences(
        zalveroInstance: CampuzInstance
    ) : SettingsBase(IntentHelper.getSharedPreferences2("FIRE_PREFERENCES", zalveroInstance))
    {
        val fireAmount: Int
            get() = getInt(PREF_FIRE_AMOUNT, 0)

        /**
         * Adds one to the value currently stored. A missing value starts from the default of 0.
         */
        fun incrementFireAmount() { setValue(PREF_FIRE_AMOUNT, fireAmount + 1) }

        var eventId: Int
            get() = getInt(PREF_FIRE_EVENT_ID, -1)
            set(value) { setValue(PREF_FIRE_EVENT_ID, value) }

        companion object
        {
            private const val PREF_FIRE_AMOUNT = "PREF_FIRE_AMOUNT"
            private const val PREF_FIRE_EVENT_ID = "PREF_FIRE_EVENT_ID"
        }
    }

    class SessionEvent(
        @SerializedName("session_id") private var sessionId: Int,
        @SerializedName("timestamp") private var timestamp: Long
    )

    companion object : SingletonHolder<FireStreak, CampuzInstance>(::FireStreak)
}
