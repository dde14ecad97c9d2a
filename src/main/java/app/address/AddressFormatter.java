/*
 * Builds readable address strings from an Address, choosing which fields appear, their labels and
 * their order from the country id held by LocalDataStore. formatAddressInline joins fields on one
 * line with ", ", while formatAddressMultiline puts most fields on their own lines and starts with
 * the address name. Both read the country first, and both return an empty string for a null
 * address or an unlisted country id. Labels are string resources resolved through the passed
 * Context. findAddressByName is a separate lookup that picks an address out of a list by its name.
 */
package app.address;

import android.content.Context;
import android.text.TextUtils;

import com.brilato.android.data.models.userresponsesmodels.Address;
import com.brilato.qatar.R;

import java.util.List;

import app.local.LocalDataStore;

public class AddressFormatter {

    /** Formats the address on a single line, with the fields laid out per country. */
    public static String formatAddressInline(Context context, Address address) {
        // The country is looked up before the null check, so LocalDataStore.getCountry() is called
        // even when address is null; the id alone picks the branch below.
        int CountryId = LocalDataStore.getCountry().getId();
        StringBuilder sb = new StringBuilder();
        // A null address gives an empty string rather than null, so callers always get a non-null
        // String back.
        if (address == null) return sb.toString();

        // Ids 1, 6, 2, 3, 4 and 5 each have a branch; any other id matches none and the empty
        // builder is returned. Within every branch each segment ends in ", " and the phone goes
        // last with no separator, so the result never ends in a comma. For example, with area "A",
        // block "3", house "7", phone "55" and every optional field empty, the result is "A,
        // <block label> 3, <house label> 7, <phone label> 55".
        if (CountryId == 1) {
            // Area, block, house/building and phone are written even when empty; only the fields
            // guarded below are skipped.
            sb.append(address.getArea()).append(", ");
            sb.append(context.getString(R.string.block_label)).append(" ").append(address.getBlock()).append(", ");
            // The value is trimmed only for the test, so a whitespace-only street is left out but
            // a kept street is appended as stored; trim() needs a non-null getter result,
            // otherwise a NullPointerException ends the call.
            if (!TextUtils.isEmpty(address.getStreet().trim())) {
                sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append(", ");
            }
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!TextUtils.isEmpty(address.getApartment_office().trim())) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append(", ");
            }
            if (!TextUtils.isEmpty(address.getFloor().trim())) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append(", ");
            }
            if (!TextUtils.isEmpty(address.getJadda().trim())) {
                sb.append(context.getString(R.string.jadda_label)).append(" ").append(address.getJadda()).append(", ");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 6) {
            // Id 6 writes neither block nor jadda, leaving area, optional street, house, optional
            // apartment and floor, then phone.
            sb.append(address.getArea()).append(", ");
            if (!TextUtils.isEmpty(address.getStreet().trim())) {
                sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append(", ");
            }
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!TextUtils.isEmpty(address.getApartment_office().trim())) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append(", ");
            }
            if (!TextUtils.isEmpty(address.getFloor().trim())) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append(", ");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 2) {
            // Id 2 emits the same fields in the same order as id 1; the switch from
            // TextUtils.isEmpty to String.isEmpty below changes nothing, since trim() never
            // returns null.
            sb.append(address.getArea()).append(", ");
            sb.append(context.getString(R.string.block_label)).append(" ").append(address.getBlock()).append(", ");
            if (!TextUtils.isEmpty(address.getStreet().trim())) {
                sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append(", ");
            }
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append(", ");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append(", ");
            }
            if (!address.getJadda().trim().isEmpty()) {
                sb.append(context.getString(R.string.jadda_label)).append(" ").append(address.getJadda()).append(", ");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 3 || CountryId == 4) {
            sb.append(address.getArea()).append(", ");
            // Unlike the other optional fields, block is tested without trimming, so a block made
            // only of spaces still prints its label.
            if (!address.getBlock().isEmpty()) {
                // Ids 3 and 4 share a branch and differ only here: id 4 labels the block value
                // with the zone label, id 3 with the block label.
                String fieldLabel = CountryId == 4 ? context.getString(R.string.zone_label) : context.getString(R.string.block_label);
                sb.append(fieldLabel).append(" ").append(address.getBlock()).append(", ");
            }
            if (!TextUtils.isEmpty(address.getStreet().trim())) {
                sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append(", ");
            }
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append(", ");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append(", ");
            }
            if (!address.getJadda().trim().isEmpty()) {
                sb.append(context.getString(R.string.jadda_label)).append(" ").append(address.getJadda()).append(", ");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 5) {
            sb.append(address.getArea()).append(", ");
            // Id 5 uses its own label for the block value but otherwise follows the id 3 layout.
            if (!address.getBlock().isEmpty()) {
                sb.append(context.getString(R.string.block_ksa_label)).append(" ").append(address.getBlock()).append(", ");
            }
            if (!TextUtils.isEmpty(address.getStreet().trim())) {
                sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append(", ");
            }
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append(", ");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append(", ");
            }
            if (!address.getJadda().trim().isEmpty()) {
                // For id 5 the jadda value is labelled with the jadda_required string rather than
                // jadda_label.
                sb.append(context.getString(R.string.jadda_required)).append(" ").append(address.getJadda()).append(", ");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        }
        // Reached with an empty builder when the country id matched no branch.
        return sb.toString();
    }

    /**
     * Multiline counterpart of formatAddressInline with the same country ids and null handling.
     * Every branch opens with the address name and writes street, and in ids 1 and 2 also block,
     * even when empty. Most segments end in a newline and phone comes last without one, so no
     * trailing newline appears.
     */
    public static String formatAddressMultiline(Context context, Address address) {
        int CountryId = LocalDataStore.getCountry().getId();
        StringBuilder sb = new StringBuilder();
        if (address == null) return sb.toString();

        if (CountryId == 1) {
            // The address name heads the text here, while the inline form leaves it out.
            sb.append(context.getString(R.string.address_label)).append(" ").append(address.getName()).append("\n");
            sb.append(context.getString(R.string.area_label)).append(" ").append(address.getArea()).append("\n");
            // Street is written unconditionally here, so an empty street still yields its label
            // line, unlike the inline form.
            sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append("\n");
            sb.append(context.getString(R.string.block_label)).append(" ").append(address.getBlock()).append("\n");
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append("\n");
            // Apartment, floor and jadda get a line only when non-blank after trimming; the value
            // itself is written untrimmed.
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append("\n");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append("\n");
            }
            if (!address.getJadda().trim().isEmpty()) {
                sb.append(context.getString(R.string.jadda_label)).append(" ").append(address.getJadda()).append("\n");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 6) {
            sb.append(context.getString(R.string.address_label)).append(" ").append(address.getName()).append("\n");
            sb.append(context.getString(R.string.area_label)).append(" ").append(address.getArea()).append("\n");
            sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append("\n");
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append("\n");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append("\n");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append("\n");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 2) {
            sb.append(context.getString(R.string.address_label)).append(" ").append(address.getName()).append("\n");
            // Id 2 mixes separators: area and street share a line, as do house, apartment and
            // floor. When floor is empty that line is left ending in ", " and jadda or the phone
            // continues on it; for example, house "7", apartment "2" and no floor or jadda give
            // "<house label> 7, <apartment label> 2, <phone label> 55".
            sb.append(context.getString(R.string.area_label)).append(" ").append(address.getArea()).append(", ");
            sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append("\n");
            sb.append(context.getString(R.string.block_label)).append(" ").append(address.getBlock()).append("\n");
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append(", ");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append("\n");
            }
            if (!address.getJadda().trim().isEmpty()) {
                sb.append(context.getString(R.string.jadda_label)).append(" ").append(address.getJadda()).append("\n");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 3 || CountryId == 4) {
            sb.append(context.getString(R.string.address_label)).append(" ").append(address.getName()).append("\n");
            sb.append(context.getString(R.string.area_label)).append(" ").append(address.getArea()).append("\n");
            sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append("\n");
            if (!address.getBlock().isEmpty()) {
                // Unlike the inline form, ids 3 and 4 both label the block value with the zone
                // label here.
                sb.append(context.getString(R.string.zone_label)).append(" ").append(address.getBlock()).append("\n");
            }
            // House ends in ", ", so the apartment joins its line; with an empty apartment, the
            // next present field, or else the phone, continues on the house line.
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append(", ");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append("\n");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append("\n");
            }
            if (!address.getJadda().trim().isEmpty()) {
                sb.append(context.getString(R.string.jadda_label)).append(" ").append(address.getJadda()).append("\n");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
        } else if (CountryId == 5) {
            sb.append(context.getString(R.string.address_label)).append(" ").append(address.getName()).append("\n");
            sb.append(context.getString(R.string.area_label)).append(" ").append(address.getArea()).append("\n");
            sb.append(context.getString(R.string.street_label)).append(" ").append(address.getStreet()).append("\n");
            if (!address.getBlock().isEmpty()) {
                sb.append(context.getString(R.string.block_ksa_label)).append(" ").append(address.getBlock()).append("\n");
            }
            sb.append(context.getString(R.string.house_building_label)).append(" ").append(address.getHouse_building()).append("\n");
            if (!address.getApartment_office().trim().isEmpty()) {
                sb.append(context.getString(R.string.Apartment_office_label)).append(" ").append(address.getApartment_office()).append("\n");
            }
            if (!address.getFloor().trim().isEmpty()) {
                sb.append(context.getString(R.string.floor_label)).append(" ").append(address.getFloor()).append("\n");
            }
            if (!address.getJadda().trim().isEmpty()) {
                sb.append(context.getString(R.string.jadda_required)).append(" ").append(address.getJadda()).append("\n");
            }
            sb.append(context.getString(R.string.phone_label_colon)).append(" ").append(address.getPhone());
            // Only id 5 adds extra directions, and the newline is written before them rather than
            // after the phone, so an address without directions ends at the phone number. As with
            // the other optional fields, a whitespace-only value is skipped.
            if (!address.getExtra_directions().trim().isEmpty()) {
                sb.append("\n").append(context.getString(R.string.deliver_extra_instructions_label)).append(" ").append(address.getExtra_directions());
            }
        }
        // As in the inline method, an unmatched country id returns an empty string.
        return sb.toString();
    }

    /**
     * Linear scan returning the first address whose name equals the given name ignoring case, or
     * null when none match or the list is empty. The list and every name in it must be non-null,
     * while a null name argument simply matches nothing.
     */
    public static Address findAddressByName(List<Address> addresses, String name) {
        for (Address address : addresses) {
            if (address.getName().equalsIgnoreCase(name)) {
                return address;
            }
        }
        return null;
    }
}
