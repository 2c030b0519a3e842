/*
 * Shows the profile information header for the component's entity. A ProfileSection built from a
 * ProfileUser both creates the view and receives the data, and bindView feeds it a
 * ProfileInfoViewModel styled with the current theme. The companion Factory builds a ListItemModel
 * for a user tagged with the profile-information section key.
 */
package app.profile3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import app.component2.ComponentOwner
import model.ComponentModel
import model.ListItemModel
import app.profile.config.ProfileSectionConfig
import app.profile.info.ProfileInfoViewModel
import app.profile.section.ProfileSection
import app.themes.ThemeSource
import app.users.ProfileUser

class ProfileHeaderComponent(obj: ComponentModel<*, *>, parent: Component?) : ComponentOwner(obj, parent) {
    companion object Factory {
        fun createSection(user: ProfileUser): ListItemModel =
                ListItemModel(user).apply {
                    sectionKey = "PROFILE_INFORMATION_SECTION"
                }
    }

    /**
     * Built once from the component's entity and shared by the section and bindView.
     */
    private val profileUser = ProfileUser(componentObject.entity)

    private val profileSection = ProfileSection(this, profileUser, ProfileSectionConfig(context))

    override fun createView(ctx: Context, parent: ViewGroup?) =
            profileSection.createView(ctx, LayoutInflater.from(ctx), parent)


    override fun bindView(view: View) {
        // The base binding runs first, then the section is bound with data built fresh on every
        // bind.
        super.bindView(view)
        profileSection.bind(
                ProfileInfoViewModel(profileUser.user).withTheme(ThemeSource.current().theme())
        )
    }

}
