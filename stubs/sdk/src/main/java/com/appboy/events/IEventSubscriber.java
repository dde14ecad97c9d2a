/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.events.IEventSubscriber, not served
 * here): a listener for one kind of SDK event.
 */
package com.appboy.events;

public interface IEventSubscriber<T> {
    void trigger(T event);
}
