/*
 * Transaction lifecycle states; new scans always start as NOT_SENT.
 */
package biz.i20.campuzcore.ng.engine.component.access

enum class AccessStatus {

    NOT_SENT,
    PENDING,
    SENT,
}
