/*
 * Passes an order id with a rupee amount as a Double, or a failure message.
 */
package app.callback

interface PaymentListener {
    fun onPaymentAmount(razorpayOrderId: String,rupeeAmount: Double)
    fun onPaymentFailed(razorpayErrorMessage: String)
}
