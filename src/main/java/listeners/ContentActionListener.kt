package listeners

/**
 * Passed with a content action request (type, status, content id).
 */
interface ContentActionListener
