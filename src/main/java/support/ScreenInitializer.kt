package support

/** Made as a screen is built; it holds nothing and does nothing yet. */
class ScreenInitializer
