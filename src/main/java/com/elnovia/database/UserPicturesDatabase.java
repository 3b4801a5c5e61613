/*
 * Room database holding only the DbUserPictures table at schema version 1; userpicDao gives its
 * queries.
 */
package com.elnovia.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {DbUserPictures.class}, version = 1, exportSchema = false)
public abstract class UserPicturesDatabase extends RoomDatabase {

    public abstract UserPicturesDao userpicDao();
}
