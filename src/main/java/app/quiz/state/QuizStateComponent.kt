/*
 * Base for quiz state views: each subclass builds its own View and reaches the owning
 * QuizComponent through parent.
 */
package app.quiz.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.votes.QuizComponent

abstract class QuizStateComponent(val parent: QuizComponent) {
    abstract fun createView(ctx: Context, group: ViewGroup?): View
}
