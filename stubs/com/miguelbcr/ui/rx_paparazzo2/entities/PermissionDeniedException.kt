// Stands in for com.miguelbcr.ui.rx_paparazzo2 (RxPaparazzo), which no registry here serves.
package com.miguelbcr.ui.rx_paparazzo2.entities

class PermissionDeniedException(val code: Int) : RuntimeException("Permission denied ($code)")
