/*
 * Adds a coupon code string to a copied Action. toString builds its text from templates: type,
 * payload, then the quoted code.
 */
package app.action

import androidx.annotation.VisibleForTesting

class CouponAction @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED) constructor(
    action: Action,
    val couponCode: String
) : Action(action) {

    override fun toString(): String {
        return "CouponAction(" +
                "actionType=$actionType" +
                ", payload=$payload" +
                ",, couponCode='$couponCode'" +
                ')'
    }
}
