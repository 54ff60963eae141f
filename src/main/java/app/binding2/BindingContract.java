package app.binding2;

/**
 * Adds no members; it only gives BindingBase a name here.
 */
public interface BindingContract extends app.base.BindingBase {}
