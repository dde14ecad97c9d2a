/*
 * Drives a home screen that mixes restaurants, swim lanes, top messages and subscription-plan
 * items into one list published through homeItemsLiveData. Repository streams are zipped in pairs:
 * verticals with country settings, and restaurants with an app-update check. Their handlers store
 * results in the presenter's fields (restaurants, topMessages, swimLaneItems, blackPlansLoaded),
 * and each change ends in showHomeItems, which rebuilds the whole list from those fields. After
 * restaurants load, the presenter chains crown/joker offers, swim lanes, dynamic links and the
 * plan A/B test. The shared companion subjects restart or repeat loads, so swimLaneComponent must
 * be assigned and a view attached before loading starts.
 */
package com.brilato.android.ui.activities.home

import variations.AbTestManager
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.cache.meta.CacheMetadata
import com.brilato.android.BasePresenter
import com.brilato.android.app.CarriageApplication
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Success
import com.brilato.android.data.models.countrymodels.CountryModel
import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.home.TopMessagesModel
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.recommendationsmodels.RecommendationsResponse
import com.brilato.android.data.models.restaurantsmodels.RestaurantResponse
import com.brilato.android.data.models.restaurantsmodels.TopMessage
import com.brilato.android.data.models.settings.SettingsResponse
import com.brilato.android.data.models.subscription.BlackModel
import com.brilato.android.data.models.subscription.SubscriptionPlanModel
import com.brilato.android.data.models.userresponsesmodels.Profile
import com.brilato.android.data.models.vertical.VerticalModel
import com.brilato.android.data.models.vertical.VerticalResponse
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy
import com.brilato.android.ui.activities.subscription.common.BlackCommon
import app.joker3.CrownCountdown
import app.joker3.matchOfferRestaurants
import app.deeplink.DeepLinkParams
import app.deeplink.DynamicLinks
import fwfd.com.fwfsdk.model.db.FWFResult
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import app.joker.JokerViewModel
import app.swimlanes.SwimLanesPresenter
import logging.AppLogger
import app.local.CarriageRepository
import app.local.LocalDataStore
import profile.UpdateProfileUseCase
import retrofit2.Response
import app.registry2.ComponentHolder
import app.init.AppInitializer
import android.app.Application
import app.swimlane.SwimLaneListing
import java.util.concurrent.TimeUnit

