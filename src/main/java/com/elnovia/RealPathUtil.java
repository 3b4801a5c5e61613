/*
 * Turns a content Uri for an image into a filesystem path by reading the MediaStore DATA column.
 * One method resolves a document Uri through its id against the external images table; the other
 * two query the given Uri directly, one of them through a CursorLoader.
 */
package com.elnovia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Static methods to use for file path conversion
 */

class RealPathUtil  {
          
    @SuppressLint("NewApi")

	public static String getRealPathFromURI_API19(Context context, Uri contentUri){
                  
          	  // For a document id like "image:42", the part after the colon, "42", is the
          	  // MediaStore _ID; an id with no colon throws ArrayIndexOutOfBoundsException.
          	  String wholeID = DocumentsContract.getDocumentId(contentUri);
              String id = wholeID.split(":")[1];
              
              String[] column = { MediaStore.Images.Media.DATA };     
          
              String sel = MediaStore.Images.Media._ID + "=?";
          
              Cursor cursor = context.getContentResolver().
                                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                                        column, sel, new String[]{ id }, null);
                
              // Stays empty if no image row has that id.
              String filePath = "";
           
              int columnIndex = cursor.getColumnIndex(column[0]);
                 
              if (cursor.moveToFirst()) {
                 filePath = cursor.getString(columnIndex);
              }
          
              cursor.close();
           
              return filePath;



    }

	@SuppressLint("NewApi")

	public static String getRealPathFromURI_API11to18(Context context, Uri contentUri)
	{

		String[] proj = { MediaStore.Images.Media.DATA };
		String result = null;



		// loadInBackground runs the query synchronously on the calling thread; the loader is never
		// started.
		CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();

		if(cursor != null)
		{
			// getColumnIndexOrThrow throws IllegalArgumentException if the result has no DATA
			// column.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			cursor.close();
		}
		return result;
	}

	public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String result = cursor.getString(column_index);
		cursor.close();
		return result;
	}
 
}
