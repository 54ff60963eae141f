package callbacks

/**
 * Registered to hear of a new push token.
 */
interface TokenAvailableListener
