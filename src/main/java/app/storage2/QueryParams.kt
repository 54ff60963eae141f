/*
 * Gathers one query's projection, optional where clause, grouping, ordering and limit; only
 * projection and whereClause lack defaults.
 */
package app.storage2

class QueryParams(
    val projection: Array<String>,
    val whereClause: SelectionClause?,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: Int = -1
)
