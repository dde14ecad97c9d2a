/*
 * Keeps one progress dialog per fragment. The first showProgressDialog call creates it as
 * non-cancelable, and later calls reuse it with a new message. hideProgress dismisses it only
 * while it is showing.
 */
package base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: a non-cancelable progress dialog over the host activity.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        // With no host activity there is no context to build the dialog on, so the call does
        // nothing.
        if (getActivity() == null)
            return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
