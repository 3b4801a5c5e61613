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
import android.provider.MediaStore;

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
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static kbthmes uploadWithPermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        kbthmes themes = openThemes();
        themes.findViewById(R.id.uploadbtn).performClick();
        return themes;
    }

    /** Plays the system's part for the crop screen that the app starts, then checks the stored picture. */
    private static void cropAndCheckStored(kbthmes themes) throws Exception {
        Intent cropRequest = shadowOf(themes).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        shadowOf(themes).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(kbthmes.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());

        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
        assertEquals(267, cropped.getWidth());
        assertEquals(200, cropped.getHeight());

        // The stored bytes come from MediaStore.getBitmap, which Robolectric answers with a blank bitmap.
        kbthmes reopened = openThemes();
        assertEquals(1, reopened.getDbList().size());
        assertArrayEquals(reopened.getDbList().get(0).getImage(), reopened.imgByte.get(0));
        assertArrayEquals(reopened.getByteImage(R.drawable.w1), reopened.imgByte.get(1));
    }

    @Test
    public void galleryPictureIsCroppedAndSaved() throws Exception {
        kbthmes themes = uploadWithPermission();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(themes).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(themes.getCacheDir(), "picked.png");
        writePicture(picked);
        shadowOf(themes).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndCheckStored(themes);
    }

    @Test
    public void cameraPictureIsCroppedAndSaved() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        kbthmes themes = uploadWithPermission();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(themes).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.elnovia", output.getAuthority());

        writePicture(new File(themes.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        shadowOf(themes).receiveResult(capture, Activity.RESULT_OK, null);
        cropAndCheckStored(themes);
    }

    @Test
    public void uploadWithoutPermissionOnlyAsksForIt() throws Exception {
        kbthmes themes = openThemes();
        themes.findViewById(R.id.uploadbtn).performClick();
        assertEquals(" Press Allow Or Enable the storage permission for this Application from your Phone Settings", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(themes).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
    }
}
