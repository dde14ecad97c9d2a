/*
 * Declares the app-wide Dagger component built from CoreModule, ApiModule and DataModule, whose
 * injection target is CarriageApplication. Its builder must be given the Application through
 * setApplication before build(), which puts that instance into the graph.
 */
package app.di.providers;

import android.app.Application;

import com.brilato.android.app.CarriageApplication;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;

/**
 * The app-wide graph that injects CarriageApplication. AppComponent is its generated
 * implementation.
 */
@Singleton
@Component(modules = {CoreModule.class, ApiModule.class, DataModule.class})
public interface ApplicationComponent extends AndroidInjector<CarriageApplication> {

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setApplication(Application application);

        ApplicationComponent build();
    }
}
