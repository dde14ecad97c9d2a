package app.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.brilato.qatar.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VatNotes {

    /**
     * The tax lines shown under a restaurant's prices, one per line: the VAT rate when VAT is
     * applied (the restaurant's own rate, else the country's), then the location taxes when there
     * are any. Empty when neither applies. The location type does not change the note.
     */
    public static String buildVatNoteItems(Context context, double locationTaxes, double vatTax,
                                           double restaurantVatTax, boolean vatApplied, int locationType) {
        DecimalFormat percent = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        List<String> notes = new ArrayList<>();
        double vatRate = restaurantVatTax > 0 ? restaurantVatTax : vatTax;
        if (vatApplied && vatRate > 0) {
            notes.add(context.getString(R.string.vat_note, percent.format(vatRate)));
        }
        if (locationTaxes > 0) {
            notes.add(context.getString(R.string.location_taxes_note, percent.format(locationTaxes)));
        }
        return TextUtils.join("\n", notes);
    }
}
