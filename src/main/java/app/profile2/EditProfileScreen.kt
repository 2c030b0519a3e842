/*
 * Runs the profile editing screen: it builds a RecyclerView from profile field items plus optional
 * social-link, loyalty and education sections, collects edits into a PendingUserProfile, and saves
 * them. Saving first checks every required item and each optional section, then runs one Rx chain:
 * pending avatar uploads, loyalty id resolution, the profile update request, and a reload of user
 * info into the session manager. Avatar and education picks run as separate subscriptions that
 * write into the same pending profile. The mode read from arguments sets the save button label and
 * where the screen goes after a successful save.
 */
package app.profile2

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ErrorLoggerDefaults
import biz.i20.data.network.response.ProfileField
import com.google.android.material.button.MaterialButton
import network.throwErrorsIfExists
import app.ui.base.AlertSink
import app.component2.BaseComponent
import app.component2.Component
import app.response.BaseResponse
import fn.CustomField
import app.response.UserInfoResponse
import app.alerts.ErrorScope
import app.events.filter.DateUtils
import keyboard.KeyboardHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.core.ActivityNavigator
import app.core.UserSessionManager
import model.ComponentModel
import model.EntityObject
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.KMutableProperty0
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import m1.R
import app.navigation.EducationActions
import app.zalvero.ImageRotator
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import pe.LoyaltyModule
import navigation.actionBack
import actions.execute
import app.zalvero.api.ApiManager
import rb.LoyaltyItem
import myprofile.socials.SocialLinksState
import ui.profile.LoyaltyFeature
import app.requests.UpdateUserRequest
import config.AppConfig
import users.UserModel
import ui.profile.data
import app.media3.ImageFilesResult
import app.media3.ImagePickerI

