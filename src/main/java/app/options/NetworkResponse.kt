/*
 * Wraps a raw response string with no parsing or other state.
 */
package app.options

class NetworkResponse(val responseString: String) {

}
