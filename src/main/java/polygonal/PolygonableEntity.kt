package polygonal

import markers.MarkerSet

/** An entity drawn on a [PolygonImageView] as the outline its marker set gives. */
typealias PolygonableEntity = Matchable<MarkerSet>
