/*
 * Callback that receives the CVV entered in the CVV dialog.
 */
package app.payment

public interface CvvCallback {
    fun fireActionCheckout(cvv: String);
}
