package viewmodel;

import com.brilato.android.ui.activities.checkout.CheckoutActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one CheckoutActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface CheckoutSubcomponent extends AndroidInjector<CheckoutActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CheckoutActivity> {
    }
}
