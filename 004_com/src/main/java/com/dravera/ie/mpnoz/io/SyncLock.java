package com.dravera.ie.mpnoz.io;

/** This class contains a shared lock object used for synchronization. */
public class SyncLock {
    /**
     * Code that synchronizes on this one static object excludes all other code synchronizing on
     * it.
     */
    public static final Object LOCK = new Object();
}
