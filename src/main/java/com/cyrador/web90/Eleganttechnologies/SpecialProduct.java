/*
 * An activity that downloads the special-offer products and lists them. onCreate sets the layout
 * and starts LoadJSON. Its background step clears and refills four parallel string lists from each
 * "data" entry. onPostExecute then turns the lists into Configuration_details rows for a
 * ListViewAdapter bound to listView_Special. The lists are fields written by the background step
 * and read only after it returns.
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

public class SpecialProduct extends AppCompatActivity {


    JSONObject jsonobject;
    JSONArray jsonarray;
    ListViewAdapter adapter;

    ListView list;
    View v;
    /**
     * Same index in each list belongs to one entry: company is "model", configuration "name", HDD
     * "meta_title", flag "image".
     */
    ArrayList<String> company = new ArrayList<String>();
    ArrayList<String> configuration = new ArrayList<String>();
    ArrayList<String> HDD = new ArrayList<String>();
    ArrayList<String> flag = new ArrayList<String>();
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_product);

        // Started after setContentView because onPostExecute finds the list in this layout.
        new LoadJSON(v).execute();

    }

    private class LoadJSON extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }

        protected Void doInBackground(Void... params){



            Log.e("Special Product>>", "Executed");
            jsonobject = JSONfunctions.getJSONfromURL("http://www.catalog.example/store/special.php");

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");
                Log.e("JSON Result:", jsonarray.toString());

                // arraylist is cleared here, not in onPostExecute, which only appends; the rows
                // therefore come from this run alone.
                if (jsonarray != null) { arraylist.clear(); }

                company.clear();
                HDD.clear();
                flag.clear();
                configuration.clear();

                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    Log.e("JSON OBJECT@@@", jsonobject.toString());
                    Log.e("Company@@@", jsonobject.getString("model"));
                    // All four keys are read before any add, so a missing key drops the whole
                    // entry and the lists stay equal in length.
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
                // Only JSONException is caught; earlier entries are kept and listed.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void args) {

            Log.e("computerPOST Execute:","Executed");
            // Found through the activity's own findViewById; rootView is not used here.
            list = (ListView) findViewById(R.id.listView_Special);
            // Row i takes model, name, meta_title and image at index i; three parsed entries give
            // three rows.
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
