package storage

/** A store of values; they outlive the process unless a subclass says otherwise. */
abstract class BaseStorage {

    /** Whether the stored values are kept on disk. */
    protected open fun isPersistent(): Boolean = true
}
