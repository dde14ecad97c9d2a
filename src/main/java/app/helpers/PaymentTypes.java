package app.helpers;

import com.brilato.android.data.models.countrymodels.PaymentTypeModel;

/**
 * Helpers for payment type entries.
 */
public class PaymentTypes {

    /**
     * A new entry with the same fields, so its selection can change without touching the original.
     */
    public static PaymentTypeModel copy(PaymentTypeModel paymentType) {
        return new PaymentTypeModel(paymentType.getRank(), paymentType.getSelected_image(), paymentType.getName(),
                paymentType.getType(), paymentType.getUnselected_image(), paymentType.isSelected());
    }
}
