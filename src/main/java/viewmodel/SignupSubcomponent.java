package viewmodel;

import com.brilato.android.ui.activities.signup.SignupActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects one SignupActivity; AppComponent builds it for each activity instance.
 */
@Subcomponent
public interface SignupSubcomponent extends AndroidInjector<SignupActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignupActivity> {
    }
}
