/*
 * An activity that downloads the top-rated products and lists them. onCreate sets
 * activity_top_rated_products and starts LoadJSON. doInBackground clears and refills four parallel
 * string lists from each "data" entry. onPostExecute builds Configuration_details rows from them
 * and binds a ListViewAdapter to listView_Toprated. The background step writes the fields, and
 * onPostExecute reads them only after AsyncTask reports it finished.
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

public class TopRatedProducts extends AppCompatActivity {



    JSONObject jsonobject;
    JSONArray jsonarray;
    ListViewAdapter adapter;

    ListView list;
    View v;
    /**
     * Index-aligned per entry: company holds "model", configuration "name", HDD "meta_title", flag
     * "image".
     */
    ArrayList<String> company = new ArrayList<String>();
    ArrayList<String> configuration = new ArrayList<String>();
    ArrayList<String> HDD = new ArrayList<String>();
    ArrayList<String> flag = new ArrayList<String>();
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_rated_products);

        // The layout must be set first, since onPostExecute looks up the list in it.
        new LoadJSON(v).execute();

    }

    private class LoadJSON extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }

        protected Void doInBackground(Void... params){



            Log.e("Top Rated LAyout>>", "Executed");
            jsonobject = JSONfunctions.getJSONfromURL("http://www.catalog.example/store/toprated.php");

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");
                Log.e("JSON Result:", jsonarray.toString());

                // The row list is emptied here because onPostExecute only appends to it.
                if (jsonarray != null) { arraylist.clear(); }

                company.clear();
                HDD.clear();
                flag.clear();
                configuration.clear();

                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    Log.e("JSON OBJECT@@@", jsonobject.toString());
                    Log.e("Company@@@", jsonobject.getString("model"));
                    // Reading every key before adding means a missing key skips the entry
                    // entirely, keeping the four lists the same length.
                    String model = jsonobject.getString("model"), title = jsonobject.getString("meta_title"),
                            image = jsonobject.getString("image"), name = jsonobject.getString("name");
                    company.add(model);
                    HDD.add(title);
                    flag.add(image);
                    configuration.add(name);

                    Log.e("Company value>>", company.toString());
                    Log.e("HDD VALUE>>", HDD.toString());
                    Log.e("FLAG VALUE>>>", flag.toString());
                    Log.e("CONFIGURATION VALUE>>>", configuration.toString());
                    Log.e("Image",flag.toString());
                }

            }catch (JSONException e) {
                // Only JSONException is handled; entries parsed before the failure are still
                // shown.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void args) {

            Log.e("Top Rated post:","Executed");
            // Looked up through the activity, not the stored rootView.
            list = (ListView) findViewById(R.id.listView_Toprated);
            // Builds one row per index from model, name, meta_title and image; two entries give
            // two rows in response order.
            for (int i = 0; i < company.size(); i++) {
                Configuration_details wp = new Configuration_details(company.get(i), configuration.get(i),
                        HDD.get(i),flag.get(i));
                // Binds all strings into an array

                arraylist.add(wp);
            }


            // Pass results to ListViewAdapter Class
            adapter = new ListViewAdapter(getApplicationContext(), R.layout.listview_item,
                    arraylist);

            // Binds the Adapter to the ListView
            list.setAdapter(adapter);

        }

    }
}
