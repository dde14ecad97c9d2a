/*
 * Subscribes to Appboy feed updates and splits each update into advertising and announcement
 * cards, which it hands to the view on the UI thread. getFeedItems groups the latest announcement
 * cards by creation day and flattens them, with each day's formatted date label placed before that
 * day's cards. The two card lists are replaced on every update, and feedSubscriber is created by
 * subscribeToFeed and removed by unsubscribeFromFeed or pauseFeed. dispatchFeedUpdate casts mView,
 * so the attached view must be a NewsFeedActivity.
 */
package com.brilato.android.ui.activities.newsfeed;

import android.content.Context;
import android.util.Pair;

import app.helpers.AppUtils;
import app.helpers.DayMonthYear;

import com.appboy.Appboy;
import com.appboy.enums.CardCategory;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;
import com.brilato.android.BasePresenter;
import com.brilato.android.data.local.Preferences;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.observables.GroupedObservable;

import io.reactivex.Observable;

public class NewsFeedPresenter extends BasePresenter<NewsFeedView> {

    /**
     * Replaced on every subscribeToFeed call, and removal uses whichever instance was set last.
     */
    private IEventSubscriber<FeedUpdatedEvent> feedSubscriber;
    private List<Card> advertisingCards = new ArrayList<>();
    private List<Card> announcementCards = new ArrayList<>();
    private Context context;

    NewsFeedPresenter(Context context) {
        this.context = context;
    }


    /**
     * Keys are walked in descending order. With keys d1 < d2 the result is [label(d2), d2's cards,
     * label(d1), d1's cards]. Labels use the language stored in Preferences.
     */
    private List<Object> buildFeedItems(TreeMap<DayMonthYear, List<Card>> grouped) {
        List<Object> feedPipeline = new ArrayList<>();
        for (DayMonthYear dayMonthYear : grouped.descendingKeySet()) {
            feedPipeline.add(AppUtils.formatDate(dayMonthYear, Preferences.getInstance(context).getLanguage(), context));
            feedPipeline.addAll(grouped.get(dayMonthYear));

        }
        return feedPipeline;
    }

    private TreeMap<DayMonthYear, List<Card>> groupByDate(List<Card> newsFeedItems) {

        final TreeMap<DayMonthYear, List<Card>> groupedTreeMap = new TreeMap<>();
        // No scheduler is given, so the chain runs synchronously and the map is complete before it
        // is returned.
        Observable.fromIterable(newsFeedItems)
                .groupBy(NewsFeedPresenter::getCardDateGroup)
                .toList()
                .subscribe(new BiConsumer<List<GroupedObservable<DayMonthYear, Card>>, Throwable>() {


                    @Override
                    public void accept(List<GroupedObservable<DayMonthYear, Card>> groupedObservablesList, Throwable throwable) throws Exception {
                        for (GroupedObservable<DayMonthYear, Card> source : groupedObservablesList) {
                            List<Card> cards = new ArrayList<>();
                            source.subscribe(new Consumer<Card>() {
                                @Override
                                public void accept(Card item) throws Exception {
                                    cards.add(item);
                                }
                            });
                            // A key already in the map has its cards appended; otherwise the new
                            // list is stored.
                            if (groupedTreeMap.get(source.getKey()) != null) {
                                groupedTreeMap.get(source.getKey()).addAll(cards);
                            } else {
                                groupedTreeMap.put(source.getKey(), cards);
                            }

                        }
                    }
                });
        return groupedTreeMap;
    }


    /**
     * Maps the card's creation timestamp to the day group used as the TreeMap key.
     */
    private static DayMonthYear getCardDateGroup(Card card) throws Exception {
        long createdAtTimeStamp = card.getCreated();
        return AppUtils.dateFromTimestamp(createdAtTimeStamp);
    }
    private void handleFeedUpdate(FeedUpdatedEvent event) {
        mView.hideProgress();
        advertisingCards = event.getFeedCards(CardCategory.ADVERTISING);
        event.getUnreadCardCount();
        announcementCards = event.getFeedCards(CardCategory.ANNOUNCEMENTS);
        // The pair order is advertising cards first and announcement cards second.
        mView.showFeed(new Pair<>(advertisingCards, announcementCards));
    }

    /**
     * The view is updated through runOnUiThread, so it always runs on the main thread whatever
     * thread delivers the event.
     */
    private void dispatchFeedUpdate(final FeedUpdatedEvent event) {
        ((NewsFeedActivity) mView).runOnUiThread(() -> handleFeedUpdate(event));
    }

    /**
     * Recomputed on every call from the most recent announcement cards, and empty before the first
     * update arrives.
     */
    public List<Object> getFeedItems() {
        return buildFeedItems(groupByDate(this.announcementCards));
    }

    public List<Card> getAdvertisingCards() {
        return advertisingCards;
    }

    /**
     * Each call creates a new subscriber and registers it with Appboy.
     */
    public void subscribeToFeed() {
        feedSubscriber = feedUpdatedEvent -> {
            dispatchFeedUpdate(feedUpdatedEvent);
        };
        Appboy.getInstance(context).subscribeToFeedUpdates(feedSubscriber);
    }

    public void unsubscribeFromFeed() {
        Appboy.getInstance(this.context).removeSingleSubscription(this.feedSubscriber, FeedUpdatedEvent.class);
    }

    public void refreshFeed() {
        // Only requests a refresh; the cards come back through the feed subscriber.
        Appboy.getInstance(this.context).requestFeedRefresh();
    }

    public void pauseFeed() {
        Appboy.getInstance(this.context).removeSingleSubscription(this.feedSubscriber, FeedUpdatedEvent.class);
    }
}
