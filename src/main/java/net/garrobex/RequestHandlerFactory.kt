/*
 * Overrides the inherited createRequestHandler hook so each call returns a new RandomSourceImpl.
 */
package net.garrobex

import app.random.RandomSource
import app.random.impl.RandomSourceImpl
import throwables.SuppressingThrowableMerger

open class RequestHandlerFactory : SuppressingThrowableMerger() {
    override fun createRequestHandler(): RandomSource {
        return RandomSourceImpl()
    }
}
