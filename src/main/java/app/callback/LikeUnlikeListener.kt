/*
 * Generic over the response type: a nullable T with an integer status, or a bare failure call.
 */
package app.callback

interface LikeUnlikeListener<T> {
    fun onLikeUnlikeResult(likeUnlikeResponse: T?, status:Int)
    fun onLikeUnlikeFailed()
}
