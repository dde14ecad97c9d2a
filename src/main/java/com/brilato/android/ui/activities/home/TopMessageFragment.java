/*
 * Shows one top message and records it as seen when dismissed. The message travels in the fragment
 * arguments and is read back once the view exists. Its title and body are shown in English, or
 * from the Ar fields for any other language. Dismissal copies the message into the default Realm
 * and then asks HomeActivity's presenter to remove seen messages.
 */
package com.brilato.android.ui.activities.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.locale.LanguageManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilato.android.data.models.restaurantsmodels.TopMessage;
import com.brilato.qatar.R;

import io.realm.Realm;

public class TopMessageFragment extends Fragment {

    @BindView(R.id.btn_dismiss)
    Button btn_dismiss;

    @BindView(R.id.top_message_title)
    TextView top_message_title;

    @BindView(R.id.top_message_desc)
    TextView top_message_desc;

    TopMessage message;

    public static TopMessageFragment newInstance(TopMessage message){

        TopMessageFragment fragment = new TopMessageFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so it survives the system recreating the fragment.
        args.putParcelable("TOP_MESSAGE_INTENT", message);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_dismiss)
    public void dismissMessage(){

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(message);
        // The commit and close happen before the presenter call, so the message is already stored
        // when removeSeenTopMessages runs. That call requires the host activity to be a
        // HomeActivity, since any other host fails the cast.
        realm.commitTransaction();
        realm.close();

        ((HomeActivity) getActivity())
                .presenter
                .removeSeenTopMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.top_message_item_layout, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        message = getArguments().getParcelable("TOP_MESSAGE_INTENT");

        // Any language other than English shows the Ar fields.
        boolean isEnglish = LanguageManager.isEnglishLanguage();

        top_message_title.setText(isEnglish?message.getTitle():message.getTitleAr());
        top_message_desc.setText(isEnglish?message.getBody():message.getBodyAr());
    }
}
