/*
 * Quiz state view for an ended quiz: it inflates a plain layout without data binding and puts the
 * constructor's message into its description TextView.
 */
package app.quiz.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.votes.QuizComponent

class EndedStateComponent(parent: QuizComponent, private val message: String) :
    QuizStateComponent(parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(ctx).inflate(
            R.layout.component_quiz_state_ended, group, false
        )
        // The layout must contain a TextView with the id description.
        view.findViewById<TextView>(R.id.description).text = message
        return view
    }

}
