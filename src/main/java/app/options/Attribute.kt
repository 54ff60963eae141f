package app.options

/**
 * This class defines an attribute.
 * @property name [String] attribute name
 * @property value [Any] attribute value
 * @property attributeType [AttributeType] attribute type
 */
data class Attribute(val name: String, val value: Any, val attributeType: AttributeType) {
    /**
     * Arrays are matched because their own toString prints only a type and hash. contentToString
     * gives, for example, [1, 2].
     */
    private fun valueToString(): String = when (value) {
        is FloatArray -> value.contentToString()
        is IntArray -> value.contentToString()
        is ShortArray -> value.contentToString()
        is DoubleArray -> value.contentToString()
        is LongArray -> value.contentToString()
        is Array<*> -> value.contentToString()
        else -> value.toString()
    }

    /**
     * Replaces the generated toString only to format value.
     */
    override fun toString(): String {
        return "Attribute(name='$name', value=${valueToString()}, attributeType=$attributeType)"
    }
}
