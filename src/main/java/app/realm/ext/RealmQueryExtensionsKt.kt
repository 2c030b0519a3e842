package app.realm.ext

import io.realm.RealmModel
import io.realm.RealmQuery

/**
 * Extension function giving easier representation of the IN operator
 * @receiver base query instance
 * @param propertyName performs which property name
 * @param value A set of arguments for IN operator
 */
fun <T : RealmModel> RealmQuery<T>.oneOf(propertyName: String, value: Array<Int?>): RealmQuery<T> =
    this.`in`(propertyName, value)
