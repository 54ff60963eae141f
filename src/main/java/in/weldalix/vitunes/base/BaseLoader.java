/*
 * Declares an empty final class with no members that cannot be extended.
 */
package in.weldalix.vitunes.base;

public final class BaseLoader {}
