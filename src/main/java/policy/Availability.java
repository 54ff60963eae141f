/*
 * Four availability levels whose declaration order fixes their ordinals, with ALWAYS as 0.
 */
package policy;

public enum Availability {

    ALWAYS, UNKNOWN, MAYBE, NEVER
    
}
