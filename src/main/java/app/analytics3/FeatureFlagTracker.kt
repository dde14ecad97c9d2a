/*
 * Records a user's participation in a feature flag variation on the tag manager data layer. Every
 * call sends "feature_flag.participated" with the feature and variation. When the flag is an A/B
 * test, a second "ab_test.participated" event follows with the same values.
 */
package app.analytics3

import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

internal class FeatureFlagTracker(
    private val isAbTest: Boolean,
    private val feature: String,
    private val variation: String
) : () -> Unit {

    override fun invoke() {
        trackFeatureFlagParticipation()
    }

    private fun trackFeatureFlagParticipation() {
        val dataLayer = CarriageApplication.tagManager.getDataLayer()
        // For an A/B test, the feature-flag event is pushed before the A/B event.
        if (isAbTest) {
            dataLayer.pushEvent(
                "feature_flag.participated", DataLayer.mapOf(
                    "fwfFeature", feature,
                    "fwfVariation", variation
                )
            )
            dataLayer.pushEvent(
                "ab_test.participated", DataLayer.mapOf(
                    "ab_test.participated", isAbTest,
                    "fwfFeature", feature,
                    "fwfVariation", variation
                )
            )
        } else {
            dataLayer.pushEvent(
                "feature_flag.participated", DataLayer.mapOf(
                    "fwfFeature", feature,
                    "fwfVariation", variation
                )
            )
        }
    }
}
