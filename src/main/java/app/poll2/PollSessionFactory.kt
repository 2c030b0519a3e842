/*
 * Makes one PollAnswersPrefs per poll id, tied to the factory's instance. The companion's create
 * uses whichever factory current() returns.
 */
package app.poll2

import app.saas.ZalveroInstance
import app.common.InstanceHolder

class PollSessionFactory(private val zalveroInstance : ZalveroInstance) {

  companion object : InstanceHolder<PollSessionFactory>(::PollSessionFactory) {
    fun create(pollId : Int) = current().createSession(pollId)
  }

  fun createSession(pollId : Int) : PollAnswersPrefs {
    return PollAnswersPrefs(pollId,zalveroInstance)
  }

}
