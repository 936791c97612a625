/*
 * Fetches the latest products from the store service on a background thread and lists them on
 * screen. onCreate starts LoadJSON. Its doInBackground parses the "data" array into four parallel
 * activity-level lists of model, meta title, image and name. Its onPostExecute, on the UI thread,
 * combines matching indexes into Configuration_details rows and binds them to the list through
 * ListViewAdapter. The rows are built only after parsing has finished, as AsyncTask guarantees.
 */
package com.cyrador.web90.Eleganttechnologies;

import Model.Configuration_details;

import adapter.ListViewAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestProducts extends AppCompatActivity {
    View v;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ListView list;
    ListViewAdapter adapter;
    /**
     * Parallel lists: index i of company, configuration, HDD and flag holds the model, name,
     * meta_title and image of the same item, and the row loop indexes all four up to company's
     * size.
     */
    ArrayList<String> company = new ArrayList<String>();
    ArrayList<String> configuration = new ArrayList<String>();
    ArrayList<String> HDD = new ArrayList<String>();
    ArrayList<String> flag = new ArrayList<String>();
    /**
     * Rows passed to ListViewAdapter; emptied in doInBackground before a new parse and appended to
     * in onPostExecute.
     */
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_products);
        // The list has no adapter until onPostExecute runs after the background fetch.
        new LoadJSON(v).execute();
    }
    private class LoadJSON extends AsyncTask<Void,Void,Void> {
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.e("Latest LAyout>>","Executed");
            // Runs off the UI thread; the response lands in the shared jsonobject field, later
            // overwritten by each array item.
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/latest.php");

            // A JSONException from a missing "data" key or item field is logged and ends the loop;
            // items parsed before it still become rows.
            try {
                // Locate the NodeList name
                jsonarray = jsonobject.getJSONArray("data");
                Log.e("JSON Result:",jsonarray.toString());



                // getJSONArray throws rather than returning null, so reaching here means arraylist
                // is emptied before the new parse; onPostExecute does not clear it again.
                if (jsonarray != null) {
                    arraylist.clear();
                }
                // Clearing the four lists keeps a repeated load from appending to earlier results.
                company.clear();
                HDD.clear();
                flag.clear();
                configuration.clear();
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    Log.e("JSON OBJECT@@@",jsonobject.toString());
                    Log.e("Company@@@",jsonobject.getString("model"));
                    // All four getString calls happen before any add, so a missing key throws
                    // before anything is added and the lists stay the same length.
                    String model = jsonobject.getString("model"), title = jsonobject.getString("meta_title"),
                            image = jsonobject.getString("image"), name = jsonobject.getString("name");
                    company.add(model);
                    HDD.add(title);
                    flag.add(image);
                    configuration.add(name);

                    Log.e("Company value>>",company.toString());
                    Log.e("HDD VALUE>>",HDD.toString());
                    Log.e("FLAG VALUE>>>",flag.toString());
                    Log.e("CONFIGURATION VALUE>>>",configuration.toString());
                    Log.e("Image", flag.toString());


                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.e("LAtest Execute:","Executed");
            // Pass the results into ListViewAdapter.java

            // Locate the listview
            list = (ListView)findViewById(R.id.listView_latest);
            // Pass results to ListViewAdapter Class
            for(int i =0; i<company.size();i++) {
                // Constructor order is model, name, meta_title, image: item {model "M", meta_title
                // "T", image "i.jpg", name "N"} yields Configuration_details("M", "N", "T",
                // "i.jpg").
                Configuration_details wp = new Configuration_details(company.get(i), configuration.get(i), HDD.get(i), flag.get(i));
                arraylist.add(wp);
            }

            // The adapter is given the application context rather than the activity, with
            // arraylist as its data.
            adapter = new ListViewAdapter(getApplicationContext(), R.layout.listview_item,
                    arraylist);

            // Binds the Adapter to the ListView
            list.setAdapter(adapter);

        }

    }
}
