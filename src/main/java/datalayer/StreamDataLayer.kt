package datalayer

/**
 * A stream's data layer; only its id is read.
 */
typealias StreamDataLayer = l3.DataLayer
