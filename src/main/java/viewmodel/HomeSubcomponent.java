package viewmodel;

import com.brilato.android.ui.activities.home.HomeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one HomeActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface HomeSubcomponent extends AndroidInjector<HomeActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
    }
}
