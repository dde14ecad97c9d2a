/*
 * Sends the chosen position to the repository's geocode call and reports back through
 * DeliveryLocationView. The view gets the model only when the envelope succeeded and the result is
 * valid. A stream error, a failed envelope or an invalid result all report null, which the
 * activity answers with its invalid-area dialog. hideProgress runs on normal completion only, not
 * after an error.
 */
package com.brilato.android.ui.activities.deliverylocation;

import app.local.CarriageRepository;


import com.brilato.android.BasePresenter;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import io.reactivex.disposables.Disposable;

public class DeliveryLocationPresenter extends BasePresenter<DeliveryLocationView> {


    CarriageRepository dataManager;

    public DeliveryLocationPresenter(CarriageRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void reverseGeocode(final String location, final String area) {


        Disposable disposable =  dataManager.getGeoCode(location, area).subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<GeoCodeModel>>() {
            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.onGeoCodeResult(null);
            }

            @Override
            public void onNext(Envelope<GeoCodeModel> geoCodeModelEnvelope) {
                if(geoCodeModelEnvelope.isSuccessful()) {
                    if(geoCodeModelEnvelope.getResultObject().isvalid()) {
                        mView.onGeoCodeResult(geoCodeModelEnvelope.getResultObject());
                    } else {
                        mView.onGeoCodeResult(null);
                    }
                } else {
                    mView.onGeoCodeResult(null);
                }
            }
        });
        // Kept in the inherited compositeDisposable with the presenter's other subscriptions.
        compositeDisposable.add(disposable);

    }


}
