package biz.i20.campuzcore.ng.engine.component.vote.exception

/** An answer holds a choice that cannot be sent: no id, or a blank "other" text. */
class SomeVoteIsCorruptedException : IllegalStateException("An answer holds an invalid choice")
