/*
 * Asks the repository to resolve a latitude-longitude string into a delivery area and routes the
 * single result to the attached view. The subscription is added to the inherited
 * compositeDisposable so that it shares the presenter's lifetime. A valid area opens the location
 * confirmation, and an invalid area or a failed envelope shows an area error. Analytics events are
 * recorded as the presenter is constructed and on each failure path.
 */
package com.brilato.android.ui.activities.editaddressmap;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.goecoding.GeoCodeModel;
import com.brilato.qatar.R;

import app.analytics.AnalyticsTracker;
import io.reactivex.observers.DisposableObserver;
import app.local.CarriageRepository;

public class EditAddressMapPresenter extends BasePresenter<EditAddressMapView> {

  CarriageRepository geocodeRepository;

  Context context;

  public EditAddressMapPresenter(CarriageRepository geocodeRepository, Context context) {
    this.geocodeRepository = geocodeRepository;
    this.context = context;
    // Construction alone records the location-permission analytics event, so each new presenter
    // logs it once.
    AnalyticsTracker.INSTANCE.trackLocationPermission();
  }

  /**
   * Only records an app-background analytics event; no view method is called here.
   */
  private void hideLoader(){
    AnalyticsTracker.INSTANCE.trackAppBackground();
  }

  public void geocodeAddress(String latlong, String setType){
    // With no connection, nothing is subscribed and the view receives no callback.
    if(!checkInternetConnection()) return;
    compositeDisposable.add(
        geocodeRepository.getAreaForLocation(latlong, setType)
            .subscribeWith(new DisposableObserver<Envelope<GeoCodeModel>>(){


              // Progress is hidden only on normal completion; the error path relies on handleError
              // instead.
              @Override
              public void onComplete() {
                ((EditAddressMapView)mView).hideProgress();
              }

              @Override
              public void onError(Throwable e) {
                handleError(context.getString(R.string.generic_error), true);
                hideLoader();
              }

              @Override
              public void onNext(Envelope<GeoCodeModel> payload) {

                // There are two failure levels: a transport or envelope failure uses
                // getErrorVerbose, while a well-formed answer for an out-of-service point uses the
                // model's own message.
                if(payload.isSuccessful()){
                  if(payload.getResultObject().isvalid()){
                    ((EditAddressMapView)mView).showLocationConfirm(payload.getResultObject());
                  }else{
                    ((EditAddressMapView)mView).showAreaError(payload.getResultObject().getMessage());
                    hideLoader();
                  }
                }else{
                  ((EditAddressMapView)mView).showAreaError(payload.getErrorVerbose());
                  hideLoader();
                }
              }
            })
    );

  }


}
