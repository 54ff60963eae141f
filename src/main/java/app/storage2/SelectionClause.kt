/*
 * Holds a selection string and its argument array, either of which may be null.
 */
package app.storage2

class SelectionClause(
    val selection: String?,
    val selectionArgs: Array<String>?
)
