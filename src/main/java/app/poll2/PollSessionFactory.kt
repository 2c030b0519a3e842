package app.poll2

import ak.ZalveroInstance
import cm.InstanceHolder

class PollSessionFactory(private val zalveroInstance : ZalveroInstance) {

  /**
   * Each create call builds a new PollAnswersPrefs through the current factory.
   */
  companion object : InstanceHolder<PollSessionFactory>(::PollSessionFactory) {
    fun create(pollId : Int) = current().createSession(pollId)
  }

  fun createSession(pollId : Int) : PollAnswersPrefs {
    return PollAnswersPrefs(pollId,zalveroInstance)
  }

}
