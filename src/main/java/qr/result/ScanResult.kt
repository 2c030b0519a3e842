package qr.result

import app.access.AccessUser

/** What a scanned QR code stands for. */
sealed class ScanResult {
    /** The text of the code. */
    abstract val scannedString: String
}

/** A code that names no user. */
class SimpleScanResult(override val scannedString: String) : ScanResult()

/** A code that names [user]. */
class UserScanResult(val user: AccessUser, override val scannedString: String) : ScanResult()
