package partner

/** A component that shows a partner; its entity options come from actions.PartnerActions. */
interface PartnerComponent
