/*
 * Robolectric tests of adding a saved picture from kbthmes. With the storage permission granted,
 * the upload button opens a dialog whose gallery or camera choice starts a pick or capture intent.
 * The test plays the other app's part by writing a 400x200 PNG and returning the result, after
 * which the app starts the uCrop screen. cropAndCheckStored runs that crop screen, feeds its
 * result back and reopens the list to count the saved pictures. Without the permission, the app
 * only requests it and shows a toast.
 */
package com.elnovia;

import static com.elnovia.ThemesTest.openThemes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /** A 400x200 picture, as a camera or a gallery would hand it over. */
    private static void writePicture(File file) throws Exception {
        // PNG is lossless, so the crop screen gets the exact 400x200 pixels written here.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static kbthmes uploadWithPermission() throws Exception {
        // The permission is granted first, so the upload click opens the choice dialog instead of
        // requesting the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        kbthmes themes = openThemes();
        themes.findViewById(R.id.uploadbtn).performClick();
        return themes;
    }

    /** Plays the system's part for the crop screen that the app starts, then checks the stored picture. */
    private static void cropAndCheckStored(kbthmes themes, int stored) throws Exception {
        // The crop request must be the next started intent, so any earlier intent has to have been
        // consumed already.
        Intent cropRequest = shadowOf(themes).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // The result code and intent that the crop activity set during setup are delivered to the
        // themes screen, as the system would deliver them.
        shadowOf(themes).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // After storing the picture, the themes screen starts a new kbthmes.
        assertEquals(kbthmes.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());

        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
        // From a 400x200 source, the crop keeps the full 200-pixel height and trims the width to
        // 267, about 4:3.
        assertEquals(267, cropped.getWidth());
        assertEquals(200, cropped.getHeight());

        // The stored bytes come from MediaStore.getBitmap, which Robolectric answers with a blank bitmap.
        kbthmes reopened = openThemes();
        // stored is the expected number of saved pictures; the last saved row, at stored - 1,
        // shows that picture's bytes, and w1 follows right after the saved rows.
        assertEquals(stored, reopened.getDbList().size());
        assertArrayEquals(reopened.getDbList().get(stored - 1).getImage(), reopened.imgByte.get(stored - 1));
        assertArrayEquals(reopened.getByteImage(R.drawable.w1), reopened.imgByte.get(stored));
    }

    @Test
    public void galleryPictureIsCroppedAndSaved() throws Exception {
        kbthmes themes = uploadWithPermission();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(themes).getNextStartedActivity();
        // The gallery choice asks for content with ACTION_GET_CONTENT; the test answers with a
        // file URI in the cache directory.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(themes.getCacheDir(), "picked.png");
        writePicture(picked);
        shadowOf(themes).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndCheckStored(themes, 1);
    }

    /** Starts the camera from the upload dialog and plays the camera's part, as far as its result. */
    private static Intent takePicture(kbthmes themes) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(themes).getNextStartedActivity();
        // The camera is told where to write through EXTRA_OUTPUT, a URI whose authority is the
        // app's package.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.elnovia", output.getAuthority());
        // The picture is written to the file named by the URI's last segment, inside the app's
        // external Pictures directory.
        writePicture(new File(themes.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        return capture;
    }

    @Test
    public void cameraPictureIsCroppedAndSavedEvenIfThemesIsRecreatedMeanwhile() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the package manager resolves a camera
        // for the capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        kbthmes themes = uploadWithPermission();
        // The result carries no data, so the app has to find the picture at the output location it
        // chose itself.
        shadowOf(themes).receiveResult(takePicture(themes), Activity.RESULT_OK, null);
        cropAndCheckStored(themes, 1);

        // Android may destroy the screen while the camera is in front; the result then reaches a new
        // one before it has loaded its list.
        themes = uploadWithPermission();
        Intent capture = takePicture(themes);
        Bundle state = new Bundle();
        // The state is saved and a new kbthmes is created from it, which must still know the
        // output location when the capture result arrives.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(themes, state);
        kbthmes recreated = Robolectric.buildActivity(kbthmes.class).create(state).start().get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);
        // Two pictures are expected now: the one from the first round plus this one.
        cropAndCheckStored(recreated, 2);
    }

    @Test
    public void uploadWithoutPermissionOnlyAsksForIt() throws Exception {
        kbthmes themes = openThemes();
        themes.findViewById(R.id.uploadbtn).performClick();
        // Without the grant, the click shows this toast and requests WRITE_EXTERNAL_STORAGE, and
        // no dialog with a gallery choice appears.
        assertEquals(" Press Allow Or Enable the storage permission for this Application from your Phone Settings", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(themes).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
    }
}
