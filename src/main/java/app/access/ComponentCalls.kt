package app.access

import app.component2.BaseComponent
import io.reactivex.disposables.Disposable
import model.ComponentModel

/** The model this component was made from. */
internal val BaseComponent.viewObj: ComponentModel<*, *>
    get() = getObj()

/** Keeps [disposable] until this component is disposed. */
internal fun BaseComponent.auto(disposable: Disposable): Disposable = addDisposable(disposable)
