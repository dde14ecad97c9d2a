package viewmodel;

import com.brilato.android.ui.activities.cart.CartActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one CartActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface CartSubcomponent extends AndroidInjector<CartActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartActivity> {
    }
}
