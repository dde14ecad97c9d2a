/*
 * Shows cities as expandable groups with their areas as children, and filters them by area text.
 * The constructor keeps the caller's list for display and a private copy in allCities. It then
 * opens the first group, and also the second when a profile has saved addresses. CityFilter builds
 * pruned city copies from allCities, and publishResults swaps them in and expands every remaining
 * group. A tapped area is routed by its id to AreaCityActivity as a location lookup, a delivery
 * location or a plain selection.
 */
package com.brilato.android.ui.activities.areacity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.brilato.android.data.local.AreaWrapper;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.servicesareasmodels.CityModel;
import com.brilato.qatar.R;

import java.util.ArrayList;
import java.util.List;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

public class AreaCityAdapter extends ExpandableRecyclerAdapter<CityModel, AreaWrapper, CityViewHolder, AreaViewHolder> implements Filterable{
    private LayoutInflater inflater;
    AreaCityActivity activity;
    /**
     * Starts as the very list passed to the constructor, until publishResults replaces it with
     * filter output.
     */
    private List<CityModel> displayedCities = new ArrayList<>();
    private List<CityModel> allCities = new ArrayList<>();

    private String lastFilterQuery;

    public AreaCityAdapter(AreaCityActivity activity, List<CityModel> groups) {
        super(groups);
        this.displayedCities = groups;
        // Copying rather than aliasing keeps allCities whole, so clearing a query restores every
        // city.
        allCities.addAll(groups);

        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        collapseAllParents();

        //add items
        addAllAreaItem();
        addMultiAddressItem();
    }

    private void addAllAreaItem(){
        expandParent(0);
    }

    private void addMultiAddressItem(){
        // expandParent(1) is called only when a profile exists and its multi-address list is not empty.
        // Without a profile, only expandParent(0) runs.
        if(Preferences.getInstance(activity).getProfile()!=null && !Preferences.getInstance(activity).getProfile().getMultiAddress().isEmpty())
            expandParent(1);
    }

    @Override
    public boolean isParentViewType(int groupPosition){
        return groupPosition == 1;
    }

    @Override
    public CityViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.city_item_layout, parent, false);
        return new CityViewHolder(view, activity);
    }

    @Override
    public AreaViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.area_search_item_layout, parent, false);
        return new AreaViewHolder(view, activity);
    }

    @Override
    public void onBindParentViewHolder(CityViewHolder holder, int position, CityModel city) {
        holder.cityName.setText(city.getName(Preferences.getInstance(activity).getLanguage()));
        holder.showAddressIcon(city);
    }

    @Override
    public void onBindChildViewHolder(AreaViewHolder holder, int parentPosition, int childPosition, AreaWrapper area) {
        holder.bind(area);
        // The listener is reset on each bind, so a recycled holder acts on the area it currently
        // shows.
        holder.itemView.findViewById(R.id.area_layout).setOnClickListener(view -> {
            onAreaClicked(area, view);
        });
    }

    @Override
    public int getParentViewType(int group){
        return 1;
    }

    @Override
    public int getChildViewType(int group, int position){
        return 3;
    }

    private void onAreaClicked(AreaWrapper area, View view){
        // Ids "-1" and "-2" trigger actions instead of a selection, compared ignoring case. Any
        // other id is handed over with a null second argument.
        if(area.getArea_id().equalsIgnoreCase("-1")){
            activity.onLocationRequested();
        }else if(area.getArea_id().equalsIgnoreCase("-2")){
            activity.openDeliveryLocation();
        }else {
            activity.onAreaSelected(area, null);
        }
    }

    @Override
    public Filter getFilter() {
        return new CityFilter();
    }


    class CityFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            lastFilterQuery = constraint.toString().toLowerCase().trim();

            FilterResults results = new FilterResults();
            // The check sees the raw text. "  " is not empty, so it trims to "", and contains("")
            // then keeps every area with a non-empty name.
            if (TextUtils.isEmpty(constraint)) {
                results.count = allCities.size();
                results.values = allCities;
            }
            else {
                List<CityModel> filteredCities = new ArrayList<>();
                String filterCondition = constraint.toString().toLowerCase().trim();

                for (CityModel city : allCities) {
                    // A fresh city is filled so the original's area list is never pruned. Its name
                    // is in the current language and name_ar comes from language 1.
                    CityModel modifiedCity = new CityModel();
                    modifiedCity.setAddress(city.isAddress());
                    modifiedCity.setId(city.getId());
                    modifiedCity.setName(city.getName(Preferences.getInstance(activity).getLanguage()));
                    modifiedCity.setName_ar(city.getName(1));
                    for (AreaWrapper area: city.getAreas()) {
                        // An area matches when its localized name or its address name contains the
                        // query. For "park", an area named "North Park" matches, and cities with
                        // no match are dropped below.
                        if((!TextUtils.isEmpty(area.getArea_name(Preferences.getInstance(activity).getLanguage())) && area.getArea_name(Preferences.getInstance(activity).getLanguage()).toLowerCase().contains(filterCondition))
                                || (!TextUtils.isEmpty(area.getAddress_name()) && area.getAddress_name().toLowerCase().contains(filterCondition)))
                            modifiedCity.getAreas().add(area);
                    }
                    if(!modifiedCity.getAreas().isEmpty())
                        filteredCities.add(modifiedCity);
                }

                results.count = filteredCities.size();
                results.values = filteredCities;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayedCities = (List<CityModel>) results.values;
            // false tells the library not to carry over expansion state from the old list.
            // expandAllParents then shows every match.
            setParentList(displayedCities, false);
            expandAllParents();
        }

    }
}
