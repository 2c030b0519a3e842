package wrapper

/** Parses the server's entities into stored records. */
typealias CampuzNgWrapper = mapping.EventMapper
