package app.res.plurals

import app.R

/** The app's plural resource ids. */
object PluralIds {
    @JvmField
    val residents = R.plurals.residents

    @JvmField
    val partners = R.plurals.partners

    @JvmField
    val session = R.plurals.session
}
