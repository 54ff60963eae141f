/*
 * Declares an empty final class; it holds no state or behaviour.
 */
package in.weldalix.vitunes.dialer;

public final class DialerPlaceholderN {}
