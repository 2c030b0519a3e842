package items

import app.profile2.BindingItem

/** A row of the profile form, shown through its layout's binding [B]. */
typealias ProfileItem<B> = BindingItem<B>
