/*
 * Supplies the filters API interface by asking ApiModule to create it from the Retrofit instance
 * its provider yields.
 */
package app.di.providers;

import com.brilato.android.ui.activities.filters.data.api.FiltersApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class FiltersApiFactory implements Factory<FiltersApiInterface> {

    private final ApiModule module;
    /**
     * AppComponent passes its DoubleCheck-cached Retrofit provider here.
     */
    private final Provider<Retrofit> dependencyProvider;

    public FiltersApiFactory(ApiModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.dependencyProvider = provider;
    }

    public static FiltersApiFactory create(ApiModule module, Provider<Retrofit> provider) {
        return new FiltersApiFactory(module, provider);
    }

    public static FiltersApiInterface provideFiltersApi(ApiModule module, Retrofit retrofitClient) {
        // Static, so a caller that already holds a Retrofit can use it without a factory. A null
        // from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.filtersApi(retrofitClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FiltersApiInterface get() {
        // Resolves Retrofit on every call. AppComponent wraps this factory in DoubleCheck, so
        // there the module method runs only once.
        return provideFiltersApi(this.module, this.dependencyProvider.get());
    }

}
