package app.threading;

/**
 * Hint passed to ExecutorFactory; the default factory ignores it.
 */
public enum ThreadPriority{
    LOW_POWER,
    HIGH_SPEED
}
