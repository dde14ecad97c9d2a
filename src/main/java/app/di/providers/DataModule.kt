/*
 * Dagger module that binds repository and use-case interfaces to concrete classes for the app-wide
 * graph, keeping one instance of each. Some providers build the implementation from an API
 * interface from ApiModule or a Context from the graph. Others receive an implementation that
 * Dagger constructs itself and return it unchanged as the interface type, so those classes must be
 * injectable.
 */
package app.di.providers

import android.content.Context
import app.filters.FiltersRepositoryImpl
import app.filters.api.FiltersService
import app.filters2.FilterRepository
import app.swimlanes2.SwimLanesRepositoryImpl
import cart.AddToCartUseCaseImpl
import cart.CartItemsAdder
import com.brilato.android.ui.activities.subscription.subscriptions.data.repositories.SubscriptionsRepositoryImpl
import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository
import com.brilato.android.ui.activities.swimlanes.data.api.SwimLanesApiInterface
import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface
import com.brilato.android.ui.activities.upsale.data.repositories.UpSaleRepoImpl
import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo
import country.CountryLoader
import countries.CountriesRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import usecases.AddToCartUseCase

/**
 * Binds the repositories and the cart use case of the app-wide graph to their implementations.
 */
@Module
class DataModule {

    @Provides
    @Singleton
    fun createUpSaleRepo(upSaleApiInterface: UpSaleApiInterface): UpSaleRepo = UpSaleRepoImpl(upSaleApiInterface)

    @Provides
    @Singleton
    fun createCartItemsAdder(context: Context): CartItemsAdder = CartItemsAdder(context)

    /**
     * The CartItemsAdder comes from createCartItemsAdder above, so the use case and every other
     * consumer share one adder.
     */
    @Provides
    @Singleton
    fun createAddToCartUseCase(cartItemsAdder: CartItemsAdder): AddToCartUseCase = AddToCartUseCaseImpl(cartItemsAdder)

    /**
     * The injected CountryLoader is returned as the repository itself, so both types resolve to
     * the same object.
     */
    @Provides
    @Singleton
    fun createCountriesRepository(countryLoader: CountryLoader): CountriesRepository = countryLoader

    /**
     * FiltersService is served by SwimLanesRepositoryImpl, built on the swim-lanes API, not by
     * FiltersRepositoryImpl.
     */
    @Provides
    @Singleton
    fun createFiltersService(swimLanesApiInterface: SwimLanesApiInterface): FiltersService =
        SwimLanesRepositoryImpl(swimLanesApiInterface)

    /**
     * FiltersRepositoryImpl is constructed by Dagger and handed back as FilterRepository.
     */
    @Provides
    @Singleton
    fun createFilterRepository(filtersRepositoryImpl: FiltersRepositoryImpl): FilterRepository = filtersRepositoryImpl

    @Provides
    @Singleton
    fun createSubscriptionsRepository(subscriptionsRepositoryImpl: SubscriptionsRepositoryImpl): SubscriptionsRepository =
        subscriptionsRepositoryImpl
}
