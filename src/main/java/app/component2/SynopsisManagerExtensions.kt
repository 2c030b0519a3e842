/*
 * Thin aliases: each extension forwards to one SynopsisManager or factory call with no caching, so
 * every read of [synopses] or [state] calls the manager's getter again.
 */
package app.component2

import app.result.Result
import app.synopsis.SynopsisManager
import biz.i20.campuzcore.ng.engine.manager.protobrain.ListState
import io.reactivex.Observable
import io.reactivex.Single
import synopsis.Synopsis

/** The current user's synopses. */
fun SynopsisManager.SynopsisManagerFactory.myFragments(): SynopsisManager = createMySynopsesManager()

/** The editorial synopses of the main feed. */
fun SynopsisManager.SynopsisManagerFactory.main(): SynopsisManager = createDefaultManager()

val SynopsisManager.synopses: Observable<List<Synopsis>>
    get() = getSynopses()

val SynopsisManager.state: Observable<ListState>
    get() = getState()

/**
 * Deletes by the synopsis UUID string, not by a numeric id.
 */
fun SynopsisManager.delete(synopsisUuid: String): Single<Result<Unit>> = deleteSynopsis(synopsisUuid)
