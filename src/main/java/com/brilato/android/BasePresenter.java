/*
 * Base for presenters that hold one view of type V and one CompositeDisposable for its
 * subscriptions. attachView sets the view, and detachView clears it and then disposes the shared
 * disposable. The connectivity check and error handling only act when the view is a BaseActivity
 * or a BaseActivity2. handleError hides progress, then shows either the login screen (HTTP 403), a
 * message parsed from the JSON error body, the given string, or a generic error. Because the
 * disposable is never recreated, subscriptions added after detachView are disposed at once under
 * RxJava rules.
 */
package com.brilato.android;

import android.content.Intent;

import app.helpers.NetworkUtils;
import com.brilato.android.data.local.Preferences;

import io.reactivex.disposables.CompositeDisposable;

import com.brilato.android.data.models.GenericError;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.BaseActivity2;
import com.brilato.android.ui.activities.login.LoginActivity;
import com.brilato.qatar.R;
import com.google.gson.Gson;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class BasePresenter<V> {

  /**
   * Null while detached; instanceof checks on null are false, so with no view the connectivity
   * check returns true and handleError does nothing.
   */
  protected V mView;
  protected CompositeDisposable compositeDisposable = new CompositeDisposable();

  public void attachView(V view) {
    mView = view;
  }

  /**
   * The view is cleared first, so callbacks that run while subscriptions are being disposed see no
   * view attached.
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
   * Returns false only when the view is one of the two activity types and NetworkUtils reports no
   * connection; any other view, or none, returns true without checking.
   */
  public boolean checkInternetConnection() {
    if (mView instanceof BaseActivity) {
      BaseActivity baseActivity = ((BaseActivity) mView);
      if (!NetworkUtils.isConnected()) {
        baseActivity.showErrorDialog(((BaseActivity) mView).getString(R.string.no_internet_connection), true);
        return false;
      }
    } else if (mView instanceof BaseActivity2) {
      BaseActivity2 baseActivity = ((BaseActivity2) mView);
      if (!NetworkUtils.isConnected()) {
        baseActivity.showErrorDialog(((BaseActivity2) mView).getString(R.string.no_internet_connection), true);
        return false;
      }
    }
    return true;
  }
  public CompositeDisposable getCompositeDisposable() {
    return compositeDisposable;
  }

  /**
   * finishIfAction is passed on for string and HTTP-body messages, while the generic fallback
   * always passes true; views of any other type get no dialog.
   */
  public void handleError(Object e, boolean finishIfAction) {
    if (mView instanceof BaseActivity) {
      handleBaseActivityDialog(e, finishIfAction);
    } else if (mView instanceof BaseActivity2) {
      handleDaggerBaseActivityDialog(e, finishIfAction);
    }
  }

  /**
   * Any exception thrown while handling, such as an IOException reading the body or a parse
   * failure, is caught and replaced by the generic error dialog.
   */
  private void handleDaggerBaseActivityDialog(Object e, boolean finishIfAction) {
    BaseActivity2 baseActivity = ((BaseActivity2) mView);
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

  private void handleBaseActivityDialog(Object e, boolean finishIfAction) {
    BaseActivity baseActivity = ((BaseActivity) mView);
    if (mView instanceof BaseActivity) {
      handleError(e, finishIfAction, baseActivity);
    } else {
      handleError(e, finishIfAction, (BaseActivity2) mView);
    }
  }

  /**
   * Same steps as handleDaggerBaseActivityDialog, including the catch-all fallback to the generic
   * error.
   */
  private void handleError(Object e, boolean finishIfAction, BaseActivity2 baseActivity) {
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
   * A 403 logs out and opens login with no dialog; for a 500 with a JSON body, Gson builds a
   * GenericError and its verbose text is shown. IOException goes to the caller's catch.
   */
  private void handleHttpException(HttpException exception, boolean finishIfAction, BaseActivity2 baseActivity) throws IOException {
    if (exception.code() == HttpsURLConnection.HTTP_FORBIDDEN) {
      showLogin(baseActivity);
    } else {
      ResponseBody errorBody = exception.response().errorBody();
      baseActivity.showErrorDialog(new Gson().fromJson(errorBody.string(), GenericError.class).getErrorVerbose(), finishIfAction);
    }
  }

  /**
   * Takes AppCompatActivity so both activity types can use it; logout runs before the login
   * activity starts, and the current activity is not finished here.
   */
  private void showLogin(AppCompatActivity baseActivity) {
    Preferences.getInstance(baseActivity).logout();
    Intent loginIntent = new Intent(baseActivity, LoginActivity.class);
    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    baseActivity.startActivity(loginIntent);
  }

  /**
   * Repeats handleHttpException inline because that helper only accepts BaseActivity2.
   */
  private void handleError(Object e, boolean finishIfAction, BaseActivity baseActivity) {
    try {
      baseActivity.hideProgress();
      if (e instanceof HttpException) {
        if (((HttpException) e).code() == HttpsURLConnection.HTTP_FORBIDDEN) {
          showLogin(baseActivity);
        } else {
          ResponseBody errorBody = ((HttpException) e).response().errorBody();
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
