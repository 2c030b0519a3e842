// Stands in for com.miguelbcr.ui.rx_paparazzo2 (RxPaparazzo), which no registry here serves: a picked file.
package com.miguelbcr.ui.rx_paparazzo2.entities

import java.io.File

class FileData(val file: File, val mimeType: String?)