class HomePresenter(
    private var apiManager: CarriageRepository,
    private var crownViewModel: JokerViewModel,
    private var context: Context
) : BasePresenter<HomeView>() {

    /**
     * Holds the first subscription plan once handleSubscriptionPlans succeeds; the same instance
     * is added to the home list as the plan section whenever blackPlansLoaded is true.
     */
    val blackModel: BlackModel = BlackModel()
    /**
     * Receives the fully built mixed list: a Boolean flag, BlackModel, TopMessagesModel,
     * RestaurantSummary and SwimLaneListing items in that order, with lanes spliced in.
     */
    val homeItemsLiveData = MutableLiveData<List<Any>>()
    /**
     * Current restaurant list that every render reads; replaced on each load, cleared by
     * resetHome, and reordered by the CPC update from the swim-lane component.
     */
    var restaurants: List<RestaurantSummary>? = emptyList()
        private set
    private var topMessages: List<TopMessage> = ArrayList()
    /**
     * Whether the plan section is shown; flipped by showBlackPlans, showNoBlackPlans,
     * setBlackPlansLoaded and renderWithoutBlack, and read by every later re-render.
     */
    private var blackPlansLoaded: Boolean = false
    /**
     * Set from outside through setJokerOfferShown; while true, handleJokerResult still stores
     * offer items but skips showing the offer and starting the countdown.
     */
    private var jokerOfferShown: Boolean = false
    /**
     * True after the zipped update check returns a non-200 code, false after a 200; reset on every
     * restaurant load.
     */
    var hasUpdateError: Boolean = false
    /**
     * Kept separately from compositeDisposable so loadRestaurants can cancel only the previous
     * restaurant request before starting a new one.
     */
    private var restaurantsDisposable: Disposable? = null
    /**
     * Both tier and offer subscriptions are kept so cancelCrownRequests can dispose them; it acts
     * only when both have been created.
     */
    private var crownDisposable: Disposable? = null
    private var jokerDisposable: Disposable? = null

    /**
     * Verticals from the last non-empty response; deep-link vertical resolution searches this list
     * and uses indexes into it as selection positions.
     */
    private val vertivcals = ArrayList<VerticalModel>()
    /**
     * Cuisine ids sent with every restaurant request; set only through loadHomeWithFilters and
     * also reported in vendor-list analytics.
     */
    var cuisinesSelectedIds: List<String> = ArrayList()
        private set
    private var filterNames: List<String> = ArrayList()
    private var swimLaneItems: List<SwimLaneListing> = ArrayList()

    fun setJokerOfferShown(value: Boolean) {
        jokerOfferShown = value
    }

    lateinit var swimLaneComponent: SwimLanesPresenter

    /**
     * Ends the countdown on the view once the observed cache metadata turns stale; registered by
     * postConnectivityTick and removed by stopObservingCountdown.
     */
    private val networkStateObserver: Observer<CacheMetadata>

    init {
        networkStateObserver = Observer {
            if (it.isStale) {
                // mView is read when the observer fires, not when it is created, so a view must be
                // attached while the countdown LiveData is observed.
                mView.onCountdownFinished()
            }
        }
    }

    /**
     * Falls back to the literal "1" when no country is stored; otherwise the stored country's id
     * as text.
     */
    private val countryId: String
        get() = if (LocalDataStore.getCountry() != null) LocalDataStore.getCountry().id.toString() else "1"

    /**
     * An empty area id is sent to the settings call and joker offers when no area is stored.
     */
    private val areaId: String
        get() = if (LocalDataStore.getCurrentArea() != null) {
            LocalDataStore.getCurrentArea().area_id
        } else {
            ""
        }

    /**
     * Combines verticals and country settings into one stream whose result is the verticals
     * envelope, with settings handled as a side effect inside the zip function.
     */
    fun loadInitialData() {

        val observable1 =
            apiManager.verticals
        val observable2 = apiManager.getCountrySettings(countryId, areaId)

        // The subscription is kept until the composite is cleared, so later refreshes re-run both
        // requests without calling this method again.
        compositeDisposable.add(
            Observable.zip(observable1, observable2, applySettings())
                .doOnError { mView.showLiveChat(null) }
                .retryWhen {
                    // After an error the chain waits for the next refreshSubject emission and then
                    // subscribes to both requests again.
                    refreshSubject
                }
                .repeatWhen {
                    // After a normal completion, each refreshSubject emission also repeats both
                    // requests, so one emission reloads verticals and settings.
                    refreshSubject
                }
                .subscribe({ verticalReposeEnvelop: Envelope<VerticalResponse> ->
                    handleVerticalResponse(
                        verticalReposeEnvelop
                    )
                }, { it.printStackTrace() })
        )
    }

    /**
     * Applies live-chat settings while passing the verticals envelope through unchanged; it runs
     * only when both sources have emitted.
     */
    private fun applySettings(): BiFunction<Envelope<VerticalResponse>, Envelope<SettingsResponse>, Envelope<VerticalResponse>> =
        BiFunction { verticalReposeEnvelop, settingResponse ->
            handleSettingsResponse(settingResponse)
            verticalReposeEnvelop
        }

    fun runStartupTask(context: Context) {
        // Uses the application context, so passing an Activity does not keep it alive beyond this
        // call.
        AppInitializer.startNewRelic(context.applicationContext as Application)
    }

    override fun attachView(view: HomeView) {
        super.attachView(view)

        // swimLaneComponent is lateinit; it must be assigned before attachView, or reading it here
        // throws UninitializedPropertyAccessException.
        swimLaneComponent.setLifecycle(mView.lifecycle)

    }

    /**
     * Order matters: the user cache is cleared before the profile is re-read, so the view shows
     * the cleared profile, and the list is rendered without the plan section before A/B results
     * are cleared.
     */
    fun resetAndReload(context: Context, listVisibility: Boolean) {
        clearUserAndRefresh(context)
        refreshCurrentArea()
        setLoadingState(listVisibility)
        renderWithoutBlack()
        AbTestManager.clearCache()
    }

    fun refreshProfile(context: Context) {
        val profile: Profile? = Preferences.getInstance(context).getProfile()
        mView?.showProfile(profile)
    }

    /**
     * The country is saved and the area cleared before the profile update, so later area lookups
     * start from the new country with no area.
     */
    fun onCountrySelected(country: CountryModel) {
        applyCountry(country)
        LocalDataStore.clearCurrentArea()
        BlackCommon.updateProfile()
        mView.showSearchHeader()
    }

    private fun applyCountry(country: CountryModel) {
        LocalDataStore.saveCountry(country)
        LocalDataStore.clearCurrentArea()
    }

    fun setBlackPlansLoaded(bool: Boolean) {
        blackPlansLoaded = bool
        // Re-renders with the stored messages, lanes and restaurants so only the plan section
        // changes.
        showHomeItems(bool, topMessages, swimLaneItems, restaurants)
    }


    /**
     * Stores the new filters before loadRestaurants, which reads cuisinesSelectedIds to build its
     * request.
     */
    fun loadHomeWithFilters(
        cuisinesSelectedIdsLocal: List<String>,
        filtersNames: List<String>
    ) {
        cuisinesSelectedIds = cuisinesSelectedIdsLocal
        this.filterNames = filtersNames
        // postValue delivers asynchronously on the main thread, so the cleared list may arrive
        // after code that runs right after this call.
        homeItemsLiveData.postValue(emptyList())
        reloadHome()
        loadRestaurants(context)
    }


    /**
     * Every refreshSubject emission also refreshes the joker banner on the main thread, in
     * addition to the reloads the same subject triggers.
     */
    fun observeRefreshSubject() {
        compositeDisposable.add(
            refreshSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.refreshJokerBanner() }, { AppLogger.logError(it) })
        )
    }

    fun retryProfileUpdate() {
        // Only the emission matters, not the string: updateProfile's repeatWhen re-runs the use
        // case on each value. Values emitted before updateProfile subscribes are not replayed.
        welcomeSubject.onNext("HEY")
    }

    /**
     * The use case runs on the io scheduler and is repeated on each welcomeSubject emission;
     * results are observed on the main thread.
     */
    fun updateProfile() {
        compositeDisposable.add(
            UpdateProfileUseCase().invoke()
                .repeatWhen { welcomeSubject.toFlowable(BackpressureStrategy.LATEST) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { refreshProfile(context) }
                .subscribe({ }, { AppLogger.logError(it) })
        )
    }

    private fun reloadHome() {
        mView?.reloadHome()
    }


    /**
     * Drops every top message whose id already exists as a TopMessage in the default Realm. For
     * example, messages 4, 7 and 9 with only 7 stored leave 4 and 9. It then re-renders and closes
     * the Realm it opened on this thread.
     */
    fun removeSeenTopMessages() {
        val realm = Realm.getDefaultInstance()
        val list1 = ArrayList<TopMessage>()
        for (item in topMessages) {
            val seenTopMessages =
                realm.where(TopMessage::class.java).equalTo("id", item.id)
                    .findFirst()
            if (seenTopMessages == null) {
                list1.add(item)
            }
        }
        topMessages = list1
        showHomeItems(blackPlansLoaded, list1, swimLaneItems, restaurants)
        realm.close()
    }

    fun trackRestaurantClick(restaurantModelForHome: RestaurantSummary) {
        // Position is zero-based lookup plus one. A restaurant at index 2 is reported as 3; an id
        // not in the list gives indexOf −1, reported as 0; a null list gives 0, reported as 1.
        val index = restaurants?.map { it.id }?.indexOf(restaurantModelForHome.id) ?: 0

        // listSource is the shared companion value, so a click tracked after a deep-link open
        // reports "deeplink" until something resets it.
        AnalyticsTracker.trackVendorClick(
            restaurantModelForHome,
            "",
            index + 1,
            listSource,
            context,
            ComponentHolder.getHandler()
        )
    }

    private fun showBlackPlans() {
        blackPlansLoaded = true
        mView?.showRestaurantsProgress()
        showHomeItems(true, topMessages, swimLaneItems, restaurants)
    }

    /**
     * Rebuilds the whole list from scratch on each call, so passed arguments fully decide the
     * content; the count in index is how many header items precede the restaurants.
     */
    private fun showHomeItems(
        loadedPlans: Boolean,
        topMessages: List<TopMessage>,
        swimLaneItems: List<SwimLaneListing>?,
        restaurants: List<RestaurantSummary>?
    ) {

        // Without a view nothing is built and the LiveData keeps its previous list.
        if (mView == null) return
        val result = ArrayList<Any>()
        var index = 0

        // 1. Black plan
        var added = false
        // The header Boolean is added only for a logged-in profile whose first subscription plan
        // reports exactly 1 remaining usage for the vertical.
        if (Preferences.getInstance(context).isLogged) {
            val subscriptionPlans =
                Preferences.getInstance(context).profile?.subscriptions?.subscriptionPlans
            if (!(subscriptionPlans == null || subscriptionPlans.isEmpty())) {
                added = subscriptionPlans.first().remainingUsagesForVertical() == 1
                if (added) {
                    result.add(added)
                    index++
                }
            }
        }

        // 2. Black section
        if (loadedPlans) {
            result.add(blackModel)
            index++
        }

        // 3. Top messages
        if (topMessages.isNotEmpty()) {
            result.add(TopMessagesModel(topMessages))
            index++
        }

        // 4. Restaurants
        result.addAll(restaurants ?: emptyList())

        // 5. Swimlanes
        if (swimLaneItems != null) {
            for (item in swimLaneItems) {
                val insertPosition: Int = item.position + index
                if (result.size > insertPosition) {
                    result.add(insertPosition, item)
                }
            }
        }

        // 6. UI actions
        if (result.isEmpty()) {
            mView.updateFilterCount()
        } else {
            mView.hideEmptyState()
        }

        // 7. Submit to LiveData
        homeItemsLiveData.setValue(result)

        // Each render also resets fetchSource to the search label and logs a search event, and
        // restaurants must be non-null at this point.
        trackSearchClick()
    }


    private fun showNoBlackPlans() {
        blackPlansLoaded = false
        mView?.hideBlackPlans()
        showHomeItems(false, topMessages, swimLaneItems, restaurants)
    }


    private fun trackSearchClick() {
        fetchSource = "click_to_claim.SEARCH"
        AnalyticsTracker.trackSearch("", restaurants!!, filterNames)
    }

    /**
     * Returns the current restaurants whose ids are in ids, in list order, and sets isCPC on those
     * same objects, so the flag stays on them after they are moved. A null list gives null.
     */
    private fun filterRestaurantsInternal(ids: List<String>): List<RestaurantSummary>? {
        val current = restaurants ?: return null
        val filtered: MutableList<RestaurantSummary> = ArrayList()

        for (item in current) {
            if (ids.contains(item.id)) {
                filtered.add(item)
            }
        }
        for (item in filtered) {
            item.isCPC = true
        }

        return filtered
    }

    /**
     * Moves restaurants named by the swim-lane component to position 2. With A,B,C,D,E and ids
     * [D], D is flagged, removed to leave A,B,C,E, then inserted at 2 to give A,B,D,C,E. If two or
     * fewer remain after removal, the insert is skipped and the moved items are not put back.
     */
    private fun updateCpcRestaurants(ids: List<String>) {
        val filteredRestaurants = filterRestaurantsInternal(ids)
        markRestaurantsAsCPC(ids)
        mergeRestaurants(filteredRestaurants ?: emptyList())
        showHomeItems(blackPlansLoaded, topMessages, swimLaneItems, restaurants)
    }

    /**
     * Ineligible users get the plan section hidden at once; eligible users wait for the
     * asynchronous variation callback.
     */
    private fun checkBlackAbTest(context: Context) {
        val eligible = BlackCommon.isEligibleToABTest(context)
        if (eligible) {
            AbTestManager.getInstance().getVariation(
                "carriage_black_ab_test",
                false
            ) { variation ->
                handleAbTestVariation(variation, context)
            }
        } else {
            mView?.hideBlackPlans()
        }
    }

    /**
     * Every received variation is tracked, but only "Variation" (case-insensitive) goes on to load
     * plans, and eligibility is checked again because the callback arrives later.
     */
    private fun handleAbTestVariation(result: FWFResult?, context: Context) {
        if (mView == null || result == null || result.variation == null) return

        AnalyticsTracker.trackFeatureFlag(
            result.abtest,
            "carriage_black_ab_test",
            result.variation.toString()
        )

        val value = result.variation.toString()
        if (value.equals("Variation", ignoreCase = true)) {
            val isEligible = BlackCommon.isEligibleToABTest(context)
            if (isEligible) {
                trackAbTest(context)
                observeBlackSubscription()
            } else {
                mView.hideBlackPlans()
            }
        }
    }

    private fun trackAbTest(context: Context) {
        AnalyticsTracker.trackPageOpened(context, "")
    }

    private fun observeBlackSubscription() {
        compositeDisposable.add(
            CarriageRepository.getInstance().getSubscriptionPlans()
                .subscribe({ handleSubscriptionPlans(it) }, { it.printStackTrace() })
        )
    }

    /**
     * A failed or empty-bodied envelope leaves the plan state as it was; only a successful body
     * decides between showing no plans and showing the first plan.
     */
    private fun handleSubscriptionPlans(listEnvelope: Envelope<SubscriptionPlanModel>) {
        if (listEnvelope.isSuccessful && listEnvelope.resultObject != null) {
            if (listEnvelope.resultObject.subscription_plans.isEmpty()) {
                showNoBlackPlans()
                return
            }
            blackModel.subscriptionPlan = listEnvelope.resultObject.subscription_plans.first()
            showBlackPlans()
        }
    }

    /**
     * A null envelope clears live chat, while a non-null unsuccessful one changes nothing.
     */
    private fun handleSettingsResponse(settingsResponse: Envelope<SettingsResponse>?) {
        if (settingsResponse != null) {
            if (settingsResponse.isSuccessful) {
                mView.showLiveChat(settingsResponse.resultObject.live_chat_details)
            }
        } else {
            mView.showLiveChat(null)
        }
    }

    /**
     * The guards run in order and each ends the method: missing data, a failed envelope, then an
     * empty list. Once past them, restaurants and top messages are stored before the steps that
     * read them.
     */
    private fun onRestaurantsLoaded(
        context: Context,
        restaurantReposeEnvelope: Envelope<RestaurantResponse>?
    ) {
        mView.hideLoading()

        if (handleEmptyRestaurants(restaurantReposeEnvelope)) return
        val envelope = restaurantReposeEnvelope!!
        if (handleFailedEnvelope(envelope)) return
        if (handleNoRestaurants(envelope)) return

        applyRestaurantResponse(envelope)
        subscribeCrownUpdates()
        // Also renders once with the filtered messages; the later showHomeItems renders again
        // after swim-lane and A/B loading have started.
        removeSeenTopMessages()
        handleIntentLinks()
        renderSwimLanes()
        checkBlackAbTest(context)
        trackRestaurantsLoaded(null)

        showHomeItems(
            blackPlansLoaded,
            topMessages,
            swimLaneItems,
            restaurants ?: emptyList()
        )

        // Runs after rendering so a pending deep-linked restaurant opens on top of the loaded
        // list.
        openDeepLinkRestaurantIfNeeded()
    }

    private fun handleEmptyRestaurants(
        envelope: Envelope<RestaurantResponse>?
    ): Boolean {

        // Also catches the update-check path: after a non-200 check, checkAppUpdate nulls the list
        // on a successful envelope, so the chain stops here with an empty toast.
        if (envelope == null || (envelope.resultObject?.restaurants == null && (envelope.isSuccessful || envelope.resultObject != null))) {
            mView.showToast("")
            return true
        }
        return false
    }

    private fun handleFailedEnvelope(
        envelope: Envelope<RestaurantResponse>
    ): Boolean {

        // Shows the server's verbose error as search text; errors raised by the stream itself are
        // handled in loadRestaurants' doOnError instead.
        if (!envelope.isSuccessful) {
            mView.showSearchText(envelope.errorVerbose)
            mView.stopRefreshing()
            return true
        }
        return false
    }

    private fun handleNoRestaurants(
        envelope: Envelope<RestaurantResponse>
    ): Boolean {

        // Reached only with a successful envelope whose body and list are non-null, because
        // handleEmptyRestaurants returns true for a successful envelope with either missing.
        if (envelope.resultObject.restaurants.isEmpty()) {
            mView.updateFilterCount()
            mView.stopRefreshing()
            return true
        }
        return false
    }

    private fun applyRestaurantResponse(
        envelope: Envelope<RestaurantResponse>
    ) {

        // Swaps in the response's list and top messages and then pushes the new list into the
        // local vendor search strategy.
        restaurants = ArrayList()
        restaurants = envelope.resultObject.restaurants
        topMessages = envelope.resultObject.top_message

        updateLocalVendorsCache()
    }

    private fun updateLocalVendorsCache() {
        LocalVendorsSearchStrategy.updateLocalRestaurants(restaurants!!)
    }

    /**
     * The recommendations argument is passed straight to vendor-list tracking; the only caller
     * passes null.
     */
    private fun trackRestaurantsLoaded(response: RecommendationsResponse?) {
        AnalyticsTracker.trackVendorList(
            "",
            restaurants!!,
            cuisinesSelectedIds,
            filterNames,
            fetchSource,
            response,
            context
        )
        AnalyticsTracker.trackDeepLink(context, DeepLinkParams.uri)
    }

    private fun openDeepLinkRestaurantIfNeeded() {
        // Matches the pending deep-link restaurant id case-insensitively and clears it after
        // opening, so each id opens at most once.
        val restaurant = restaurants?.firstOrNull {
            DeepLinkParams.restId.equals(it.id, ignoreCase = true)
        }
        if (restaurant != null) {
            openDeepLinkRestaurant(restaurant)
            DeepLinkParams.clearRestaurantId()
        }
    }

    private fun openDeepLinkRestaurant(restaurant: RestaurantSummary) {
        LocalDataStore.clearMenuItems()
        mView.showRestaurantDetails(restaurant)
        // The source label is set before tracking so this click is reported as coming from a deep
        // link.
        listSource = "deeplink"
        trackRestaurantClick(restaurant)
    }

    /**
     * Each restaurant load adds a new dynamic-link subscription for the view's current intent;
     * nothing happens when the view has no intent.
     */
    private fun handleIntentLinks() {
        val intent: Intent? = mView.getIntent()
        if (intent != null) {
            compositeDisposable.add(
                DynamicLinks.observeDynamicLinks(FirebaseDynamicLinks.getInstance(), intent)
                    .subscribe(
                        { uri: Uri -> handleUri(uri) },
                        { e: Throwable -> handleLinkError(e) })
            )
        }
    }

    /**
     * Link parameters are stored first, because every handler in handleStartup reads them from
     * DeepLinkParams.
     */
    private fun handleUri(uri: Uri) {
        DeepLinkParams.handleUri(uri)
        handleStartup()
        mView.onDeepLinkHandled()
    }

    private fun handleLinkError(e: Throwable) {
        AppLogger.logTagged(this.javaClass.simpleName, e.toString())
    }

    /**
     * Each handler consumes its own DeepLinkParams value, so repeated calls act only on values set
     * since the previous call.
     */
    private fun handleStartup() {
        handleGuestLink()
        handlePendingLink()
        handleDeepLinkAction()
        handleDeepLinkVertical()
    }

    private fun handleGuestLink() {
        // A guest link opens only when no profile is stored and is cleared once opened.
        if (DeepLinkParams.guestLink != null && Preferences.getInstance(context).profile == null) {
            mView.openGuestLink(DeepLinkParams.guestLink)
            DeepLinkParams.clearGuestLink()
        }
    }

    private fun handlePendingLink() {
        if (DeepLinkParams.pendingLink != null) {
            mView.openPendingLink(DeepLinkParams.pendingLink)
            DeepLinkParams.pendingLink = null
        }
    }

    /**
     * The welcome screen needs a stored profile; the other actions need the Black user status
     * check to pass. The action is cleared whether or not anything was shown.
     */
    private fun handleDeepLinkAction() {
        val action = DeepLinkParams.action
        if (action != null) {
            if (Preferences.getInstance(context).profile != null && action.equals("welcome", ignoreCase = true)) {
                mView.showWelcome()
            }
            if (BlackCommon.checkBlackUserStatus(CarriageApplication.context)) {
                if (!BlackCommon.isValidBlackSubscriber(context) && BlackCommon.isUnsubscribe(context)
                    && action.equals("shouldResetCalculation", ignoreCase = true)
                ) {
                    mView.showResetCalculation()
                }
                if (action.equals("info", ignoreCase = true)) {
                    mView.showBlackInfo()
                }
                if (action.equals("restart", ignoreCase = true)) {
                    mView.showRestartSubscription()
                }
            }
            DeepLinkParams.action = null
        }
    }

    private fun handleDeepLinkVertical() {
        // The saved id is read before a deep-link id clears stored verticals, so it survives for
        // fallback when no deep-link id is set.
        val savedVerticalId = LocalDataStore.getVertical().vertical_id
        val deepLinkVerticalId = DeepLinkParams.verticalId
        if (deepLinkVerticalId != null) {
            LocalDataStore.clearVerticals()
        }
        applyVerticalSelection(deepLinkVerticalId, savedVerticalId)
        openDeepLinkRestaurantIfNeeded()
    }

    private fun applyVerticalSelection(deepLinkVerticalId: String?, savedVerticalId: String?) {
        // A deep-link id that matches no loaded vertical yields null, which is saved and gives
        // selectVertical an index of −1.
        val vertical = resolveVertical(vertivcals, deepLinkVerticalId, savedVerticalId)
        LocalDataStore.saveVertical(vertical)
        mView.selectVertical(vertivcals.indexOf(vertical))
    }

    // A deep-linked vertical wins; otherwise the saved one, falling back to the first.
    private fun resolveVertical(
        verticals: List<VerticalModel>,
        deepLinkVerticalId: String?,
        savedVerticalId: String?
    ): VerticalModel? {
        // Without a deep-link id the fallback uses first(), which throws NoSuchElementException if
        // no verticals have been loaded yet.
        return if (deepLinkVerticalId != null) {
            findVertivalById(verticals, deepLinkVerticalId)
        } else {
            findVertivalById(verticals, savedVerticalId) ?: verticals.first()
        }
    }

    /**
     * Kept as fields so renderSwimLanes can remove the same instances before observing again;
     * otherwise each restaurant load would add another observer.
     */
    private val swimLanesObserver = Observer<List<SwimLaneListing>> { onSwimLanesLoaded(it) }
    private val restaurantSummariesObserver = Observer<List<RestaurantSummary>> { onRestaurantSummaries(it) }

    /**
     * Gives the component the current restaurants before loading so lanes and CPC ids are derived
     * from the fresh list; results come back through the two observers.
     */
    private fun renderSwimLanes() {

        restaurants?.let {
            swimLaneComponent.setAllRestaurants(it)
        }

        mView?.let {
            swimLaneComponent.swimLanesLiveData.removeObserver(swimLanesObserver)
            swimLaneComponent.swimLanesLiveData.observe(it, swimLanesObserver)
        }

        mView?.let {
            swimLaneComponent.restaurantsLiveData.removeObserver(restaurantSummariesObserver)
            swimLaneComponent.restaurantsLiveData.observe(it, restaurantSummariesObserver)
        }

        swimLaneComponent.loadSwimLanes()
    }

    /**
     * The lanes are stored first so later re-renders triggered by other loads keep them.
     */
    private fun onSwimLanesLoaded(lanes: List<SwimLaneListing>) {

        swimLaneItems = lanes

        showHomeItems(
            loadedPlans = blackPlansLoaded,
            topMessages = topMessages,
            swimLaneItems = lanes,
            restaurants = restaurants
        )
    }


    /**
     * Only the ids are used; the matching restaurants are taken from this presenter's own list.
     */
    private fun onRestaurantSummaries(items: List<RestaurantSummary>) {

        val itemIds = items.map { it.id }
        updateCpcRestaurants(itemIds)
    }

    /**
     * Both calls dereference mView without a null check, so a view must be attached.
     */
    private fun setLoadingState(listVisibility: Boolean) {
        mView.setListVisibility(listVisibility)
        mView.showLoading()
    }

    private fun renderWithoutBlack() {
        blackPlansLoaded = false
        showHomeItems(
            false,
            topMessages,
            swimLaneItems,
            restaurants
        )
    }

    /**
     * Sets the countdown running, empties lanes, restaurants and messages, renders that empty
     * state and then asks the view to reload.
     */
    fun resetHome() {
        clearLocalData()
        resetSwimLanes()
        showHomeItems(blackPlansLoaded, topMessages, swimLaneItems, restaurants)
        reloadHome()
    }

    private fun clearLocalData() {
        // Marking the countdown running lets subscribeCrownUpdates fetch tiers again on the next
        // restaurant load; handleJokerResult sets it false when an offer is shown.
        CrownCountdown.running = true
        resetSwimLanes()
        resetRestaurantCache()
    }

    private fun resetSwimLanes() {
        swimLaneItems = ArrayList()
        // These setValue calls publish empty lists to the lane observers and must run on the main
        // thread.
        swimLaneComponent.swimLanesLiveData.setValue(swimLaneItems)
        swimLaneComponent.restaurantsLiveData.setValue(emptyList())
    }

    private fun resetRestaurantCache() {
        restaurants = ArrayList()
        topMessages = ArrayList()
    }

    private fun clearUserAndRefresh(context: Context) {
        Preferences.getInstance(context).clearUserCache()
        refreshProfile(context)
    }

    /**
     * Saves the area found by the current area's id again; a current area must already be stored,
     * since its area_id is read without a null check.
     */
    private fun refreshCurrentArea() {
        LocalDataStore.saveCurrentArea(
            LocalDataStore.findAreaWrapper(LocalDataStore.getCurrentArea().area_id)
        )
    }

    /**
     * Disposes both crown streams and clears offer items only when both subscriptions exist; if
     * only one was started, nothing is cancelled.
     */
    fun cancelCrownRequests() {
        if (crownDisposable != null && jokerDisposable != null) {
            crownDisposable!!.dispose()
            jokerDisposable!!.dispose()
            crownViewModel.setOfferItems(ArrayList())
        }

    }

    fun loadRestaurants(context: Context) {
        // Cancels a still-running earlier request so its result cannot overwrite this one's.
        disposeRestaurantsRequest()

        val observable1 =
            apiManager.getRestaurantsRetrofit(
                LocalDataStore.getCurrentArea().area_id,
                cuisinesSelectedIds.joinToString { it }.replace(" ", "")
            )
        val observable2 = apiManager.checkAppUpdateRetrofit("2.1.192")

        // The zip emits only when both the restaurant and update-check calls return;
        // checkAppUpdate may alter the restaurant envelope before onRestaurantsLoaded sees it.
        restaurantsDisposable = Observable.zip(observable1, observable2, checkAppUpdate())
            .doOnError {
                mView.hideLoading()
                mView.showLoadError()
                mView.stopRefreshing()
            }.retryWhen {
                // After a failure the request is resubscribed only when refreshSubject emits;
                // unlike loadInitialData, a completed request is not repeated.
                refreshSubject
            }.subscribe(
                { restaurantReposeEnvelop ->
                    onRestaurantsLoaded(
                        context,
                        restaurantReposeEnvelop
                    )
                },
                { it.printStackTrace() })


        compositeDisposable.add(restaurantsDisposable!!)

    }

    /**
     * Any status other than 200, such as 500, shows the update toast, sets hasUpdateError and
     * nulls the restaurant list so onRestaurantsLoaded stops early; a 200 clears the toast and the
     * flag.
     */
    private fun checkAppUpdate(): BiFunction<Envelope<RestaurantResponse>, Response<Envelope<RestaurantResponse>>, Envelope<RestaurantResponse>> =
        BiFunction { restaurantReposeEnvelop, updateResponse ->
            if (updateResponse.code() != 200) {
                mView.showToast("update")
                hasUpdateError = true
                restaurantReposeEnvelop.resultObject?.restaurants = null
            } else {
                mView.showToast(null)
                hasUpdateError = false
            }
            restaurantReposeEnvelop
        }

    /**
     * Disposes the previous request only when one exists and is still active.
     */
    private fun disposeRestaurantsRequest() {
        when (restaurantsDisposable) {
            null -> return
            else -> {
                if (!restaurantsDisposable!!.isDisposed) restaurantsDisposable!!.dispose()
            }
        }
    }

    /**
     * An empty vertical list opens filters instead; otherwise the stored list is replaced and the
     * saved selection is restored, falling back to the first vertical.
     */
    private fun handleVerticalResponse(verticalReposeEnvelop: Envelope<VerticalResponse>) {
        if (verticalReposeEnvelop.resultObject.verticals.isNotEmpty()) {
            vertivcals.clear()
            vertivcals.addAll(verticalReposeEnvelop.resultObject.verticals)
            // Restore last selected vertical
            val selectedVertivalId = LocalDataStore.getVertical().vertical_id

            var selectedVertival = findVertivalById(
                vertivcals,
                selectedVertivalId
            )

            // Fallback: select first vertical if none selected
            if (selectedVertival == null) {
                selectedVertival = vertivcals.first()
            }

            // The resolved vertical is saved back even when unchanged, so a fallback to the first
            // becomes the stored selection.
            LocalDataStore.saveVertical(selectedVertival)

            mView.showVertical(selectedVertival)
            mView.showVerticals(vertivcals)
            showVerticals(vertivcals)
            mView.showSearchAreas()
        } else {
            mView.openFilters()
        }

    }

    private fun showVerticals(vertivcals: List<VerticalModel>) {
        // The view receives its own mutable copy, so changes it makes do not reach the presenter's
        // list; selection starts at index 0.
        val verticals: MutableList<VerticalModel> = ArrayList(vertivcals)
        mView.openVertical(verticals, 0)
    }

    /**
     * Returns the first vertical whose id equals id case-insensitively, or null when none match.
     */
    private fun findVertivalById(
        verticals: List<VerticalModel>,
        id: String?
    ): VerticalModel? {
        return verticals.firstOrNull {
            it.vertical_id.equals(
                id,
                true
            )
        }
    }

    /**
     * Only Success results are used. Tiers are always stored; an empty tier list stops there, and
     * otherwise the data's second and third components go to loadJokerOffer as its campaign id and
     * rating tiers.
     */
    private fun handleRatingMappingResult(it: ApiResult<JokerTiers>) {
        if (it is Success) {
            crownViewModel.setTiers(it.data.tiers)

            when {
                it.data.tiers.isEmpty() -> return
                else -> {
                    val (_, delinquencyLocks, ratingsMapping) = it.data
                    loadJokerOffer(
                        delinquencyLocks,
                        ratingsMapping,
                        areaId
                    )
                }
            }
        }
    }

    /**
     * Tiers are fetched only for a stored profile while the countdown is marked running; failures
     * go to handleError, which does nothing.
     */
    private fun subscribeCrownUpdates() {
        val profile: Profile? = Preferences.getInstance(context).profile
        if (profile != null && CrownCountdown.running) {

            crownDisposable = crownViewModel.getTiersUseCase.getTiers().subscribe(
                { this.handleRatingMappingResult(it) },
                { this.handleError(it, false) })

            compositeDisposable.add(crownDisposable!!)

        }
    }

    /**
     * Both helpers build the same list from the current restaurants, and the second result is the
     * one kept as restaurants.
     */
    private fun mergeRestaurants(filteredRestaurants: List<RestaurantSummary>) {
        val mainList =
            insertBannerList(filteredRestaurants)
        val filteredList =
            insertBannerListCopy(
                filteredRestaurants
            )
        restaurants = mainList
        restaurants = filteredList
    }

    /**
     * Leaves restaurants without any item whose id is listed, keeping the rest in order; a null
     * list stays null.
     */
    private fun markRestaurantsAsCPC(filteredRestaurants: List<String>) {
        val restaurantList = restaurants?.toMutableList()
        restaurantList?.removeAll { item -> filteredRestaurants.contains(item.id) }
        restaurants = restaurantList

        val remainingList = restaurantList?.toMutableList()
        remainingList?.removeAll { item -> filteredRestaurants.contains(item.id) }
        restaurants = remainingList
    }

    /**
     * Inserts at index 2 only when the list has more than two items; otherwise the list is
     * returned unchanged, and null stays null.
     */
    private fun insertBannerListCopy(
        filteredRestaurants: List<RestaurantSummary>
    ): List<RestaurantSummary>? {
        val insertedList = restaurants?.toMutableList()
        if ((insertedList?.size ?: 0) > 2 && insertedList != null) {
            insertedList.addAll(2, filteredRestaurants)
        }
        return insertedList
    }

    private fun insertBannerList(
        filteredRestaurants: List<RestaurantSummary>
    ): List<RestaurantSummary>? {
        val insertedList = restaurants?.toMutableList()
        if ((insertedList?.size ?: 0) > 2 && insertedList != null) {
            insertedList.addAll(2, filteredRestaurants)
        }
        return insertedList
    }

    private fun loadJokerOffer(
        campaignId: String,
        ratingTiers: List<Int>, areaId: String
    ) {
        // The restaurant list is read when the offer result arrives, so it reflects any reordering
        // done since the request started.
        jokerDisposable = crownViewModel.getJokerOffersUseCase
            .getJokerOffers(campaignId, ratingTiers, areaId)
            .subscribe(
                {
                    handleJokerResult(it, restaurants)
                },
                {
                    it.printStackTrace()
                }
            )

        compositeDisposable.add(jokerDisposable!!)
    }

    /**
     * Needs a Success with an offer and an attached view; r must be non-null. Offer items are
     * matched against a copy of the list.
     */
    private fun handleJokerResult(
        it: ApiResult<JokerOffer>,
        r: List<RestaurantSummary>?
    ) {
        if (it is Success) {
            if (!isViewAttached()) return
            if (!it.data.hasOffer) return

            crownViewModel.selectJokerOffer(it.data)
            val restaurants = ArrayList(r!!)
            crownViewModel
                .setOfferItems(it.data.matchOfferRestaurants(restaurants))

            when {
                !crownViewModel.offerItems.isEmpty() -> {
                    val duration = it.data
                        .remainingDuration

                    val countdown = CrownCountdown
                    // Converts the remaining milliseconds to whole seconds, dropping the
                    // remainder: 90500 ms becomes 90.
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(duration.toLong())
                    countdown.totalSeconds = seconds

                    val profile = Preferences.getInstance(context).profile

                    when {
                        profile == null -> return
                        else -> {
                            if (!jokerOfferShown) {
                                // Stopping the countdown keeps subscribeCrownUpdates from fetching
                                // tiers again until resetHome sets it running.
                                countdown.running = false

                                mView.showJokerOffer()

                                postConnectivityTick()
                            }
                        }
                    }
                }
                else -> mView.refreshJokerBanner()
            }
        }
    }

    /**
     * Observes the countdown LiveData with the view as lifecycle owner, so the observer stops
     * receiving updates when the view's lifecycle ends.
     */
    fun postConnectivityTick() {
        mView?.let {
            CrownCountdown.liveData.observe(it, networkStateObserver)
        }
    }

    fun stopObservingCountdown() {
        CrownCountdown.liveData.removeObserver(networkStateObserver)
    }

    // Errors are not surfaced on the home screen.
    override fun handleError(e: Any, showError: Boolean) {
    }

    companion object {
        /**
         * Shared by all instances: one emission re-runs failed restaurant loads, retries and
         * repeats vertical/settings loads, and refreshes the joker banner.
         */
        var refreshSubject: PublishSubject<Long> = PublishSubject.create()
            private set

        private val welcomeSubject: PublishSubject<String> = PublishSubject.create()
        /**
         * Shared analytics labels: fetchSource is reset by each render and sent with vendor-list
         * tracking; listSource is sent with restaurant clicks.
         */
        var fetchSource = "NORMAL_FETCH"
        var listSource = "list"
    }
}
