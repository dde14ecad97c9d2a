/*
 * Keeps the payment types and checkout flag of the stored country in static fields that the
 * fragment, the presenter and the row holders all read. fetchCountries asks the repository for the
 * country list, retries failures with a growing delay, and passes a successful response to
 * applyCountries, which copies the matching country's data into those fields. A failure that
 * outlasts the retries is only printed.
 */
package com.brilato.android.ui.activities.paymentstypes;

import android.annotation.SuppressLint;

import app.local.LocalDataStore;

import com.brilato.android.data.local.CountryRealm;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.android.data.models.countrymodels.PaymentTypeModel;

import app.local.CarriageRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class PaymentTypeStore {

    /**
     * Refilled in place with clear and addAll, here and in the presenter, so any code holding this
     * list reference sees each refill.
     */
    public static List<PaymentTypeModel> paymentTypes = new ArrayList<>();
    public static boolean checkoutEnabled;

    /**
     * With no stored country or no id match, both fields keep their old values; if several entries
     * matched, the last one would win.
     */
    private static void applyCountries(CountryResponse countryResponse) {
        CountryRealm country = LocalDataStore.getCountry();
        for (CountryModel countryModel : countryResponse.getCountries()) {
            if (country != null && countryModel.getId() == country.getId()) {
                paymentTypes.clear();
                paymentTypes.addAll(countryModel.getPayment());
                checkoutEnabled = countryModel.getCheckout_enabled();
            }
        }
    }

    @SuppressLint("CheckResult")
    public static void fetchCountries() {
        CarriageRepository.getInstance().getCountries("")
                .retryWhen(PaymentTypeStore::retryWithDelay)
                .subscribe(PaymentTypeStore::onCountriesLoaded, PaymentTypeStore::onFetchError);
    }

    /**
     * Attempt n waits n * 5 seconds, so the three retries wait 5, 10 and 15 seconds.
     */
    private static ObservableSource delayForRetry(Integer retryCount) throws Exception {
        return Observable.timer(retryCount.intValue() * 5, TimeUnit.SECONDS);
    }

    // Retries the request up to three times, waiting five seconds longer on each attempt.
    private static ObservableSource retryWithDelay(Observable<Throwable> attempts) throws Exception {
        // retryCount passes on the attempt number, which delayForRetry turns into the wait, and
        // rethrows the error once the three retries are used up.
        return attempts.zipWith(Observable.range(1, 4), PaymentTypeStore::retryCount).flatMap(PaymentTypeStore::delayForRetry);
    }


    private static void onCountriesLoaded(Envelope<CountryResponse> envelope) throws Exception {
        applyCountries(envelope.getResultObject());
    }

    private static void onFetchError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * The zip numbers failures 1 to 4; on the fourth this throws, which ends the retries and sends
     * the error to onFetchError, wrapped first when it is not an Exception.
     */
    private static Integer retryCount(Throwable throwable, Integer integer) throws Exception {
        if (integer > 3) {
            if (throwable instanceof Exception) {
                throw (Exception) throwable;
            }
            throw new Exception(throwable);
        }
        return integer;
    }
}
