/*
 * Loads the catalog entries whose meta_title is "cpu" and shows their names and images in a
 * GridView. The action-bar up button closes the screen. onCreate sets the layout and starts
 * LoadJSONdata. Its background step appends each item's name and image to two parallel lists, and
 * onPostExecute on the UI thread hands both lists to a GridviewCustomAdapter.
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

public class Cpu_activity extends AppCompatActivity {
    ArrayList prgmName;
    Context context;
    GridView gv;
    JSONObject jsonobject;
    JSONArray jsonarray;
    /**
     * Parallel lists: entry i of each belongs to the same JSON item. They are not cleared before a
     * fetch, so each run adds to what is already there.
     */
    ArrayList<String> prgmNameList  = new ArrayList<String>();
    ArrayList<String> prgmImages  = new ArrayList<String>();
    View v;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // v is never assigned in this class, so the task receives null. onPostExecute therefore
        // finds the grid through the activity rather than through rootView.
        new LoadJSONdata(v).execute();
    }
    private class LoadJSONdata extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSONdata(View rootView) {
            this.rootView = rootView;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("Do in bckg", "executed");
            // Retrieve JSON Objects from the given URL address
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=cpu");
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");

                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    // Retrieve JSON Objects
                    String name = jsonobject.getString("name"), image = jsonobject.getString("image");
                    // Both values are read before either add, so an item that fails adds nothing
                    // and the two lists keep equal length.
                    prgmNameList.add(name);
                    prgmImages.add(image);
                    Log.e("name>>>", prgmNameList.toString());
                    Log.e("Image>>",prgmImages.toString());
                }
            } catch (Exception e) {
                // Because Exception is caught, any failure while reading the response is only
                // logged, and the grid shows the items collected up to that point.
                Log.e("JSon Error",e.toString());
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            Log.e("ON POST:","executed");
            // Locate the GridView
            gv = (GridView) findViewById(R.id.gridView1);
            // With zero items the loop body never runs and the grid gets no adapter. With n items
            // the same adapter is built over the full lists n times.
            for (int i = 0; i < prgmNameList.size(); i++) {
                Log.e("Keyboard Paramlist>>", prgmNameList.toString());
                Log.e("Keyboard images>>", prgmImages.toString());
                // Set the Adapter to GridView
                gv.setAdapter(new GridviewCustomAdapter(Cpu_activity.this, prgmNameList, prgmImages));

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home is the up arrow enabled in onCreate. It finishes this activity and returns true to
        // mark the event handled; any other item goes to the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
