package app.zalvero.api

/**
 * The last step of ZalveroApi's client builder: the same step as every other client's.
 */
typealias ClientSetup = OkHttpBuilderConfig
