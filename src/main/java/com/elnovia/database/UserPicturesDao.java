/*
 * Room queries on DbUserPictures: list all rows in id order, fetch one by id, count rows, delete
 * one by id, and insert; getById returns null when no row matches.
 */
package com.elnovia.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface UserPicturesDao {

    @Query("SELECT * FROM DbUserPictures ORDER BY picID")
    List<DbUserPictures> getAll();

    @Query("SELECT * FROM DbUserPictures WHERE picID = :picID")
    DbUserPictures getById(int picID);

    @Query("SELECT COUNT(*) FROM DbUserPictures")
    int getNumberOfRows();

    @Query("DELETE FROM DbUserPictures WHERE picID = :picID")
    void deleteByUserId(int picID);

    @Insert
    void insert(DbUserPictures picture);
}
