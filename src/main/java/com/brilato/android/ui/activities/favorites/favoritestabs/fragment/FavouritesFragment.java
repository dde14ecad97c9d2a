/*
 * Shows a list of favourites taken from the fragment arguments. The fragment serves as its
 * adapter's action listener, so row taps arrive here before they reach the hosting activity. An
 * add is forwarded right away. A remove is first confirmed in a dialog, and only then is the row
 * refreshed and the host told. In both cases the row is redrawn with notifyItemChanged, which
 * rebinds it from the model flag that the view holder has already flipped.
 */
package com.brilato.android.ui.activities.favorites.favoritestabs.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.data.models.favouritesmodels.FavouriteModel;
import com.brilato.qatar.R;

import java.util.List;

import adapters.FavouritesAdapter;

public class FavouritesFragment extends Fragment implements FavouritesActionListener {
    @BindView(R.id.listFavorites)
    RecyclerView favoritesList;

    /**
     * Set only when the hosting context implements FavouritesActionListener; every forwarding
     * method here uses it.
     */
    private FavouritesActionListener listener;

    /**
     * Passing this makes row events go through the fragment's own overrides before the host sees
     * them.
     */
    private FavouritesAdapter adapter = new FavouritesAdapter(this);

    /**
     * An empty public constructor lets the framework recreate the fragment; the data comes from
     * arguments.
     */
    public FavouritesFragment() { }

    /**
     * Runs only on OK. The row is redrawn before the host hears of the removal.
     */
    private void onRemoveConfirmed(Integer position, FavouriteModel item, DialogInterface dialog, int which) {
        adapter.notifyItemChanged(position);
        listener.onRemoveFavourite(item, position);
    }

    private static void onRemoveCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setupList(List<FavouriteModel> items) {
        favoritesList.setLayoutManager(new LinearLayoutManager(getContext()));
        favoritesList.setItemAnimator(new DefaultItemAnimator());

        // The list is submitted before the adapter is attached to the RecyclerView.
        adapter.submitList(items);
        favoritesList.setAdapter(adapter);
    }

    @Override
    public void onRemoveFavourite(FavouriteModel item, Integer position) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_activity_my_favorites)
                .setMessage(getString(R.string.dialog_message_remove_favorite))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> FavouritesFragment.this.onRemoveConfirmed(position, item, dialog, which))
                .setNegativeButton(android.R.string.no, (dialog, which) -> onRemoveCancelled(dialog, which))
                .show();
    }

    @Override
    public void onFavouriteSelected(FavouriteModel item) {
        listener.onFavouriteSelected(item);
    }

    @Override
    public void onAddFavourite(FavouriteModel item, Integer position) {
        // No confirmation is asked for adding; the row is redrawn to show the filled heart, and
        // then the host is told.
        adapter.notifyItemChanged(position);
        listener.onAddFavourite(item, position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FavouritesActionListener) {
            listener = (FavouritesActionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The caller must supply arguments holding a parcelable list under "FAVOURITES";
        // getArguments() is dereferenced directly.
        List<FavouriteModel> items = getArguments().getParcelableArrayList("FAVOURITES");
        setupList(items);
    }
}
