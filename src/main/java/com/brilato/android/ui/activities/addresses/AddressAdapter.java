/*
 * Shows the user's saved addresses in a RecyclerView and turns row taps into callbacks. Each bind
 * resets the row's enabled state, fills in the name and formatted details, and marks the row whose
 * id matches the current area's address id as the default. Choosing a row saves it as the current
 * address in LocalDataStore and reports code 2 to the action listener; editing reports code 1.
 * Deleting asks for confirmation, greys out the row, passes the address id to the delete listener,
 * and records the row's position, area id and address id for the getters.
 */
package com.brilato.android.ui.activities.addresses;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressFormatter;
import app.local.LocalDataStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.qatar.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

  private List<Address> addresses;
  private OnDeleteListener deleteListener;
  private AddressesActivity activity;
  /**
   * Holds -1 until a delete is confirmed or setSelectedPosition is called.
   */
  private int selectedPosition = -1;
  /**
   * This and the next field hold the area id and address id of the last row confirmed for
   * deletion; both are empty strings until then.
   */
  private String selectedAreaId = "";
  private String selectedAddressId = "";
  private AddressListener actionListener;

  public List<Address> getAddresses() {
    return addresses;
  }

  public String getSelectedAreaId() {
    return selectedAreaId;
  }

  public String getSelectedAddressId() {
    return selectedAddressId;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Returns the list entry directly, so an out-of-range position throws IndexOutOfBoundsException
   * as List.get does.
   */
  public Address getAddress(int position){return  addresses.get(position);}

  public AddressAdapter(AddressesActivity activity, List<Address> addresses) {
    this.activity = activity;
    this.addresses = addresses;
  }

  @Override
  public void onBindViewHolder(final AddressAdapter.ViewHolder holder, int position) {

    // Rows are recycled, so every bind undoes the disabled, half-transparent look set while a
    // delete is pending; otherwise a reused holder would stay greyed out.
    holder.deleteLoading.setVisibility(View.GONE);
    holder.addressCardLayout.setEnabled(true);
    holder.addressCardLayout.setAlpha(1f);
    holder.btnChooseAddress.setEnabled(true);
    holder.btnEditLocation.setEnabled(true);
    holder.btnDeleteAddress.setEnabled(true);

    Address address = addresses.get(position);

    holder.addressName.setText(address.getName());
    holder.addressDetails.setText(AddressFormatter.formatAddressInline(activity, address));

    // Listeners are reattached on each bind and read the holder's adapter position at click time
    // rather than the bound position, so they stay correct after items move.
    holder.btnEditLocation.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (actionListener != null) {
              // Edit sends 1 and choose sends 2, which lets a single listener tell the two actions
              // apart.
              actionListener.onSelectionChanged(holder.getAdapterPosition(), 1);
            }
          }
        });
    holder.btnChooseAddress.setOnClickListener( view -> onChooseAddress(holder, view));
    holder.btnDeleteAddress.setOnClickListener(view -> onDeleteAddress(holder, view));

    // The currently selected address shows the default marker instead of the choose button
    if(LocalDataStore.getCurrentArea().getAddress_id()!=null) {
      if (LocalDataStore.getCurrentArea().getAddress_id().equals(address.getId())) {
        holder.layoutDefault.setVisibility(View.VISIBLE);
        holder.btnChooseAddress.setVisibility(View.INVISIBLE);
        holder.btnChooseAddress.setEnabled(false);
      }
      else {
        holder.layoutDefault.setVisibility(View.GONE);
        holder.btnChooseAddress.setVisibility(View.VISIBLE);
        holder.btnChooseAddress.setEnabled(true);
      }

    }
    else {
      // With no current address id, every row shows the choose button and no default marker.
      holder.layoutDefault.setVisibility(View.GONE);
      holder.btnChooseAddress.setVisibility(View.VISIBLE);
      holder.btnChooseAddress.setEnabled(true);
    }

  }

  private void onChooseAddress(ViewHolder holder, View view) {

    // -1 is the position of a holder no longer bound to an item, for example one removed while the
    // click was pending; the tap is then ignored.
    if (holder.getAdapterPosition() == -1) {
      return;
    }
    // The address is saved before the listener is notified, so the listener already sees the new
    // current address.
    LocalDataStore.saveCurrentAddress(addresses.get(holder.getAdapterPosition()));
    if (actionListener != null) {
      actionListener.onSelectionChanged(holder.getAdapterPosition(), 2);
    }
  }

  private void onDeleteAddress(ViewHolder holder, View view) {

    // Nothing changes until the user confirms in the dialog.
    new androidx.appcompat.app.AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.delete_address_confirmation_title_label))
        .setMessage(activity.getString(R.string.delete_address_confirmation_message_label))
        .setPositiveButton(
            android.R.string.yes,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int id) {
                // The row is disabled at once so it cannot be tapped again while the delete is in
                // flight; the next bind restores it.
                holder.deleteLoading.setVisibility(View.VISIBLE);
                holder.addressCardLayout.setEnabled(false);
                holder.addressCardLayout.setAlpha(0.5f);
                holder.btnChooseAddress.setEnabled(false);
                holder.btnEditLocation.setEnabled(false);
                holder.btnDeleteAddress.setEnabled(false);

                // The listener call and the id capture are skipped when the holder has lost its
                // position, but selectedPosition below is still written, possibly as -1.
                if (holder.getAdapterPosition() != -1) {
                  if (deleteListener != null)
                    deleteListener.onDelete(addresses.get(holder.getAdapterPosition()).getId());

                  selectedAreaId = addresses.get(holder.getAdapterPosition()).getArea_id();
                  selectedAddressId = addresses.get(holder.getAdapterPosition()).getId();
                }

                selectedPosition = holder.getAdapterPosition();
              }
            })
        .setNegativeButton(android.R.string.no, (dialog,id) -> onCancelDialog(dialog,id))
        .show();
  }

  /**
   * Does nothing; AlertDialog dismisses itself after a button tap.
   */
  private static void onCancelDialog(DialogInterface dialog, int id) {}

  @Override
  public int getItemCount() {
    return addresses.size();
  }

  @Override
  public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item_layout, parent, false);
    return new ViewHolder(itemView);
  }

  public void setDeleteListener(OnDeleteListener listener) {
    this.deleteListener = listener;
  }

  /**
   * Receives the id of the address the user confirmed for deletion.
   */
  interface OnDeleteListener {
    public void onDelete(String addressId);
  }

  /**
   * Non-static inner class, so each holder keeps a reference to the adapter; ButterKnife fills the
   * fields below in the constructor.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_address_name)
    TextView addressName;

    @BindView(R.id.tv_address_details)
    TextView addressDetails;

    @BindView(R.id.btn_choose_address)
    Button btnChooseAddress;

    @BindView(R.id.btn_edit_location)
    Button btnEditLocation;

    @BindView(R.id.btn_delete_address)
    Button btnDeleteAddress;

    @BindView(R.id.delete_loading)
    ProgressBar deleteLoading;

    @BindView(R.id.address_card_layout)
    FrameLayout addressCardLayout;

    @BindView(R.id.layout_default)
    ImageView layoutDefault;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setActionListener(AddressListener listener) {
    this.actionListener = listener;
  }

  /**
   * Lets the owner overwrite the position recorded by a confirmed delete.
   */
  public void setSelectedPosition (int position) { selectedPosition = position;}
}
