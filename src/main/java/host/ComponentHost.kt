package host

import app.component2.Component

/** The component that holds a child component. */
typealias ComponentHost = Component
