package app.model

/** Vimeo's oEmbed description of a video link. */
class Oembed
