/*
 * Holds an outcome as loaded data, an error message, or still loading.
 */
package `in`.weldalix.vitunes.base

sealed interface Result<out T> {

    data class Success<T>(val data: T) : Result<T>
    data class Error(private val message: String) : Result<Nothing>
    object Loading : Result<Nothing>
}
