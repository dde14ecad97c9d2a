/*
 * Stand-in for Google Tag Manager (com.google.android.gms.tagmanager.TagManager, from
 * play-services-tagmanager, not served here). No Tag Manager server is reachable, so a container
 * loads from its bundled default resource: the load succeeds when that raw resource can be read,
 * and fails otherwise.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;

public class TagManager {

    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
        Status status;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            in.read();
            status = Status.RESULT_SUCCESS;
        } catch (Exception e) {
            status = Status.RESULT_INTERNAL_ERROR;
        }
        final Status loaded = status;
        ContainerHolder holder = new ContainerHolder() {
            @Override
            public Status getStatus() {
                return loaded;
            }

            @Override
            public void refresh() {
            }

            @Override
            public void release() {
            }
        };
        return PendingResults.immediatePendingResult(holder);
    }
}
