/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.Appboy, not served here). Nothing is
 * sent: custom events and purchases are kept in memory (loggedCustomEvents, loggedPurchases),
 * users and their attributes too. The news feed holds the cards in feedCards (none until some
 * are put there); a refresh hands them to the feed subscribers.
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;
import com.appboy.models.outgoing.AppboyProperties;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Appboy {

    private static Appboy instance;

    /** Stand-in only: what the app sent, and the cards the feed holds. */
    public final List<Pair<String, AppboyProperties>> loggedCustomEvents = Collections.synchronizedList(new ArrayList<Pair<String, AppboyProperties>>());
    public final List<Object[]> loggedPurchases = Collections.synchronizedList(new ArrayList<Object[]>());
    public final List<Card> feedCards = Collections.synchronizedList(new ArrayList<Card>());
    public String pushRegistrationId;
    public int dataFlushRequests;

    private final Map<String, AppboyUser> users = new HashMap<>();
    private final List<IEventSubscriber<FeedUpdatedEvent>> feedSubscribers = new ArrayList<>();
    private AppboyUser currentUser = new AppboyUser(null);
    private boolean sessionOpen;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }

    /** Makes the user with this id current; the attributes set before stay with the earlier user. */
    public synchronized void changeUser(String userId) {
        if (userId == null || userId.isEmpty() || userId.equals(currentUser.getUserId())) {
            return;
        }
        AppboyUser user = users.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            users.put(userId, user);
        }
        currentUser = user;
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName != null && !eventName.trim().isEmpty()) {
            loggedCustomEvents.add(new Pair<>(eventName, properties));
        }
    }

    public void logPurchase(String productId, String currencyCode, BigDecimal price, int quantity, AppboyProperties properties) {
        if (productId != null && !productId.trim().isEmpty() && currencyCode != null && price != null && quantity > 0) {
            loggedPurchases.add(new Object[]{productId, currencyCode, price, quantity, properties});
        }
    }

    public void requestImmediateDataFlush() {
        dataFlushRequests++;
    }

    public void registerAppboyPushMessages(String registrationId) {
        pushRegistrationId = registrationId;
    }

    /** True when this opened a new session. */
    public synchronized boolean openSession(Activity activity) {
        boolean opened = !sessionOpen;
        sessionOpen = true;
        return opened;
    }

    public synchronized boolean closeSession(Activity activity) {
        boolean closed = sessionOpen;
        sessionOpen = false;
        return closed;
    }

    public void subscribeToFeedUpdates(IEventSubscriber<FeedUpdatedEvent> subscriber) {
        synchronized (feedSubscribers) {
            feedSubscribers.add(subscriber);
        }
    }

    public <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        if (eventClass == FeedUpdatedEvent.class) {
            synchronized (feedSubscribers) {
                feedSubscribers.remove(subscriber);
            }
        }
    }

    public void requestFeedRefresh() {
        FeedUpdatedEvent event = new FeedUpdatedEvent(new ArrayList<>(feedCards), currentUser.getUserId(), false, System.currentTimeMillis() / 1000);
        List<IEventSubscriber<FeedUpdatedEvent>> subscribers;
        synchronized (feedSubscribers) {
            subscribers = new ArrayList<>(feedSubscribers);
        }
        for (IEventSubscriber<FeedUpdatedEvent> subscriber : subscribers) {
            subscriber.trigger(event);
        }
    }
}
