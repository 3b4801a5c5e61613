/*
 * Backs a list of theme thumbnails in which user pictures from the Room database come first and
 * bundled app themes follow. Each bind reads the stored selection from default SharedPreferences
 * to highlight the chosen row and refresh a default-theme flag. A tap stores the row as the
 * selected theme, then fetches the picture count on a background task and blocks for it, to decide
 * whether the row is a user picture (saved by database id) or a bundled theme (saved by drawable
 * offset). A long press on a user picture offers deletion; bundled themes are refused.
 */
package com.elnovia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elnovia.database.DbUserPictures;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class RecylcerAdapter extends RecyclerView.Adapter<RecylcerAdapter.ThemesHolder> {
    /**
     * Image bytes per row, decoded by Glide; its size sets the row count.
     */
    private List<byte[]> imgByte;

    private Context context;
    private List<Integer> picIdList;
    private int[] themes;
    int selectedPosition;

    SharedPreferences mSharedPreferences;

    SharedPreferences.Editor editor;
    private RefereshThemesList refereshThemesList;

    /**
     * Stored selection read during the latest bind; the delete dialog compares against it.
     */
    int themeselected;
    private static final String TAG = RecylcerAdapter.class.getSimpleName();



    /**
     * For user picture rows, imgByte and picIdList must be index-aligned, so picIdList.get(position)
     * is that picture's database id. selectedPosition -1 means no row.
     */
    public RecylcerAdapter(List<byte[]> imgByte, Context context, List<Integer> picIdList, RefereshThemesList refereshThemesList) {
        this.selectedPosition = -1;

        this.imgByte = imgByte;
        this.context = context;
        this.picIdList = picIdList;
        this.refereshThemesList = refereshThemesList;
    }

    @Override
    public ThemesHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themelayout, parent, false);


        return new ThemesHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThemesHolder holder, final int position) {

        // Preferences and editor are fetched again on every bind; the click and dialog handlers
        // later reuse the editor from the latest bind.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        editor= mSharedPreferences.edit();
        holder.itemView.setLongClickable(true);

        // 5000 is the fallback when nothing is stored, so no row of a shorter list is highlighted.
        themeselected=mSharedPreferences.getInt("selected theme", 5000);

        if (themeselected==position) {

            holder.itemView.setBackgroundColor(Color.parseColor("#008000"));

            editor.putBoolean("default theme",true );
            editor.commit();
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#000000"));
            // True when the stored selection is a valid row: with 10 rows, selection 12 stores
            // false and selection 3 stores true.
            editor.putBoolean("default theme",themeselected < getItemCount() );
            editor.commit();
        }

        Glide.with(context).asBitmap().load(imgByte.get(position)).into(holder.imgTheme);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rebind this triggers runs on a later layout pass, after this handler
                // commits, so the highlight moves to the tapped row.
                notifyDataSetChanged();
                editor.putInt("selected theme",position);
                Toast.makeText(v.getContext(), "Theme is selected", Toast.LENGTH_SHORT).show();
                // theme is one-based here: row 0 stores 1, row 4 stores 5.
                editor.putInt("theme", position+1);
                editor.commit();
                int totalPics = 0;
                try {
                    // get() waits for the picture count before the position is classified. If it
                    // is interrupted or fails, totalPics stays 0 and every row counts as a bundled
                    // theme.
                    totalPics= new RetriveImgAsyncTask().execute().get();
                    Log.i(TAG, "Total pics:"+totalPics);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // user pictures come first, bundled app themes follow them
                if(position>=totalPics) {
                    // Offset into the bundled themes: with 3 user pictures, row 5 gives drawableId
                    // 2 and themeoption false.
                    int drawableId=position-totalPics;
                    editor.putInt("drawableId", drawableId);
                    Log.i(TAG, "drawable id-->"+drawableId);

                    editor.putBoolean("themeoption",false );
                    editor.commit();
                } else {
                    // Rows below totalPics index picIdList directly, so both lists must stay
                    // aligned for user pictures.
                    int picId=picIdList.get(position);
                    editor.putInt("dbid",picId);
                    editor.putBoolean("themeoption",true );
                    editor.commit();

                }
                Log.i(TAG,"item clicked--"+position);

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int totalPics = 0;
                try {
                    // Same blocking count as the tap handler, used to tell deletable user pictures
                    // from bundled themes.
                    totalPics= new RetriveImgAsyncTask().execute().get();
                    Log.i(TAG, "Total pics:"+totalPics);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if(position>=totalPics) {
                    Toast.makeText(context, "This is App theme hence can't be Deleted", Toast.LENGTH_LONG).show();
                }
                else {
                    dialog(position);
                }

                // Returning true consumes the long press, so no normal click is delivered as well.
                return true;
            }
        });


    }

    /**
     * Counts user picture rows on a background thread; callers block on get() for the result.
     */
    private static class RetriveImgAsyncTask extends AsyncTask<Void,Void,Integer>{
        private Integer numberOfRows;

        @Override
        protected Integer doInBackground(Void... voids) {
            return Application.myApp.room.userpicDao().getNumberOfRows();
        }

        @Override
        protected void onPostExecute(Integer numberOfRows) {
            super.onPostExecute(numberOfRows);
            // Also keeps the count in a field; getNumberOfRows returns null until this runs.
            this.numberOfRows= numberOfRows;

        }

        public Integer getNumberOfRows() {
            return numberOfRows;
        }
    }
    /**
     * Confirms deletion of the user picture at position; YES deletes it by its database id in the
     * background, resets the theme if needed and opens the theme screen again.
     */
    private void dialog(final int position) {
        final AlertDialog dialog= new AlertDialog.Builder(context).create();
        dialog.setTitle("  Delete Theme");
        dialog.setMessage("Are you sure you want to delete this current theme ?");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new MyAsyncTaskClass(picIdList.get(position)).execute();

                Toast.makeText(context, "Theme is Deleted", Toast.LENGTH_LONG).show();
                // If the deleted row was the selection seen at the last bind, fall back to bundled
                // theme offset 8 and mark the choice as not a user picture.
                if(themeselected==position){
                    editor.putInt("drawableId", 8);
                    Log.i(TAG, "drawable id-->"+8);

                    editor.putBoolean("themeoption",false );
                    editor.commit();
                }
                Intent intent = new Intent(context,kbthmes.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps the started kbthmes screen out of the back stack
                // once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);

                dialog.dismiss();


            }
        });


        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //if user clicks cancle then dialog will be set invisible
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    @Override
    public int getItemCount() {
        // The row count follows imgByte; picIdList needs entries only for the user picture rows.
        return imgByte.size();
    }

    public static class ThemesHolder extends RecyclerView.ViewHolder {

        TextView txtTheme;
        ImageView imgTheme;


        public ThemesHolder(View itemView) {
            super(itemView);
            imgTheme = itemView.findViewById(R.id.imgTheme);

        }


    }

    /**
     * Deletes one user picture by its database id off the main thread.
     */
    private static class MyAsyncTaskClass extends AsyncTask<Void, Void, Void> {
        private DbUserPictures dbUserPictures;
        private int picid;

        MyAsyncTaskClass(int picid) {
            this.picid=picid;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            Application.myApp.getRoom().userpicDao().deleteByUserId(picid);
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.i(TAG,"pic is deleted");

        }

    }


}
