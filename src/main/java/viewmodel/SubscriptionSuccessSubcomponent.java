package viewmodel;

import com.brilato.android.ui.activities.subscription.success.SubscriptionSuccessActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one SubscriptionSuccessActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface SubscriptionSuccessSubcomponent extends AndroidInjector<SubscriptionSuccessActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubscriptionSuccessActivity> {
    }
}
