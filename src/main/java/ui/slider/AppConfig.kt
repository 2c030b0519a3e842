package ui.slider

/** A thumb of a range slider, at horizontal position [x] in the slider's view. */
class AppConfig(var x: Float)
