/*
 * Opens a screen with an up arrow, fetches the product list for the "ram" query on a background
 * task, and shows it in a grid. doInBackground copies each "data" entry's "name" and "image" into
 * two parallel lists. onPostExecute hands both lists to GridviewCustomAdapter for the grid in this
 * activity's layout. AsyncTask runs onPostExecute on the UI thread only after doInBackground
 * returns, so the lists are complete when the grid reads them and no locking is used.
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

public class Ram_activity extends AppCompatActivity {



    JSONObject jsonobject;
    JSONArray jsonarray;
    View v;

    GridView gv;
    ArrayList prgmName;
    Context context;
    ArrayList<String> prgmNameList = new ArrayList<String>();
    ArrayList<String> prgmImages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Log.e(" RAm activity", "Executed");

        // Started after setContentView because onPostExecute finds the grid in that layout through
        // the activity's findViewById, not through rootView.
        new LoadJSONdata(v).execute();

    }

    private class LoadJSONdata extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSONdata(View rootView) {
            this.rootView = rootView;
        }

        protected Void doInBackground(Void... params){
            Log.e("Do in bckg","executed");
            // The loop below expects the response to hold a "data" array whose entries each carry
            // "name" and "image".
            jsonobject = JSONfunctions.getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=ram");

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");

                for (int i = 0; i < jsonarray.length(); i++) {
                    // jsonobject is reused for each entry, so after the loop it holds the last
                    // entry rather than the whole response.
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrive JSON Objects
                    String name = jsonobject.getString("name"), image = jsonobject.getString("image");
                    prgmNameList.add(name);


                    // Both are read before either is added, so an entry missing "image" leaves the
                    // two lists the same length.
                    prgmImages.add(image);

                    Log.e("name>>>", prgmNameList.toString());
                    Log.e("Image>>", prgmImages.toString());

                }
            } catch (Exception e) {
                // Any exception, including a missing key, ends parsing early; entries read before
                // it stay in both lists and still reach the grid.
                Log.e("JSon Error", e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void args) {

            Log.e("ON POST:", "executed");


            gv=(GridView) findViewById(R.id.gridView1);

            int i=0;
            // The body sets an equal adapter once per name, so with three names it is set three
            // times and the last one stays; with no names no adapter is set and the grid stays
            // empty.
            while(i<prgmNameList.size())

            {

                Log.e("Keyboard Paramlist>>", prgmNameList.toString());
                Log.e("Keyboard images>>", prgmImages.toString());
                gv.setAdapter(new GridviewCustomAdapter(Ram_activity.this, prgmNameList, prgmImages));

                i++;

            }

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate arrives as android.R.id.home; finish() closes this
            // screen, and any other item goes to the default handling.
            case android.R.id.home:
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
