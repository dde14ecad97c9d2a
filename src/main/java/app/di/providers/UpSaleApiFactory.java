/*
 * Supplies the upsale API interface, created by ApiModule from the Retrofit its provider yields.
 */
package app.di.providers;

import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class UpSaleApiFactory implements Factory<UpSaleApiInterface> {

    private final ApiModule module;
    /**
     * A provider of the shared Retrofit, resolved only when get() runs.
     */
    private final Provider<Retrofit> dependencyProvider;

    public UpSaleApiFactory(ApiModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.dependencyProvider = provider;
    }

    public static UpSaleApiFactory create(ApiModule module, Provider<Retrofit> provider) {
        return new UpSaleApiFactory(module, provider);
    }

    public static UpSaleApiInterface provideUpSaleApi(ApiModule module, Retrofit retrofitClient) {
        // Can be called without a factory. A null from the module throws NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(module.upSaleApi(retrofitClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UpSaleApiInterface get() {
        // Runs once under AppComponent's DoubleCheck, and the result feeds
        // upSaleRepositoryProvider.
        return provideUpSaleApi(this.module, this.dependencyProvider.get());
    }

}
