/*
 * Callback interface that delivers a loaded list of OccasionModel occasions.
 */
package app.occasion;

import com.brilato.android.data.models.flowers.OccasionModel;

import java.util.List;

public interface OccasionListCallback {
    void onOccasionsLoaded(List<OccasionModel> occasions);
}
