/*
 * Callback interface through which a selected occasion is passed on as an OccasionModel.
 */
package app.occasion;

import com.brilato.android.data.models.flowers.OccasionModel;

public interface OccasionCallback {

    void onOccasionSelected(OccasionModel occasionModel);
}
