// Stands in for com.miguelbcr.ui.rx_paparazzo2 (RxPaparazzo), which no registry here serves: crop options (the stand-in does not crop).
package com.miguelbcr.ui.rx_paparazzo2.entities

class Options
