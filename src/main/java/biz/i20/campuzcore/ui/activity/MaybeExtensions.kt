package biz.i20.campuzcore.ui.activity

import io.reactivex.Maybe

/** Runs [action] when this Maybe completes without a value. */
internal fun <T> Maybe<T>.doOnEmpty(action: () -> Unit): Maybe<T> = doOnComplete(action)
