/*
 * Declares an empty final class with no fields or methods.
 */
package in.weldalix.vitunes.view.activity;

public final class EmptyHolder {

}
