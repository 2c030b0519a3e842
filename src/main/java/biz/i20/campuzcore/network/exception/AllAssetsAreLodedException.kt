package biz.i20.campuzcore.network.exception

/** Signals that the upload queue holds no file left to upload. */
class AllAssetsAreLodedException : RuntimeException("All assets are loaded")
