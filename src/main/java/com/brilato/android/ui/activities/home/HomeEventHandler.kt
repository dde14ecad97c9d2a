package com.brilato.android.ui.activities.home

import io.reactivex.subjects.PublishSubject

/**
 * Home events other screens raise: the refresh signal and the origin of the last restaurant
 * click. Both are kept in HomePresenter's companion, which reads them when it reloads and tracks.
 */
class HomeEventHandler {

    companion object {
        val refreshSubject: PublishSubject<Long>
            get() = HomePresenter.refreshSubject

        fun setClickOrigin(origin: String) {
            HomePresenter.listSource = origin
        }

        fun currentClickOrigin(): String = HomePresenter.listSource
    }
}
