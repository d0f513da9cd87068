/*
 * Builds the Room database file bp_tracker.db once in onCreate, then publishes the application
 * through a static field that getInstance reads.
 */
package com.renlario.bptrackerandroidapp;

import android.app.Application;

import androidx.room.Room;

import roomDb.BpTrackerDataBase;

/**
 * The application: builds the readings database when the app starts.
 */
public class BpTracker extends Application {
    private static BpTracker instance;

    public BpTrackerDataBase database;

    @Override
    public void onCreate() {
        super.onCreate();
        database = Room.databaseBuilder(this, BpTrackerDataBase.class, "bp_tracker.db").build();
        // instance is set only after database is built, so a non-null instance already has its
        // database.
        instance = this;
    }

    /** The running application, or null before it started. */
    public BpTracker getInstance() {
        return instance;
    }
}
