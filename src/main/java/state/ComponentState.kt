package state

import output.OutputContext

/**
 * The result context a screen hands to the screens it starts (pick and vote results land here).
 * The screen view assigns an [OutputContext] to its `region`, so both names are one type.
 */
typealias ComponentState = OutputContext
