package app.model

/** The content of an act as the content service gives it: its bar chart. */
typealias ContentResponse = FireBarChart
