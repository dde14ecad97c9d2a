/*
 * Binds each address to a row with its name, a one-line formatted address, a choose button and a
 * delete button. Choosing calls AddressesActivity.openCheckout with that address. Deleting asks
 * for confirmation, shows the row's spinner, stores the row in selectedPosition and passes this
 * adapter to AddressesActivity.deleteCheckoutAddress, so the presenter can read the position and
 * the list through the public getters. The list is the caller's own, held by reference.
 */
package com.brilato.android.ui.activities.addresses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressFormatter;

import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.qatar.R;

import java.util.List;

/**
 * The saved addresses offered for a checkout: choosing one delivers the order there, deleting one
 * remembers its row as the selected position until AddressesPresenter has removed it.
 */
public class CheckOutAddressAdapter extends RecyclerView.Adapter<CheckOutAddressAdapter.ViewHolder> {

    private final AddressesActivity activity;
    private final List<Address> addresses;
    /**
     * Stays -1 until a delete is confirmed; afterwards it keeps the last confirmed row.
     */
    private int selectedPosition = -1;

    public CheckOutAddressAdapter(AddressesActivity activity, List<Address> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_address_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Address address = addresses.get(position);
        // The spinner is hidden on every bind, so a recycled or redrawn row does not keep one from
        // an earlier delete.
        holder.deleteLoading.setVisibility(View.GONE);
        holder.addressName.setText(address.getName());
        holder.addressDetails.setText(AddressFormatter.formatAddressInline(activity, address));
        holder.btnChooseAddress.setOnClickListener(v -> {
            // The position is read at click time, not taken from the bind argument, so the right
            // address is used after rows have moved. A value of -1 means the row is no longer in
            // the adapter, and the click is ignored.
            if (holder.getAdapterPosition() == -1)
                return;
            activity.openCheckout(addresses.get(holder.getAdapterPosition()));
        });
        holder.btnDeleteAddress.setOnClickListener(v -> confirmDelete(holder));
    }

    private void confirmDelete(ViewHolder holder) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.delete_address_confirmation_title_label))
                .setMessage(activity.getString(R.string.delete_address_confirmation_message_label))
                .setPositiveButton(android.R.string.yes, (dialog, id) -> {
                    // Checked again because the dialog can stay open while the row is removed or
                    // rebound.
                    if (holder.getAdapterPosition() == -1)
                        return;
                    holder.deleteLoading.setVisibility(View.VISIBLE);
                    // Stored before the call so the delete handler can find the row through
                    // getSelectedPosition.
                    selectedPosition = holder.getAdapterPosition();
                    activity.deleteCheckoutAddress(addresses.get(selectedPosition).getId(), this);
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView addressName;
        final TextView addressDetails;
        final Button btnChooseAddress;
        final Button btnDeleteAddress;
        final ProgressBar deleteLoading;

        ViewHolder(View itemView) {
            super(itemView);
            addressName = itemView.findViewById(R.id.tv_address_name);
            addressDetails = itemView.findViewById(R.id.tv_address_details);
            btnChooseAddress = itemView.findViewById(R.id.btn_choose_address);
            btnDeleteAddress = itemView.findViewById(R.id.btn_delete_address);
            deleteLoading = itemView.findViewById(R.id.delete_loading);
        }
    }
}
