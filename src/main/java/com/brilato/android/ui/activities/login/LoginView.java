/*
 * Callbacks the login presenter uses to drive the login screen.
 */
package com.brilato.android.ui.activities.login;

public interface LoginView {

    void showProgress();

    void hideProgress();

    void onLoginSuccess();
}
