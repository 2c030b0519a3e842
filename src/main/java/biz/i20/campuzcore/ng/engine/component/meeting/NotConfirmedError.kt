package biz.i20.campuzcore.ng.engine.component.meeting

/** The user did not confirm a meeting action, so it was not carried out. */
class NotConfirmedError : Exception("Not confirmed by the user")
