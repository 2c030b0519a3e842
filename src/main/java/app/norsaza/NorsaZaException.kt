/*
 * Throwable that wraps a cause and takes a NewInitWorkflow when constructed.
 */
package app.norsaza

import app.init.NewInitWorkflow

class NorsaZaException(norsaZaProcess: NewInitWorkflow, cause: Throwable)
	: Throwable(cause)
