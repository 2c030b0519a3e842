/*
 * Saves and reads a poll's chosen choices as a JSON array. They live in a preferences file named
 * after the poll id. The constructor's pollId picks the file, and each method's pollId picks the
 * key "POLL_PREFS_<id>" inside it.
 */
package app.poll2

import app.saas.ZalveroInstance
import prefs.SettingsBase
import app.zalvero.IntentHelper
import app.zalvero.JsonConverter
import model.PollVote
import com.google.gson.reflect.TypeToken

class PollAnswersPrefs(pollId : Int, zalveroInstance : ZalveroInstance) : SettingsBase(IntentHelper.getSharedPreferences2("PollAnswersPrefs_$pollId", zalveroInstance)) {

  private fun pollPrefsKey(pollId : Int) = "POLL_PREFS_$pollId"

  /**
   * The subclass keeps the generic List<PollVote.Choice> type at runtime so Gson can read the list
   * back.
   */
  class AnswerListType : TypeToken<List<PollVote.Choice>>()

  fun getAnswers(pollId: Int): List<PollVote.Choice> {
    /**
     * If nothing was saved, "[]" is used, so the result is an empty list.
     */
    val pollPrefsString = getString(pollPrefsKey(pollId), "[]")
    return JsonConverter.fromJson(pollPrefsString, AnswerListType().type)
  }

  fun saveAnswers(pollId: Int, answers: List<PollVote.Choice>) {
    val pollJsonString = JsonConverter.toJson(answers)
    putString(pollPrefsKey(pollId), pollJsonString)
  }

}
