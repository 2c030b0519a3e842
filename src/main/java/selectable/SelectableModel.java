package selectable;

/**
 * A model held in a selection list, found by its id. A Java interface so that Kotlin models may
 * implement it with a getId() function and callers may still read it as {@code model.id}.
 */
public interface SelectableModel {
    String getId();
}
