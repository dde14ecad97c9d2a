/*
 * Shows each saved address as a row with its name, a one-line formatted address and edit, choose
 * and delete buttons, and reports row actions to the fragment as AddressActionListener codes 1
 * (edit) and 2 (choose). A delete first asks for confirmation in a dialog. It then dims the row,
 * records the row's position and id in selectedPosition and selectedAddressId, and hands the id to
 * the delete listener. The presenter's delete callbacks read those two fields, remove or restore
 * the row, and reset selectedPosition to -1. Rows are recycled, so every bind pass resets the
 * row's look and listeners.
 */
package com.brilato.android.ui.activities.choosedeliverylocation.savedaddress;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.address.AddressFormatter;
import app.local.LocalDataStore;

import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.qatar.R;

import java.util.List;

public class SavedAddressAdapter extends RecyclerView.Adapter<SavedAddressAdapter.ViewHolder> {

    private AddressActionListener actionListener;
    private OnDeleteRequestListener deleteListener;
    /**
     * Position of the row whose delete was confirmed; -1 means no delete is pending, and the
     * presenter only acts on a delete response while this is not -1.
     */
    int selectedPosition = -1;
    /**
     * Id of the address whose delete was confirmed; the presenter compares it with the current
     * area's address id to decide whether to reset the current area.
     */
    private String selectedAddressId = "";
    private List<Address> addresses;


    SavedAddressesFragment fragment;
    /**
     * Area id given by the fragment; the presenter uses it to pick the current area again after
     * the address that area pointed to is deleted.
     */
    String areaId;

    public SavedAddressAdapter(List<Address> addresses, SavedAddressesFragment fragment, AddressActionListener addressActionListener, String areaId) {
        this.addresses = addresses;
        this.fragment = fragment;
        this.actionListener = addressActionListener;
        this.areaId = areaId;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    interface OnDeleteRequestListener {
        void onAddressRemoved(String addressId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address_name)
        TextView addressName;
        @BindView(R.id.tv_address_details)
        TextView addressDetails;
        @BindView(R.id.tv_out_of_delivery)
        TextView outOfDelivery;
        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;
        @BindView(R.id.edit_address)
        Button editAddress;
        @BindView(R.id.btn_choose_address)
        Button btn_choose_address;
        @BindView(R.id.btn_delete_address)
        Button btn_delete_address;

        @BindView(R.id.delete_loading)
        ProgressBar delete_loading;

        @BindView(R.id.buttons_options_layout)
        LinearLayout buttons_options_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (addresses != null) {
            return addresses.size();
        } else return 0;
    }

    public String getSelectedAddressId() {
        return selectedAddressId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Address getAddress(int position) {
        return addresses.get(position);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Address address = addresses.get(position);
        if (addresses.size() > 0) {

            // A recycled row may still be dimmed, disabled and showing the spinner from a delete
            // on another address, or from a failed delete that notifyDataSetChanged rebinds, so
            // each bind restores the normal look.
            holder.parent_layout.setVisibility(View.VISIBLE);
            holder.parent_layout.setAlpha(1f);
            holder.parent_layout.setEnabled(true);
            holder.delete_loading.setVisibility(View.GONE);
            holder.addressName.setText(address.getName());

            holder.addressDetails.setText(AddressFormatter.formatAddressInline(fragment.getContext(), address));

            holder.outOfDelivery.setVisibility(View.GONE);
            holder.editAddress.setVisibility(View.VISIBLE);
            holder.btn_choose_address.setVisibility(View.VISIBLE);
            holder.btn_delete_address.setVisibility(View.VISIBLE);
            holder.buttons_options_layout.setVisibility(View.VISIBLE);
            holder.btn_choose_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On Address Selected
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at click time, not bind time, because earlier removals
                    // shift rows without rebinding this one; the guard above skips clicks on a row
                    // that is being removed.
                    LocalDataStore.saveCurrentAddress(addresses.get(holder.getAdapterPosition()));

                    if (actionListener != null) {
                        actionListener.onAddressAction(holder.getAdapterPosition(), 2);
                    }
                }
            });
            // Edit and delete capture the holder, not the bound position, so they also resolve the
            // row's position when clicked.
            holder.editAddress.setOnClickListener(view -> onEditClicked(holder, view));
            holder.btn_delete_address.setOnClickListener(view -> showDeleteConfirmation(holder, view));
        } else {
            fragment.showEmptyState(1);
        }
    }

    private void onEditClicked(ViewHolder holder, View view) {
        if (actionListener != null) {
            actionListener.onAddressAction(holder.getAdapterPosition(), 1);
        }
    }

    private void showDeleteConfirmation(ViewHolder holder, View view) {
        new androidx.appcompat.app.AlertDialog.Builder(fragment.getContext())
                .setTitle(fragment.getContext().getString(R.string.delete_address_confirmation_title_label))
                .setMessage(fragment.getContext().getString(R.string.delete_address_confirmation_message_label))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onDeleteConfirmed(holder, dialog, which))
                .setNegativeButton(android.R.string.no, SavedAddressAdapter::onCancelDelete)
                .show();
    }

    private static void onCancelDelete(DialogInterface dialog, int which) {
        // no-op
    }

    /**
     * Runs when the user confirms in the dialog; the row stays dimmed with the spinner until the
     * presenter removes it or rebinds all rows.
     */
    private void onDeleteConfirmed(ViewHolder holder, DialogInterface dialog, int which) {
        holder.parent_layout.setAlpha(0.2f);
        holder.parent_layout.setEnabled(false);
        holder.delete_loading.setVisibility(View.VISIBLE);
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is detached or
        // being removed; then no delete is requested, and selectedPosition below becomes -1, which
        // the presenter reads as nothing pending.
        if (holder.getAdapterPosition() != -1) {
            if (deleteListener != null) {
                deleteListener.onAddressRemoved(addresses.get(holder.getAdapterPosition()).getId());
            }
            selectedAddressId = addresses.get(holder.getAdapterPosition()).getId();
        }
        selectedPosition = holder.getAdapterPosition();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_address_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public void setDeleteListener(OnDeleteRequestListener listener) {
        deleteListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setActionListener(AddressActionListener addressActionListener) {
        actionListener = addressActionListener;
    }
}
