/*
 * Declares an empty final class with no fields or methods.
 */
package in.weldalix.vitunes.view.fragment;

public final class FragmentMarkerOne {
}
