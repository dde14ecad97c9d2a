/*
 * Supplies the subscription plans API interface, created by ApiModule from the Retrofit instance
 * its provider yields.
 */
package app.di.providers;

import com.brilato.android.ui.activities.subscription.subscriptions.data.api.SubscriptionsPlansApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class SubscriptionsPlansApiFactory implements Factory<SubscriptionsPlansApiInterface> {

    private final ApiModule module;
    /**
     * The same cached Retrofit provider that AppComponent hands to its other API factories, so
     * every API interface is built on one Retrofit.
     */
    private final Provider<Retrofit> dependencyProvider;

    public SubscriptionsPlansApiFactory(ApiModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.dependencyProvider = provider;
    }

    public static SubscriptionsPlansApiFactory create(ApiModule module, Provider<Retrofit> provider) {
        return new SubscriptionsPlansApiFactory(module, provider);
    }

    public static SubscriptionsPlansApiInterface provideSubscriptionsPlansApi(ApiModule module, Retrofit retrofitClient) {
        // Usable without a factory instance when a Retrofit is at hand. If the module returns
        // null, checkNotNull throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.subscriptionsPlansApi(retrofitClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SubscriptionsPlansApiInterface get() {
        // Gets Retrofit from the provider first. Under AppComponent's DoubleCheck this runs once,
        // and the interface is then shared by the subscriptions repository.
        return provideSubscriptionsPlansApi(this.module, this.dependencyProvider.get());
    }

}
