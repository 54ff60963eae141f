// Stand-in for the billing service, which is not rebuilt here: it answers unpaid; only a test's own call sets it otherwise.
package in.weldalix.vitunes.billing;

/**
 * Stands in for the billing service, which is not rebuilt: it answers unpaid unless a test sets otherwise.
 */
public final class BillingStandIn {
    private static boolean paid = false;

    private BillingStandIn() {
    }

    public static boolean isPaid() {
        return paid;
    }

    /** For tests only: the answer the next payment gets. */
    public static void setPaid(boolean value) {
        paid = value;
    }
}
