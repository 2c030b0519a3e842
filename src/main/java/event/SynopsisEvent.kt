package event

import app.component2.Component
import synopsis.Synopsis

/**
 * A row's synopsis with the component that shows it; a new event is published on each bind.
 */
class SynopsisEvent(val component: Component, val synopsis: Synopsis)
