package biz.i20.campuzcore.ng.engine.component.vote.exception

/** A poll was left without an answer. */
class SomeVoteMissedException : IllegalStateException("A poll has no answer")
