/*
 * Dagger module that turns the single Retrofit from the graph into four API interface
 * implementations. Each provider calls Retrofit.create for its interface, and @Singleton makes the
 * component keep one instance of each. Every consumer therefore shares the same proxy, base URL
 * and client.
 */
package app.di.providers

import com.brilato.android.ui.activities.filters.data.api.FiltersApiInterface
import com.brilato.android.ui.activities.subscription.subscriptions.data.api.SubscriptionsPlansApiInterface
import com.brilato.android.ui.activities.swimlanes.data.api.SwimLanesApiInterface
import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The Retrofit API interfaces of the app-wide graph, all made by the one Retrofit.
 */
@Module
class ApiModule {

    @Provides
    @Singleton
    fun upSaleApi(retrofit: Retrofit): UpSaleApiInterface = retrofit.create(UpSaleApiInterface::class.java)

    @Provides
    @Singleton
    fun swimLanesApi(retrofit: Retrofit): SwimLanesApiInterface = retrofit.create(SwimLanesApiInterface::class.java)

    @Provides
    @Singleton
    fun filtersApi(retrofit: Retrofit): FiltersApiInterface = retrofit.create(FiltersApiInterface::class.java)

    @Provides
    @Singleton
    fun subscriptionsPlansApi(retrofit: Retrofit): SubscriptionsPlansApiInterface =
        retrofit.create(SubscriptionsPlansApiInterface::class.java)
}
