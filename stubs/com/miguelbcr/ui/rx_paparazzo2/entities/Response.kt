// Stands in for com.miguelbcr.ui.rx_paparazzo2 (RxPaparazzo), which no registry here serves: the result of one pick.
package com.miguelbcr.ui.rx_paparazzo2.entities

class Response<T, D>(private val targetUI: T, private val resultCode: Int, private val data: D?) {
    fun targetUI(): T = targetUI

    fun resultCode(): Int = resultCode

    /** Only a result with code RESULT_OK carries data; reading it from another throws. */
    fun data(): D = checkNotNull(data) { "No data for result code $resultCode" }
}
