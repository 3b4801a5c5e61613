/*
 * Robolectric tests for three helpers: RealPathUtil's conversion of picture URIs into file paths,
 * LogUtil's tagged logging, and MyBounceInterpolator's curve. The path test registers
 * MediaProvider under the MediaStore authority, so that media queries are answered from the id
 * alone, and then compares the paths returned for a document URI and a plain media URI. The log
 * test reads messages back from Robolectric's captured log by tag.
 */
package com.elnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** Stands in for the media provider: the picture with id N lies at /sdcard/DCIM/N.jpg; id 0 is missing. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The id comes from the first selection argument when the caller passes one, and
            // otherwise from the URI's last segment, so both query styles map to the same file
            // name.
            String id = selectionArgs == null ? uri.getLastPathSegment() : selectionArgs[0];
            // The columns are whatever the caller asked for, and each row holds one value, which
            // matches a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Id 0 yields an empty cursor, which the test expects RealPathUtil to turn into an
            // empty string.
            if (!id.equals("0")) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/" + id + ".jpg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void realPathUtilFindsThePictureFileInEachVariant() {
        // The provider is registered before any lookup, so RealPathUtil's queries on the media
        // authority reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        String documents = "com.android.providers.media.documents";
        assertEquals("/sdcard/DCIM/42.jpg", RealPathUtil.getRealPathFromURI_API19(context, DocumentsContract.buildDocumentUri(documents, "image:42")));
        assertEquals("", RealPathUtil.getRealPathFromURI_API19(context, DocumentsContract.buildDocumentUri(documents, "image:0")));
        Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        assertEquals("/sdcard/DCIM/7.jpg", RealPathUtil.getRealPathFromURI_API11to18(context, picture));
        assertEquals("/sdcard/DCIM/7.jpg", RealPathUtil.getRealPathFromURI_BelowAPI11(context, picture));
    }

    @Test
    public void logUtilTagsWithThePrefixAndAddsTheStackTrace() {
        LogUtil.LogMessage("Main", "opened");
        LogUtil.LogError("Help", "failed", new IllegalStateException("no text"));
        // LogUtil prefixes each tag with "pakplagetypelog_", so a message logged for Main is found
        // under pakplagetypelog_Main.
        assertEquals("opened", ShadowLog.getLogsForTag("pakplagetypelog_Main").get(0).msg);
        String error = ShadowLog.getLogsForTag("pakplagetypelog_Help").get(0).msg;
        // The error text is the message, a colon, the exception's string form, and then its stack
        // trace, whose frames include this test class.
        assertTrue(error.startsWith("failed: java.lang.IllegalStateException: no text"));
        assertTrue(error.contains("at com.elnovia.HelpersTest"));
    }

    @Test
    public void bounceStartsAtZeroOvershootsAndSettlesAtOne() {
        // The curve is checked at three points: 0 maps to 0, 0.15 overshoots past 1, and 5, far
        // past the end, settles at 1 within 1e-6.
        MyBounceInterpolator bounce = new MyBounceInterpolator(0.2, 20);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertTrue(bounce.getInterpolation(0.15f) > 1f);
        assertEquals(1f, bounce.getInterpolation(5f), 1e-6);
    }
}
