/*
 * Empty final class with no members or behavior.
 */
package in.weldalix.vitunes.service;

public final class ServiceHolderDefault {
}
