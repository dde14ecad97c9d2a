package viewmodel;

import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one SubscriptionsActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface SubscriptionsSubcomponent extends AndroidInjector<SubscriptionsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SubscriptionsActivity> {
    }
}
