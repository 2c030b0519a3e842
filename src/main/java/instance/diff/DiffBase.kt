package instance.diff

/** Base of the differences between two versions of an instance's content. */
abstract class DiffBase
