/*
 * Dagger module that binds the PlanDetailsMvpPresenter implementation to the PlanDetailsPresenter
 * type, so any injected PlanDetailsPresenter<PlanDetailsView>, such as the activity's presenter
 * field, gets that implementation.
 */
package com.brilato.android.ui.activities.subscription.plandetails

import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsMvpPresenter
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsPresenter
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsView

import dagger.Binds
import dagger.Module

@Module
abstract class PlanDetailsModule {
    @Binds
    abstract fun providePlanPresenter(
        presenter: PlanDetailsMvpPresenter<PlanDetailsView>
    ): PlanDetailsPresenter<PlanDetailsView>
}