class EditProfileScreen(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    private val itemAdapter = ItemAdapter<IItem<*>>()
    /**
     * Holds only the SelectableItem subset of the built profile items; bindView and canSave walk
     * this list, not the adapter.
     */
    val items = mutableListOf<SelectableItem>()
    var mode = EditMode.EDIT
        private set
    /**
     * EducationListController receives this same instance, so education changes and field edits
     * collect in one object that updateUserInfo reads.
     */
    var pendingUserProfile = PendingUserProfile()
        private set
    private var avatarItem: AvatarItem<*>? = null
    private var oldAvatarItem: AvatarItem<*>? = null
    private var botSectionItem: CheckYourDataItem? = null
    private var loyaltyItem: LoyaltyItem? = null

    /**
     * Property initializers run in declaration order, so um must stay above socialLinksSection and
     * loyaltyModule, whose factories read it at construction.
     */
    private val um = UserSessionManager.get()
    private val api = ApiManager.get()
    private val socialLinksSection: SocialLinksState? = createSocialLinksSection()
    private val loyaltyModule: LoyaltyModule? = createLoyaltyModule()
    private val itemBuilder: ProfileItemsBuilder by lazy {
        ProfileItemsBuilder(this)
    }
    private val userEducationManager: EducationListController by lazy {
        EducationListController(this, { um.getUserInfo().profile }, pendingUserProfile)
    }

    override fun createView(context: Context, container: ViewGroup?): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.component_edit_profile, container, false)

        val socialLinksPresenter = socialLinksSection?.getOrCreatePresenter(activity)
        val loyaltyPresenter = loyaltyModule?.getOrCreate()

        // Adapter order is fixed here: profile fields first, then social links and their footer,
        // loyalty items and footer, and education items and sections; listOfNotNull drops any
        // section that is absent.
        val adapterItems = listOfNotNull(
            itemAdapter,
            socialLinksPresenter?.getItems(),
            socialLinksPresenter?.getFooterItems(),
            loyaltyPresenter?.getItems(),
            loyaltyPresenter?.getFooter(),
            userEducationManager.getItems(),
            userEducationManager.getSections(),
        )
        val adapter = FastAdapter.with(adapterItems)
        adapter.addEventHooks(socialLinksPresenter?.getItemComponents() ?: emptyList())
        adapter.addEventHooks(loyaltyPresenter?.getFooterItems() ?: emptyList())
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter

        // Mode is resolved before the items are built and before the button label is chosen, since
        // both follow it.
        mode = resolveMode()
        val saveButton: Button = view.findViewById<MaterialButton>(R.id.btn_create)
        setupItems(um.getUserInfo())
        saveButton.text = when (mode) {
            EditMode.EDIT -> context.getString(
                R.string.component_my_profile_save,
            )
            EditMode.EDIT_REQUIRED -> context.getString(
                R.string.component_my_profile_save_and_continue,
            )
        }
        ThemeColors.applyTheme(view.findViewById<MaterialButton>(R.id.btn_create))
        saveButton.setOnClickListener { saveProfile() }
        fetchOutputContext().resultEntitiesObs.subscribe()
        return view
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // Runs on each bind, so every selectable item is editable again even if the item state was
        // reset.
        for (item in items) {
            item.setEditable(true)
        }
    }

    override fun isCacheable(): Boolean = false

    internal fun setBotSectionItem(item: CheckYourDataItem?) {
        botSectionItem = item
    }

    fun setAvatarItem(item: AvatarItem<*>?) {
        avatarItem = item
    }

    fun setOldAvatarItem(item: AvatarItem<*>?) {
        oldAvatarItem = item
    }

    fun pickAvatar(fieldType: ProfileField) {
        // The two property references point at the pending-profile slots for this field type, so
        // pickImage can fill whichever avatar was tapped without knowing which one.
        val fillValueProperty = pendingUserProfile.createUriProperty(fieldType)
        val removeAvatarProperty = pendingUserProfile.createBooleanProperty(fieldType)
        pickImage(
            if (fieldType == ProfileField.AVATAR) avatarItem else oldAvatarItem,
            fillValueProperty,
            removeAvatarProperty,
        )
    }

    fun attachEducation(required: Boolean) {
        // Flags are set before refresh so the controller redraws with the attached and required
        // state already applied; canSave checks education only once isAttached is true.
        userEducationManager.isAttached = true
        userEducationManager.isRequired = required
        userEducationManager.refresh()
    }

    private fun createLoyaltyModule(): LoyaltyModule? {
        // A module is made only when the feature is enabled and a user entity exists; otherwise
        // loyalty stays null, and canSave and updateUserInfo skip it.
        val enabled = LoyaltyFeature.isEnabled()
        val userModel = um.getUserEntity()?.let { UserModel(it) }
        return if (enabled && userModel != null) LoyaltyModule(userModel) else null
    }

    private fun createSocialLinksSection(): SocialLinksState? {
        // The section exists only when the app config lists a module with id "socialLinks"; with
        // no user entity it starts from an empty link list.
        val moduleConfig = AppConfig.get().profileModules.firstOrNull { it.id == "socialLinks" }
        return if (moduleConfig != null) {
            val required = moduleConfig.isRequired
            val links = um.getUserEntity()?.let { UserModel(it).socialLinks }
            SocialLinksState(links ?: emptyList(), required)
        } else {
            null
        }
    }

    private fun resolveMode(): EditMode {
        // The screen's own argument wins over the parent's; for example, own value 0 and parent
        // value 2 gives EditMode.fromId(2), and zero or missing on both gives EDIT.
        val modeRaw = arguments.getInt(ARG_MODE, 0)
        val parentModeRaw = parent?.arguments?.getInt(ARG_MODE, 0) ?: 0
        return when {
            modeRaw > 0 -> EditMode.fromId(modeRaw)
            parentModeRaw > 0 -> EditMode.fromId(parentModeRaw)
            else -> EditMode.EDIT
        }
    }

    private fun setupItems(userInfo: UserInfoResponse.UserInfo) {
        // Both collections are cleared first so a repeated call rebuilds the list instead of
        // appending duplicates.
        itemAdapter.clear()
        items.clear()

        // With no stored user entity an empty EntityObject is used, so the builder still produces
        // the field items.
        val expandedItems = itemBuilder.buildProfileItems(fn.UserData.UserInfo(um.getUserEntity() ?: EntityObject()), pendingUserProfile)
        itemAdapter.add(expandedItems)

        expandedItems
            .filterIsInstance(SelectableItem::class.java)
            .forEach { items += it }
    }

    fun pickEducation(parentReqId: EntityObject?) {
        EducationActions.pickInstitution().execute()
        // Waits on the shared output context for the first non-empty result, keeps its first
        // entity and clears the whole list so it is not seen again; non-education entities are
        // skipped, and take(1) ends the subscription after one pick.
        val disposable = fetchOutputContext()
            .resultEntitiesObs
            .filter { it.isNotEmpty() }
            .map {
                val first = it.first()
                it.clear()
                first
            }
            .filter { it.typeIs(EntityObject.EDUCATION) }
            .take(1)
            .subscribe {
                // Navigates back from the picker before handing the institution to the education
                // controller.
                actionBack().execute()
                userEducationManager.institutionPicked(it)
            }
        addTaggedDisposable(disposable, "picker")
    }

    private fun pickImage(
        item: AvatarItem<*>?,
        fillValueProperty: KMutableProperty0<Uri?>,
        removeAvatarProperty: KMutableProperty0<Boolean>,
    ) {
        val screenActivity = activity
        val disposable = ImagePickerI.pickGeneral(
            screenActivity,
            screenActivity.getString(R.string.component_my_profile_pick_image_choose_source),
        )
            .map { it as ImageFilesResult }
            .subscribe({
                // On a pick the avatar preview, the pending URI and the remove flag are all
                // updated, and the flag is cleared so a new image overrides an earlier removal.
                val uri = it.singleUri()
                item?.setAvatarUri(uri)
                fillValueProperty.set(uri)
                removeAvatarProperty.set(false)
            }, {})
        addDisposable(disposable)
    }

    private fun canSave(): Boolean {
        val requiredItems = items
            .filterIsInstance(ProfileItem::class.java)
            .filter { it.isRequired }
        // Every required item is checked and has its error state set, with no early exit, so all
        // invalid fields are highlighted at once.
        var allValid = true
        for (item in requiredItems) {
            val valid = item.isValid()
            item.showError(!valid)
            if (!valid) {
                allValid = false
            }
        }
        botSectionItem?.showError(!allValid)
        loyaltyItem?.showError(!allValid)

        // Each later check can only turn the result false; for example, all fields valid but an
        // attached education list invalid gives false, and an absent social-links section or
        // loyalty module counts as valid.
        val sectionValid = if (userEducationManager.isAttached && !userEducationManager.isAllValid()) false else allValid

        val socialLinksValid = if (socialLinksSection?.validate() == false) false else sectionValid

        return if (loyaltyModule?.isValid() == false) false else socialLinksValid
    }

    fun saveProfile() {
        // Validation runs before the progress indicator is shown, so a failed check leaves the
        // screen interactive with errors shown.
        if (!canSave()) {
            return
        }
        ViewUtils.showContentProgress()
        // Order matters: avatars upload first, loyalty ids are resolved next and feed
        // updateUserInfo, server errors are raised, and then fresh user info is loaded so the
        // session holds the saved data before onSaveSuccess runs.
        val disposable = uploadAvatars()
            .flatMap {
                // With no loyalty module an empty id list is passed and the stored field is kept.
                loyaltyModule?.resolveLoyalties() ?: Single.just(listOf())
            }
            .flatMap(::updateUserInfo)
            .throwErrorsIfExists()
            .flatMap {
                loadUpdatedUserInfo()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSaveSuccess() }, ::onSaveError)
        addTaggedDisposable(disposable, "saveRequest")
    }

    private fun uploadAvatars(): Single<Unit> {
        // Each avatar slot adds either an upload or Single.just(Unit), so the list always holds
        // two entries and merge completes once both have finished.
        val avatarRequests = mutableListOf<Single<Unit>>()

        pendingUserProfile.avatarNewPath?.let { avatarNewPath ->
            val single = Single.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val fixedUri = ImageRotator.fixImageRotation(avatarNewPath)
                    api.uploadUserAvatar2(Uri.fromFile(fixedUri), false)
                        .throwErrorsIfExists()
                        .doOnSuccess {
                            // The pending path is cleared only after a successful upload, so a
                            // failed save leaves it set and the next save uploads it again; the
                            // rotated temp file is deleted at the same point.
                            pendingUserProfile.avatarNewPath = null
                            fixedUri.delete()
                        }
                        .map { }
                }
            avatarRequests += single
        } ?: run {
            avatarRequests += Single.just(Unit)
        }

        pendingUserProfile.oldAvatarNewUri?.let { avatarOldPath ->
            val single = Single.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val fixedUri = ImageRotator.fixImageRotation(avatarOldPath)
                    // Same flow as the main avatar, but the upload call gets true as its second
                    // argument for the old-avatar slot.
                    api.uploadUserAvatar2(Uri.fromFile(fixedUri), true)
                        .throwErrorsIfExists()
                        .doOnSuccess {
                            pendingUserProfile.oldAvatarNewUri = null
                            fixedUri.delete()
                        }
                        .map { }
                }
            avatarRequests += single
        } ?: run {
            avatarRequests += Single.just(Unit)
        }

        // Merge all avatar uploads and throw away data
        return Single.merge(avatarRequests)
            .toList()
            .map { }
    }

    private fun updateUserInfo(loyalties: List<Int>): Single<BaseResponse> {
        // Requires a stored user entity; the !! throws inside the flatMap, so a missing entity
        // ends the chain and reaches onSaveError.
        val userModel = UserModel(UserSessionManager.get().getUserEntity()!!)
        val customFields = userModel.entity.elements
            .map { CustomField.fromElement(userModel.meta, it) }
            .filter { loyaltyModule == null || it.key != "loyalty" }
        // With a loyalty module, the loyalty field is replaced with the freshly resolved ids
        val loyaltyField = CustomField("loyalty", "loyalty", ArrayList(loyalties))
        val fields = CustomField.normalize(customFields + if (loyaltyModule != null) listOf(loyaltyField) else listOf())

        val profile = pendingUserProfile
        val data = UpdateUserRequest.Data(
            firstName = profile.firstName,
            lastName = profile.lastName,
            middleName = profile.middleName,
            gender = profile.gender,
            email = profile.email,
            phone = profile.phone,
            city = profile.city,
            status = profile.status,
            about = profile.about,
            nickname = profile.nickname?.trim(),
            educations = profile.educations.map { it.toRequest() },
            birthDate = DateUtils.toServerDate(profile.birthDate),
            socialLinks = socialLinksSection?.interactor?.links?.map { it.toRequestItem() },
            customFields = fields,
        )
        return api.updateUserInfo(UpdateUserRequest(data))
    }

    private fun onSaveSuccess() {
        // The profile is marked filled before routing; in EDIT_REQUIRED mode the app routes onward
        // from start, otherwise the screen goes back.
        um.setUserProfileFilled()
        if (mode == EditMode.EDIT_REQUIRED)
            ActivityNavigator.routeOnStart(activity)
        else
            actionBack().execute()
        KeyboardHelper.hide(activity)
        ViewUtils.hideContentProgress()
    }

    private fun onSaveError(e: Throwable) {
        // The error is logged and reported, and the progress indicator is hidden so the screen is
        // usable again; no navigation happens and pending avatar paths stay set.
        ErrorLoggerDefaults.log(RuntimeException(e))
        AlertSink.logException(ErrorScope.PROFILE, e)
        ViewUtils.hideContentProgress()
    }

    private fun loadUpdatedUserInfo(): Single<UserInfoResponse> {
        return api.loadUserInfo()
            .map { response -> response.body()!! }
            .throwErrorsIfExists()
            .doOnSuccess { userInfo -> um.saveUser(userInfo.data) }
    }

    companion object {
        /**
         * Argument key read from this screen and from its parent by resolveMode.
         */
        const val ARG_MODE = "PROFILE_SCREEN_MODE"
    }
}
