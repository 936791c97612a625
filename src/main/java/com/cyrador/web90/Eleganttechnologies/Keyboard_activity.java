/*
 * Loads keyboard and mouse products from the store service on a background thread and shows their
 * names and images in a grid. onCreate starts LoadJSONdata. Its doInBackground fills two parallel
 * activity-level lists, and its onPostExecute binds them to the grid through GridviewCustomAdapter
 * on the UI thread. The up arrow in the action bar closes the activity.
 */
package com.cyrador.web90.Eleganttechnologies;

import adapter.GridviewCustomAdapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Keyboard_activity extends AppCompatActivity {
    // Declare Variables
    View v;
    JSONObject jsonobject;
    JSONArray jsonarray;

    GridView gv;
    Context context;
    ArrayList prgmName;
    /**
     * Parallel lists kept aligned by index: prgmNameList holds each item's name and prgmImages its
     * image.
     */
    ArrayList<String> prgmNameList = new ArrayList<>();
    ArrayList<String> prgmImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Log.e("Keyboard activity","Executed");
        // Runs asynchronously; the grid has no adapter until onPostExecute runs.
        new LoadJSONdata(v).execute();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate; finishing returns to the
            // previous activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    // LOAD JSOn DATA>>

    private  class LoadJSONdata extends AsyncTask<Void,Void,Void>{
        private View rootView;

        public LoadJSONdata(View rootView) {
            this.rootView = rootView;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("Do in bckg","executed");
            // Background fetch; the result goes into the shared jsonobject field, which the loop
            // then reuses for each item.
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=keyboard%20and%20mouse");

            // Any exception, including a null response or a missing key, is logged; items parsed
            // before it are kept and displayed.
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");


                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    // Name and image are both read before either list grows, so the two lists
                    // never differ in length.
                    String name = jsonobject.getString("name"), image = jsonobject.getString("image");
                    prgmNameList.add(name);
                    prgmImages.add(image);
                    Log.e("name>>>",prgmNameList.toString());
                    Log.e("Image>>",prgmImages.toString());

                }

            }   catch (Exception e1) {
                Log.e("JSon Error",e1.toString());

            }
            return null;

    }
        @Override
        protected void onPostExecute(Void result) {

            Log.e("ON POST:","executed");
            // Found on the activity, since the grid belongs to this activity's own layout.
            gv = (GridView)findViewById(R.id.gridView1);



                // Each pass builds a new adapter over the full lists and replaces the last one:
                // five items give five adapters with the last bound; with zero items the grid gets
                // no adapter.
                for(int i=0;i<prgmNameList.size();i++) {
                    Log.e("Keyboard Paramlist>>", prgmNameList.toString());
                    Log.e("Keyboard images>>", prgmImages.toString());
                    gv.setAdapter(new GridviewCustomAdapter(Keyboard_activity.this, prgmNameList,prgmImages));
                }

        }
}}
