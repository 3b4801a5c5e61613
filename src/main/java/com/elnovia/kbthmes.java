/*
 * Lists picture themes in a RecyclerView and lets the user add new ones taken with the camera or
 * picked from the gallery. The list holds the user's pictures stored through Room, followed by
 * fifteen bundled drawables. onCreate fetches the stored rows and encodes the drawables to JPEG
 * bytes on a worker thread, then sends REFRESH to hRefresh, which builds the adapter on the UI
 * thread. An upload runs through a storage-permission check, a camera/gallery dialog and a 4:3
 * crop in uCrop. MyAsyncTaskClass then inserts the cropped bytes, and the activity restarts itself
 * so the list is read again.
 */
package com.elnovia;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.karan.churi.PermissionManager.PermissionManager;
import com.elnovia.database.DbUserPictures;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class kbthmes extends AppCompatActivity implements RefereshThemesList , PicIdListener {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager recyclerViewLayoutManager;
    private RecylcerAdapter adapter ;
    private String mCurrentPhotoPath;
    private int GALLERY_PICTURE=123;
    /**
     * Request code for the camera intent. The gallery uses the literal 155, and the crop comes
     * back with UCrop.REQUEST_CROP.
     */
    private int CAMERA_REQUEST=321;
    private List<int[]> picImages = new ArrayList<>();
    PermissionManager permissionManager;
    /**
     * Shared with the adapter. Stored pictures come first in dbList order, followed by the fifteen
     * drawables, so positions in the adapter are indices into this list.
     */
    public List<byte[]> imgByte = new ArrayList<>();
    private static final String TAG=kbthmes.class.getSimpleName();
    private SetImageListener setImageListener;
    List<DbUserPictures> dbList=null;
    private Handler hRefresh;
    public static final int REFRESH = 12; // value can be any Integer to get message id
    private  ProgressDialog progressDialog;
    Button mUpload;
    Bitmap bitmap;
    String stringUri;
    /**
     * Upper bounds passed to uCrop for the cropped output: 5500 px wide by 3300 px high.
     */
    private static int maxHeight=3300;
    private static int maxWidth=5500;
    //camera

    Uri mSelectedImage;
    private boolean IS_PERMISSION_GRANTED=false;
    Uri destinationImage;
    /**
     * Incremented on each camera or gallery result. Because it is static, the count carries over
     * into the new instance that every saved crop starts.
     */
    private static int resultCount=0;
    File photo;
/**
 * Picture ids of the stored rows, kept at the same indices as the first dbList.size() entries of
 * imgByte. The bundled drawables have no id here.
 */
private List<Integer> picIdList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 115 is taken whenever data is present, whatever the result code. It only
        // records the returned uri, and a File built from that uri's string.
        if(requestCode==115  && data!=null)
        {
            mSelectedImage=data.getData();
            stringUri=mSelectedImage.toString();
            photo=new File(stringUri);

            Log.i(TAG,"selected_image:"+mSelectedImage);
            Log.i(TAG,"selecte_iamge_path:"+data.getData().getPath());

        }

        else if(resultCode==RESULT_OK && requestCode==CAMERA_REQUEST)
        {
            // mCurrentPhotoPath was set by createImageFile just before the camera was launched, and
            // is kept in the saved state should the activity be recreated. The camera wrote the
            // full-size image there.
            File file=new File(mCurrentPhotoPath);
            // Converts the camera's output file into a file uri that uCrop can read as its source.
            Uri bitmapUri=Uri.fromFile(file);
            if (adapter != null) adapter.notifyDataSetChanged();
            resultCount++;
            // Every crop is written to the same fixed file, test.JPEG, on external storage, so
            // each crop replaces the previous one. The bytes are read back out right after the
            // crop returns.
            File photo=new File(Environment.getExternalStorageDirectory() + File.separator + "test.JPEG");
            Log.i(TAG,"new file is creted");
            destinationImage=Uri.fromFile(photo);
            // Opens the uCrop screen with a 4:3 aspect ratio, capped at 5500 by 3300. Its result
            // arrives in this method with UCrop.REQUEST_CROP.
            UCrop.of(bitmapUri, destinationImage).withAspectRatio(4, 3).withMaxResultSize(maxWidth, maxHeight).start(this);

        }

        else if(resultCode==RESULT_OK && requestCode==UCrop.REQUEST_CROP)
        {
            Log.i(TAG,"crop result is done");
            Bitmap bitmap;
            Uri resultUri = UCrop.getOutput(data);
            Log.i(TAG,"imagepath-->"+resultUri);

              try{
                  // Decodes the cropped file through the content resolver. If that fails, bitmap
                  // is set to null.
                  bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

              } catch (IOException e)  {
                   bitmap=null;
                  e.printStackTrace();
              }

            Log.i(TAG,"DestinationImg-->"+destinationImage);

            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 50, the same quality byteImageLoading uses for the
            // bundled drawables, so every entry in imgByte is stored the same way.
            bitmap.compress(Bitmap.CompressFormat.JPEG,50,baos);
            byte[] img=baos.toByteArray();
            new MyAsyncTaskClass(img).execute();
            Log.i(TAG, "db--pic inserted");
            // Starts a fresh copy of this activity and finishes this one, so the new onCreate
            // reads the database again and the list includes the inserted picture.
            startActivity(new Intent(kbthmes.this,kbthmes.class));
            finish();

        }

        else  if(resultCode==RESULT_OK && data!=null && requestCode==155)
        {
            // The gallery result follows the same crop path as the camera result, using the picked
            // content uri as the source.
            Uri selectedImg=data.getData();
            if (adapter != null) adapter.notifyDataSetChanged();
            resultCount++;
            File photo=new File(Environment.getExternalStorageDirectory() + File.separator + "test.JPEG");
            Log.i(TAG,"new file is creted");
            destinationImage=Uri.fromFile(photo);

            UCrop.of(selectedImg, destinationImage).withAspectRatio(4, 3).withMaxResultSize(maxWidth, maxHeight).start(this);

            printLogs(Build.VERSION.SDK_INT,data.getData().getPath(),selectedImg);


        }

        else if(resultCode== UCrop.RESULT_ERROR)
        {
            // A crop failure is only logged. Nothing is inserted and the list stays as it is.
            Log.i(TAG,"crop error");
            final Throwable cropError = UCrop.getError(data);
            Log.i(TAG,cropError.getMessage());

        }


    }

    private void printLogs(int sdk, String realPath, Uri selectedImg) {

        // Builds a file uri from the content uri's string form, for logging only.
        Uri uri=Uri.fromFile(new File(String.valueOf(selectedImg)));
        Log.i(TAG,"sdk file path:"+uri);
        Log.i(TAG,"sdk:"+sdk);
        Log.i(TAG,"sdk Pat:"+realPath);
        Log.i(TAG,"sdk real path:"+selectedImg);
    }
    // for default pictures
    public byte[] getByteImage(int picid)
    {
        // Blocks the calling thread until the task's bitmap encoding finishes. It returns null if
        // the wait is interrupted or the task throws. In this file it is called from the worker
        // thread in onCreate, not the UI thread.
        try {
            return new byteImageLoading(picid).execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kbthmes);
        // Restores the camera output path, so a camera result that arrives after the activity was
        // recreated can still find the image.
        if (savedInstanceState != null) mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");

        // progress dialog

        progressDialog=new ProgressDialog(kbthmes.this);
        progressDialog.setMessage("Themes Loading");
        // The dialog cannot be cancelled, so it blocks the screen until the worker thread
        // dismisses it after loading.
        progressDialog.setCancelable(false);
        progressDialog.setInverseBackgroundForced(false);

        progressDialog.show();
    picIdList=new ArrayList<>();

        Log.i(TAG,"oncreate called");

        // get all user's pics
        Thread thread=new Thread(new Runnable(){
            public void run(){

                // get all pictures
                try {
                    // get() blocks this worker thread until the Room query returns. Loading
                    // happens off the UI thread so the screen is not frozen.
                    dbList = new RetriveImgAsyncTask().execute().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                int dbCount=0;
                try {
                    // Runs the same query again, only to take its size.
                    dbCount = new RetriveImgAsyncTask().execute().get().size();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // get pictures and their ids
                for(int p=0;p<dbList.size();p++)
                {
                    // Inserting at index p keeps imgByte and picIdList aligned with dbList, row
                    // for row.
                    imgByte.add(p,dbList.get(p).getImage());
                    picIdList.add(p, dbList.get(p).getPicID());
                    }
                // The bundled drawables go after the stored pictures, at indices dbList.size()
                // through dbList.size()+14. For example, with three stored rows they fill
                // positions 3 to 17.
                imgByte.add(dbList.size(),getByteImage(R.drawable.w1));
                imgByte.add(dbList.size()+1,getByteImage(R.drawable.w2));
                imgByte.add(dbList.size()+2,getByteImage(R.drawable.w3));
                imgByte.add(dbList.size()+3,getByteImage(R.drawable.w4));
                imgByte.add(dbList.size()+4,getByteImage(R.drawable.w5));
                imgByte.add(dbList.size()+5,getByteImage(R.drawable.w6));
                imgByte.add(dbList.size()+6,getByteImage(R.drawable.w7));
                imgByte.add(dbList.size()+7,getByteImage(R.drawable.w8));
                imgByte.add(dbList.size()+8,getByteImage(R.drawable.w9));
                imgByte.add(dbList.size()+9,getByteImage(R.drawable.w10));
                imgByte.add(dbList.size()+10,getByteImage(R.drawable.w11));
                imgByte.add(dbList.size()+11,getByteImage(R.drawable.w12));
                imgByte.add(dbList.size()+12,getByteImage(R.drawable.w13));
                imgByte.add(dbList.size()+13,getByteImage(R.drawable.w14));
                imgByte.add(dbList.size()+14,getByteImage(R.drawable.w15));

                progressDialog.dismiss();


               // Views may only be touched on the UI thread, so the worker hands over by message
               // and hRefresh builds the adapter there.
               hRefresh.sendEmptyMessage(REFRESH);

            }
        });
        thread.start();


        // after getting the pictures, update the list on the ui thread
        hRefresh = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REFRESH) {

                    // A new adapter is built over the same imgByte and picIdList lists, with this
                    // activity as both its refresh and picture-id listener.
                    adapter = new RecylcerAdapter(imgByte, kbthmes.this,picIdList, kbthmes.this);
                    recyclerView.setAdapter(adapter);
                }
            }
        };

        // recycler view
        recyclerView=findViewById(R.id.recyyclerView);
        recyclerViewLayoutManager=new LinearLayoutManager(kbthmes.this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);


        mUpload=findViewById(R.id.uploadbtn);

        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // enableRunTimePermission sets the flag only when the permission is already
               // granted. A request shown now is answered asynchronously in
               // onRequestPermissionsResult, so the first tap shows the toast and a later tap
               // opens the dialog.
               enableRunTimePermission();
               if(IS_PERMISSION_GRANTED)
               {
                   startDialog();

               }
               else {

                   Toast.makeText(kbthmes.this, " Press Allow Or Enable the storage permission for this Application from your Phone Settings", Toast.LENGTH_LONG).show();
               }
            }


        });
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated part between the prefix and the suffix, so two photos
        // taken within the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Kept for onActivityResult, because the camera result does not carry back the path that
        // was passed as EXTRA_OUTPUT.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the path survives the activity being recreated while the camera app is in
        // front.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    private void startDialog() {


        Dialog dg=new Dialog(kbthmes.this);
        dg.setContentView(R.layout.upload_dialog);

        Button cameraDialog=dg.findViewById(R.id.camera);
        Button galleryDialog=dg.findViewById(R.id.gallery);
        dg.show();

        cameraDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                enableRunTimePermission();
                if(IS_PERMISSION_GRANTED)
                {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Continues only if some app can handle the capture intent. Otherwise the tap
                    // does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // Gives the camera a content uri from the FileProvider with authority
                            // com.elnovia. That authority must match the provider declared for the
                            // app, or getUriForFile throws.
                            Uri photoURI = FileProvider.getUriForFile(kbthmes.this,
                                            "com.elnovia",
                                            photoFile);

                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // The full-size image is written to photoURI, and the result comes
                            // back with CAMERA_REQUEST.
                            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                        }
                    }


                }
                else {

                    Toast.makeText(kbthmes.this, " Press Allow Or Enable the storage permission for this Application from your Phone Settings", Toast.LENGTH_LONG).show();
                }


            }
        });

        galleryDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery pick runs no permission check of its own. Its result comes back with
                // request code 155.
                Intent i=new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i,155);

            }
        });



    }


    // runtime permission checking
    private void enableRunTimePermission() {

        // A permission that is already granted sets the flag at once. In every other case this
        // method only starts a request.
        if(ContextCompat.checkSelfPermission(kbthmes.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            Log.i(TAG,"permission granted");

            IS_PERMISSION_GRANTED=true;

        }

        //Permission is not granted
        else{
            Log.i(TAG,"permission is not granted");

            //should we show an explanation?
            if(ActivityCompat.shouldShowRequestPermissionRationale(kbthmes.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                Log.i(TAG,"permission show Rational");

                // show an explanation to the user, then request the permission again

                AlertDialog dialog=new AlertDialog.Builder(kbthmes.this).create();
                dialog.setTitle("Allow Permission to Upload pictures for this Application ");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 456 is the request code that onRequestPermissionsResult matches.
                        ActivityCompat.requestPermissions(kbthmes.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},456);

                    }
                });

                dialog.show();

            }

            else{
                //No explanation need;we can request the permission
                Log.i(TAG,"Permission being requested first time");

                // Same request as the rationale path, made without first showing the explanation
                // dialog.
                ActivityCompat.requestPermissions(kbthmes.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},456);

            }

        }

    }

    // now compare the permission is granted or not
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 456:
            {
                //if request is canceled, result array is epmty

                if((grantResults.length>0) && (grantResults[0]==PackageManager.PERMISSION_GRANTED))
                // permission is granted...
                {

                    Log.i(TAG,"onRequest permission result called");

                    // The flag set here lets the next tap on Upload or Camera continue. On a
                    // denial the flag stays false.
                    IS_PERMISSION_GRANTED=true;
                }
                else{

                    ActivityCompat.shouldShowRequestPermissionRationale(kbthmes.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }

    }


    public List<DbUserPictures> getDbList() {
        List<DbUserPictures> dbList_temp=null;
        try {
            // Blocking fetch of all stored pictures. It returns null if the wait is interrupted or
            // the query throws.
            dbList_temp= new RetriveImgAsyncTask().execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return dbList_temp;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void refreshList(int position) {
         Log.i(TAG,"refresh");
        // Removes the entry at position from imgByte and redraws, since the adapter was built over
        // this same list.
        imgByte.remove(position);
        adapter.notifyDataSetChanged();

    }

    public Context getActivity() {
        return kbthmes.this;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getPicId(int picId) {

    }

    // asynchronous task to get a drawable as jpeg bytes
    private class byteImageLoading extends AsyncTask<Void, Void, byte[]>
    {
        int picId;

        byteImageLoading(int id)
        {
            this.picId=id;
        }
        @Override
        protected byte[] doInBackground(Void... voids)
        {
            // Casts the drawable to BitmapDrawable, so every id passed here must be a bitmap
            // resource. The bitmap is compressed at JPEG quality 50.
            Bitmap originalImage=((BitmapDrawable)getResources().getDrawable(picId)).getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            originalImage.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            return stream.toByteArray();
        }
    }
    private static class RetriveImgAsyncTask extends AsyncTask<Void, Void, List<DbUserPictures>>
    {
        private List<DbUserPictures> dbUserPictures;

        @Override
        protected List<DbUserPictures> doInBackground(Void... voids)
        {
            // Reads every stored picture row through the Room DAO. Callers take the result through
            // get(), not through onPostExecute.
            return Application.myApp.room.userpicDao().getAll();
        }
        @Override
        protected void onPostExecute(List<DbUserPictures> dbUserPictures)
        {
            super.onPostExecute(dbUserPictures);
            this.dbUserPictures=dbUserPictures;
        }

    }
    private static class MyAsyncTaskClass extends AsyncTask<Void, Void, Void> {

        private byte[] img;
        private DbUserPictures dbUserPictures;

        MyAsyncTaskClass(byte[] img)
        {
            this.img=img;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            if(this.img !=null)
            {


                //get dao and insert
                Application.myApp.getRoom().userpicDao().insert(dbUserPictures);

            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if(this.img !=null)
            {
                // The row is built in onPreExecute, on the thread that called execute, and
                // inserted in doInBackground. When img is null, no row is built and nothing is
                // inserted.
                dbUserPictures = new DbUserPictures(this.img);


            }
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            Log.i(TAG, "pic is inserted");
        }

    }
}
