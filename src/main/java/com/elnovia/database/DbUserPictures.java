package com.elnovia.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A picture the user saved as a theme, stored as JPEG bytes under a generated id.
 */
@Entity
public class DbUserPictures {

    @PrimaryKey(autoGenerate = true)
    private int picID;

    private byte[] image;

    public DbUserPictures(byte[] image) {
        this.image = image;
    }

    public int getPicID() {
        return picID;
    }

    public void setPicID(int picID) {
        this.picID = picID;
    }

    public byte[] getImage() {
        return image;
    }
}
