package app.model

/** The fire counts of an act split into pieces, for its bar chart. */
class FireBarChart
