/*
 * Supplies the swim-lanes API interface, created by ApiModule from the Retrofit its provider
 * yields.
 */
package app.di.providers;

import com.brilato.android.ui.activities.swimlanes.data.api.SwimLanesApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class SwimLanesApiFactory implements Factory<SwimLanesApiInterface> {

    private final ApiModule module;
    /**
     * Holds a provider instead of a Retrofit, so Retrofit is not built until get() is first
     * called.
     */
    private final Provider<Retrofit> dependencyProvider;

    public SwimLanesApiFactory(ApiModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.dependencyProvider = provider;
    }

    public static SwimLanesApiFactory create(ApiModule module, Provider<Retrofit> provider) {
        return new SwimLanesApiFactory(module, provider);
    }

    public static SwimLanesApiInterface provideSwimLanesApi(ApiModule module, Retrofit restClient) {
        // Static entry for callers that already have a Retrofit. A null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.swimLanesApi(restClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SwimLanesApiInterface get() {
        // AppComponent caches this result with DoubleCheck and feeds it to the swim-lanes
        // repository provider.
        return provideSwimLanesApi(this.module, this.dependencyProvider.get());
    }

}
