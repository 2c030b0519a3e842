package pe

import io.reactivex.Single
import users.UserModel

/**
 * The loyalty programmes section of the profile form. The user's choice starts from the ids in
 * the "loyalty" field of [user]; choosing a programme is optional.
 */
class LoyaltyModule(user: UserModel) {

    private val storedIds: List<Int> = user.entity.getString("loyalty")
        .trim('[', ']')
        .split(',')
        .mapNotNull { it.trim().trim('"').toIntOrNull() }

    private var presenter: LoyaltyPresenter? = null

    /** The section's rows; the first call starts loading the programmes. */
    fun getOrCreate(): LoyaltyPresenter =
        presenter ?: LoyaltyPresenter(storedIds).also {
            presenter = it
            it.load()
        }

    /** No programme has to be chosen, so the section never blocks saving. */
    fun isValid(): Boolean = true

    /** The ids of the chosen programmes; the stored ones while the section has not been shown. */
    fun resolveLoyalties(): Single<List<Int>> =
        Single.fromCallable { presenter?.chosenIds() ?: storedIds }
}
