package synopsisitem

import app.component2.Component
import profile.ProfileStore
import synopsis.Synopsis

/** A user's synopsis; the signed-in user may delete their own. */
class UserSynopsisItem(val component: Component, synopsis: Synopsis) :
    SynopsisRowItem(synopsis, synopsis.profileId != 0 && synopsis.profileId == ProfileStore.instance().profileId())
