package app.binding2;

/**
 * Adds no members; it only gives ViewBinding, the base of the view bindings, a name here.
 */
public interface BindingContract extends androidx.viewbinding.ViewBinding {}
