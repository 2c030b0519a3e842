package app.content

import base.AuthResponse

/**
 * Only the error and token fields of the answer are read.
 */
class AssetResponse : AuthResponse()
