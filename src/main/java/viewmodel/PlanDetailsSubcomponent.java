package viewmodel;

import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one PlanDetailsActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface PlanDetailsSubcomponent extends AndroidInjector<PlanDetailsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PlanDetailsActivity> {
    }
}
