package app.quiz.header

import app.ui.base.bindText
import app.votes.QuizComponent
import databinding.ComponentQuizHeaderBinding
import model.EntityObject

/**
 * Fills a quiz state's header with the quiz's (or question's) title and description; either line
 * is hidden when empty.
 */
class HeaderPresenter(private val parent: QuizComponent, private val quizOrQuestion: EntityObject) {

    fun bind(header: ComponentQuizHeaderBinding) {
        header.title.bindText(quizOrQuestion.getString("question").ifBlank { quizOrQuestion.getTitle() })
        header.description.bindText(quizOrQuestion.getString("description"))
    }
}
