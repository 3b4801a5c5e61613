package com.elnovia;

import android.arch.persistence.room.Room;

import com.elnovia.database.UserPicturesDatabase;

/**
 * The app's Application: it holds the Room database of the user's saved pictures, which the theme
 * list reaches through myApp.
 */
public class Application extends android.app.Application {

    public static Application myApp;

    public UserPicturesDatabase room;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        room = Room.databaseBuilder(this, UserPicturesDatabase.class, "user_pictures").build();
    }

    public UserPicturesDatabase getRoom() {
        return room;
    }
}
