/*
 * Stand-in for Google Tag Manager (com.google.android.gms.tagmanager.ContainerHolder, from
 * play-services-tagmanager, not served here): the result of loading a container.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result, Releasable {

    void refresh();
}
