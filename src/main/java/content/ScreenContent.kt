package content

/** The act part a broadcast recording is played from on the act screen. */
typealias ScreenContent = actpart.ActPart
