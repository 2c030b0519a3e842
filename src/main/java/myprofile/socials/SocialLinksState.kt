/*
 * Owns the interactor for the social links and a presenter created on first request, and decides
 * whether the links pass validation. getOrCreatePresenter ignores the activity once a presenter is
 * stored. validate shows its errors only through a presenter that already exists.
 */
package myprofile.socials

import androidx.fragment.app.FragmentActivity
import app.ticket.SocialLink

class SocialLinksState(
    initialSocialLinks: List<SocialLink>,
    private val isRequired: Boolean,
) {

    private val interactor = SocialLinksInteractor(initialSocialLinks)

    fun getInteractor() : SocialLinksInteractor {
        return interactor
    }

    private var presenter: SocialLinksPresenter? = null

    fun getOrCreatePresenter(activity: FragmentActivity) : SocialLinksPresenter {
        return presenter ?: SocialLinksPresenter(
            activity, interactor
        ).also {
            setPresenter(it)
        }
    }

    fun setPresenter(presenter: SocialLinksPresenter) {
        this.presenter = presenter
    }

    /**
     * returns true when validation succeeds
     */
    fun validate() : Boolean {
        val validateResult = interactor.validate()
        // Blank links fail first and get flagged rows. Only when none are blank does an empty list
        // fail, and then only if isRequired, with a toast.
        return if(validateResult.errors.isEmpty()) {
            if(interactor.getSocialLinks().isEmpty() && isRequired) {
                presenter?.showRequiredError()
                false
            } else {
                true
            }
        } else {
            presenter?.updateValidation(validateResult)
            false
        }
    }
}
