/*
 * Loads the hard disk products from the store service on a background thread and shows their names
 * and images in a grid. onCreate starts LoadJSONdata, whose doInBackground fills two parallel
 * activity-level lists. Its onPostExecute then binds them to the grid through
 * GridviewCustomAdapter on the UI thread. The lists are read only after the background work has
 * finished, which AsyncTask's callback order ensures.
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

public class HardDisks extends AppCompatActivity {
    View v;
    JSONObject jsonobject;
    JSONArray jsonarray;
    Context context;
    GridView gv;

    /**
     * Parallel lists: index i of prgmNameList and prgmImages holds the name and image of the same
     * item.
     */
    ArrayList<String> prgmNameList = new ArrayList<>();
    ArrayList<String> prgmImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard_disks);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Log.e("Hard disk::", "executed");
        // The grid is empty until the task's onPostExecute sets an adapter.
        new LoadJSONdata(v).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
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

            Log.e("Do in bckg", "executed");
            // Fetched on the background thread; jsonobject first holds the response and is then
            // overwritten by each item in the loop.
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=hard%20disk");

            // Any exception while parsing, including a null response, is logged; items added
            // before it remain and are still shown.
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");


                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    // Both fields are read before either add, so a missing key throws before
                    // anything is added and the two lists stay aligned.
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
            // Looked up on the activity itself, as this layout holds the grid directly.
            gv = (GridView)findViewById(R.id.gridView1);



            // The adapter is replaced on every pass with the same full lists: with three items,
            // three adapters are built and the last stays bound; with no items, none is set and
            // the grid stays empty.
            for(int i=0;i<prgmNameList.size();i++) {
                Log.e("Keyboard Paramlist>>", prgmNameList.toString());
                Log.e("Keyboard images>>", prgmImages.toString());
                gv.setAdapter(new GridviewCustomAdapter(HardDisks.this, prgmNameList,prgmImages));
            }

        }

}

}
