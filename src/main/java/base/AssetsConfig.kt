package base

/**
 * Where the build's bundled files live: [baseUrl] is the directory that holds assets/.
 */
class AssetsConfig(val baseUrl: String)
