// Stands in for com.miguelbcr.ui.rx_paparazzo2 (RxPaparazzo), which no registry here serves.
package com.miguelbcr.ui.rx_paparazzo2.entities

class UserCanceledException : RuntimeException("Canceled by the user")
