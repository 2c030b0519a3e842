package app.list.core

/** The adapter at the root of a list's adapter tree, as click hooks receive it. */
typealias RootAdapter<Item> = com.mikepenz.fastadapter.FastAdapter<Item>
