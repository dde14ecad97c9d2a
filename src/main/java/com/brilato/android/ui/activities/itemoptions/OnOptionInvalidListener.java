/*
 * Callback that receives the option group failing validation so the screen can flag it.
 */
package com.brilato.android.ui.activities.itemoptions;

import com.brilato.android.data.models.restaurantdetailsmodels.Option;

public interface OnOptionInvalidListener {

    void onOptionInvalid(Option category);

}
