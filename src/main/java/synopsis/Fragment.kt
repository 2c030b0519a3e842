package synopsis

/**
 * A video fragment as the fragment endpoints name it: the same model as [Synopsis].
 */
typealias Fragment = Synopsis
