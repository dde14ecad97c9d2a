package location;

import com.brilato.android.data.models.goecoding.GeoCodeModel;

/**
 * Receives the resolved location model, or null when it could not be resolved.
 */
public interface CountryDetectionCallback {
  /**
   * Null covers denied permission, missing location, and backend or network failures.
   */
  void onLocationResolved(GeoCodeModel geoCodeModel);
}
