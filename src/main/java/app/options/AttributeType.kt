package app.options

/**
 * This enum defines the attribute type.
 */
enum class AttributeType {
    /**
     * GENERAL is declared first, so it has ordinal 0.
     */
    GENERAL,
    TIMESTAMP,
    LOCATION,
    DEVICE
}
