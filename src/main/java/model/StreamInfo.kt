package model

/**
 * The viewer authorization answer for a private stream (by its eid and key).
 */
class StreamInfo
