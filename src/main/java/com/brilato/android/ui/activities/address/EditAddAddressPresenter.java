/*
 * Saves an edited address through the repository and routes the reply to the view and to
 * analytics. saveAddress stores the returnResult flag and the address id in fields, shows progress
 * and subscribes. The observer's onNext then reads those fields to decide whether to hand the
 * matching address back to the view or to store the updated profile in Preferences. Each success
 * path sends one analytics event chosen by setAsDefault and closes the screen. A failed envelope
 * or a stream error tracks the view's current address as added instead.
 */
package com.brilato.android.ui.activities.address;

import android.content.Context;

import app.address.AddressFormatter;
import app.analytics.AnalyticsTracker;
import app.local.CarriageRepository;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.android.data.models.userresponsesmodels.UserResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class EditAddAddressPresenter extends BasePresenter<EditAddressView> {
  /**
   * Repository whose updateAddressData call performs the save.
   */
  private CarriageRepository addressService;
  private Context context;
  /**
   * Copy of the caller's flag, read back inside onNext and cleared after use; each saveAddress
   * call overwrites it.
   */
  private boolean returnResult = false;
  /**
   * Id of the address being saved, used to pick the matching entry from the returned multi-address
   * list.
   */
  private String addressId;

  public EditAddAddressPresenter(Context context, CarriageRepository addressService) {
    this.context = context;
    this.addressService = addressService;
  }

  /**
   * Sends the address-added analytics event for the given address.
   */
  private void saveLocalAddress(Address addressToSave, String errorVerbose) {
    AnalyticsTracker.INSTANCE.trackAddressAdded(context, addressToSave);
  }

  /**
   * Picks the entry matching addressId from the returned list and reports it with
   * trackAddressChanged; this runs when setAsDefault is false.
   */
  private void saveDefaultAddress(List<Address> addresses) {
    Address address = AddressFormatter.findAddressByName(addresses, addressId);
    AnalyticsTracker.INSTANCE.trackAddressChanged(context, address);
  }

  /**
   * Does the same lookup but reports with trackAddressSelected; this runs when setAsDefault is
   * true.
   */
  private void saveSelectedAddress(List<Address> addresses) {
    Address address = AddressFormatter.findAddressByName(addresses, addressId);
    AnalyticsTracker.INSTANCE.trackAddressSelected(context, address);
  }

  public void saveAddress(
      String blockNumber,
      String streetNumber,
      String houseName,
      String apartmentName,
      String jaddaFloorDoor,
      String area,
      boolean returnResult,
      String addressid,
      final boolean setAsDefault) {
    this.returnResult = returnResult;
    this.addressId = addressid;
    // Progress is shown before subscribing and hidden again in onComplete.
    mView.showProgress();
    // Only the six address parts go to updateAddressData; addressid and setAsDefault stay local
    // and drive the reply handling.
    final Disposable subscription =
        addressService
            .updateAddressData(
                blockNumber, streetNumber, houseName, apartmentName, jaddaFloorDoor, area)
            .subscribeWith(
                new DisposableObserver<Envelope<UserResponse>>() {
                  @Override
                  public void onComplete() {
                    mView.hideProgress();
                  }

                  @Override
                  public void onError(Throwable e) {
                    handleError(e, false);
                    // A stream error still tracks the form's current address, with an empty error
                    // text.
                    saveLocalAddress(mView.getAddress(), "");
                  }

                  @Override
                  public void onNext(Envelope<UserResponse> userResponseEnvelope) {
                    if (userResponseEnvelope.isSuccessful()) {
                      // The caller asked for the result, so the updated address is handed to the
                      // view and the screen closes without writing the profile to Preferences. The
                      // flag is then reset so a stale true cannot carry into the next save.
                      if (EditAddAddressPresenter.this.returnResult) {
                        mView.showAddress(
                            AddressFormatter.findAddressByName(
                                userResponseEnvelope
                                    .getResultObject()
                                    .getProfile()
                                    .getMultiAddress(),
                                EditAddAddressPresenter.this.addressId));
                        mView.closeScreen();
                        EditAddAddressPresenter.this.returnResult = false;
                        if (setAsDefault) {
                          saveSelectedAddress(
                              userResponseEnvelope.getResultObject().getProfile().getMultiAddress());
                        } else {
                          saveDefaultAddress(
                              userResponseEnvelope.getResultObject().getProfile().getMultiAddress());
                        }
                      } else {
                        // Otherwise the whole returned profile replaces the stored one before the
                        // event is sent and the screen closes.
                        Preferences.getInstance(context)
                            .setProfile(userResponseEnvelope.getResultObject().getProfile());
                        if (setAsDefault) {
                          saveSelectedAddress(
                              userResponseEnvelope.getResultObject().getProfile().getMultiAddress());
                        } else {
                          saveDefaultAddress(
                              userResponseEnvelope.getResultObject().getProfile().getMultiAddress());
                        }
                        mView.closeScreen();
                      }
                    } else {
                      // For an unsuccessful envelope, its error text is shown and the form's
                      // address is tracked with that text.
                      mView.showSaveError(userResponseEnvelope.getErrorVerbose());
                      saveLocalAddress(mView.getAddress(), userResponseEnvelope.getErrorVerbose());
                    }
                  }
                });
    compositeDisposable.add(subscription);
  }
}
