package com.brilato.android;

import android.content.Intent;

import app.helpers.NetworkUtils;
import app.helpers.SessionPrefs;

import disposables.DisposableContainer;

import com.brilato.android.data.models.GenericError;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.DaggerBaseActivity;
import com.brilato.android.ui.activities.login.LoginActivity;
import com.brilato.qatar.R;
import com.google.gson.Gson;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;

import http.HttpException;

public abstract class BasePresenter<V> {

  protected V mView;
  protected DisposableContainer compositeDisposable = new DisposableContainer();

  public void attachView(V view) {
    mView = view;
  }

  /**
   * The view is cleared before disposing, so isViewAttached is already false while subscriptions
   * are being disposed.
   */
  public void detachView() {
    mView = null;
    if (compositeDisposable != null) {
      compositeDisposable.dispose();
    }
  }

  protected BasePresenter() {
  }

  public final boolean isViewAttached() {
    return mView != null;
  }

  public boolean isAttached() {
    return isViewAttached();
  }

  /**
   * Only BaseActivity and DaggerBaseActivity views get the offline dialog. Any other view,
   * including a null one after detachView, returns true without checking the network.
   */
  public boolean checkInternetConnection() {
    if (mView instanceof BaseActivity) {
      BaseActivity baseActivity = ((BaseActivity) mView);
      if (!NetworkUtils.isConnected()) {
        baseActivity.showErrorDialog(((BaseActivity) mView).getString(R.string.no_internet_connection), true);
        return false;
      }
    } else if (mView instanceof DaggerBaseActivity) {
      DaggerBaseActivity baseActivity = ((DaggerBaseActivity) mView);
      if (!NetworkUtils.isConnected()) {
        baseActivity.showErrorDialog(((DaggerBaseActivity) mView).getString(R.string.no_internet_connection), true);
        return false;
      }
    }
    return true;
  }
  public DisposableContainer getCompositeDisposable() {
    return compositeDisposable;
  }

  /**
   * Views of any other type, or a null view, are ignored, so no dialog appears and hideProgress is
   * not called.
   */
  public void handleError(Object e, boolean finishIfAction) {
    if (mView instanceof BaseActivity) {
      handleBaseActivityDialog(e, finishIfAction);
    } else if (mView instanceof DaggerBaseActivity) {
      handleDaggerBaseActivityDialog(e, finishIfAction);
    }
  }

  private void handleDaggerBaseActivityDialog(Object e, boolean finishIfAction) {
    DaggerBaseActivity baseActivity = ((DaggerBaseActivity) mView);
    try {
      baseActivity.hideProgress();
      if (e instanceof HttpException) {
        handleHttpException((HttpException) e, finishIfAction, baseActivity);
      } else if (e instanceof String) {
        baseActivity.showErrorDialog((String) e, finishIfAction);
      } else {
        // Error objects that are neither HttpException nor String always pass true and ignore
        // finishIfAction.
        baseActivity.showErrorDialog(baseActivity.getString(R.string.generic_error), true);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      baseActivity.showErrorDialog(baseActivity.getString(R.string.generic_error), true);
    }
  }

  private void handleBaseActivityDialog(Object e, boolean finishIfAction) {
    BaseActivity baseActivity = ((BaseActivity) mView);
    if (mView instanceof BaseActivity) {
      handleError(e, finishIfAction, baseActivity);
    } else {
      handleError(e, finishIfAction, (DaggerBaseActivity) mView);
    }
  }

  /**
   * Handles errors the same way as the BaseActivity overload, but for DaggerBaseActivity views.
   */
  private void handleError(Object e, boolean finishIfAction, DaggerBaseActivity baseActivity) {
    try {
      baseActivity.hideProgress();
      if (e instanceof HttpException) {
        handleHttpException((HttpException) e, finishIfAction, baseActivity);
      } else if (e instanceof String) {
        baseActivity.showErrorDialog((String) e, finishIfAction);
      } else {
        baseActivity.showErrorDialog(baseActivity.getString(R.string.generic_error), true);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      baseActivity.showErrorDialog(baseActivity.getString(R.string.generic_error), true);
    }
  }

  /**
   * A 403 logs the user out and opens the login screen instead of showing a dialog. Any other code
   * shows getErrorVerbose from the body parsed as GenericError. A body that cannot be read or
   * parsed throws, and the caller's catch then shows the generic error.
   */
  private void handleHttpException(HttpException exception, boolean finishIfAction, DaggerBaseActivity baseActivity) throws IOException {
    if (exception.code() == HttpsURLConnection.HTTP_FORBIDDEN) {
      showLogin(baseActivity);
    } else {
      ResponseBody errorBody = exception.response().body();
      baseActivity.showErrorDialog(new Gson().fromJson(errorBody.string(), GenericError.class).getErrorVerbose(), finishIfAction);
    }
  }

  private void showLogin(AppCompatActivity baseActivity) {
    SessionPrefs.logout(baseActivity);
    Intent loginIntent = new Intent(baseActivity, LoginActivity.class);
    // NEW_TASK lets the start work from any context, and CLEAR_TOP drops activities above an
    // existing LoginActivity.
    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    baseActivity.startActivity(loginIntent);
  }

  private void handleError(Object e, boolean finishIfAction, BaseActivity baseActivity) {
    try {
      baseActivity.hideProgress();
      if (e instanceof HttpException) {
        if (((HttpException) e).code() == HttpsURLConnection.HTTP_FORBIDDEN) {
          showLogin(baseActivity);
        } else {
          ResponseBody errorBody = ((HttpException) e).response().body();
          baseActivity.showErrorDialog(new Gson().fromJson(errorBody.string(), GenericError.class).getErrorVerbose(), finishIfAction);
        }
      } else if (e instanceof String) {
        baseActivity.showErrorDialog((String) e, finishIfAction);
      } else {
        baseActivity.showErrorDialog(baseActivity.getString(R.string.generic_error), true);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      baseActivity.showErrorDialog(baseActivity.getString(R.string.generic_error), true);
    }
  }
}
