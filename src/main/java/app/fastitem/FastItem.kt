package app.fastitem

import adapteritem.AdapterItem

/** Any row of a list adapter; click hooks of list rows are written against it. */
typealias FastItem = AdapterItem<*, *>
