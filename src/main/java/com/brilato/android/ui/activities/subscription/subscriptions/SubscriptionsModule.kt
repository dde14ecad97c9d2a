/*
 * Dagger module that supplies SubscriptionsMvpPresenter wherever SubscriptionsActivity injects
 * SubscriptionsPresenter. It also adds SubscriptionsViewModel to the ViewModel map under its class
 * key, so the injected factory can create it.
 */
package com.brilato.android.ui.activities.subscription.subscriptions

import androidx.lifecycle.ViewModel
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import viewmodel.ViewModelKey

@Module
abstract class SubscriptionsModule {

    @Binds
    abstract fun bindPresenter(presenter: SubscriptionsMvpPresenter<SubscriptionsView>): SubscriptionsPresenter<SubscriptionsView>

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionsViewModel::class)
    abstract fun subscriptionsViewModel(busViewModel: SubscriptionsViewModel): ViewModel
}
