/*
 * Holds the gallery's image URLs, read once from the launch intent, and answers index and count
 * queries with fallbacks of "" and 0.
 */
package com.brilato.android.ui.activities.fullscreenimages;

import android.content.Intent;

import com.brilato.android.BasePresenter;

import java.util.ArrayList;

public class FullScreenImagesPresenter extends BasePresenter<Object> {

  ArrayList<String> imageUrls = new ArrayList<>();

  FullScreenImagesPresenter(Intent intent) {
    if (intent != null) {
      if (intent.getExtras() != null) {
        // Bundle returns null when the key is absent, so imageUrls can become null here; the
        // getters below allow for that.
        imageUrls = intent.getExtras().getStringArrayList("IMAGE_URL_ARRAY_INTENT");
      }
    }
  }

  String getImageUrl(int index) {
    // A null list or an index at or past the end gives "", for example index 3 of a 3-item list.
    if (imageUrls != null && index < imageUrls.size()) {
      return imageUrls.get(index);
    }

    return "";
  }

  int getImageCount() {
    if (imageUrls != null) {
      return imageUrls.size();
    }

    return 0;
  }
}
