package ng

import mapping.EventMapper

/** The parser of the server's JSON entities into stored records. */
typealias ZalveroNgWrapper = EventMapper
