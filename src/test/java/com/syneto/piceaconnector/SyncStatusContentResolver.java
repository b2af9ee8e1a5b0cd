package com.syneto.piceaconnector;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's content resolver plus the sync-status listeners the phone's content service keeps
 * (ContentResolver.addStatusChangeListener / removeStatusChangeListener), which Robolectric leaves
 * to a missing system service. Set as a shadow in robolectric.properties.
 */
@Implements(ContentResolver.class)
public class SyncStatusContentResolver extends ShadowContentResolver {
    /** The registered observers, in order. */
    public static final List<SyncStatusObserver> observers = new ArrayList<>();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        synchronized (observers) {
            observers.add(callback);
        }
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        synchronized (observers) {
            observers.remove(handle);
        }
    }
}
