/*
 * Fetches a product catalog filtered by a meta title on a background thread and shows it as a
 * searchable list inside this fragment. onCreateView inflates the layout and starts LoadJSON with
 * that view. doInBackground fills four parallel string lists held in fragment fields, one entry
 * per parsed JSON item. onPostExecute, back on the UI thread, zips those lists into
 * Configuration_details rows, binds them through ListViewAdapter and wires the search box to the
 * adapter's filter. The lists must be complete before onPostExecute reads them, which AsyncTask's
 * ordering of the two callbacks provides.
 */
package com.cyrador.web90.Eleganttechnologies;

import Model.Configuration_details;

import adapter.ListViewAdapter;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dellfrg extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView selectedImage;
    private String mParam1;
    private String mParam2;
    ListViewAdapter adapter;
    EditText editsearch;
    ListView list;
    JSONArray jsonarray;
    JSONObject jsonobject;
    /**
     * company, configuration, HDD and flag are parallel lists: index i of each holds the model,
     * name, meta_title and image of the same JSON item, and onPostExecute relies on them having
     * equal length.
     */
    ArrayList<String> company = new ArrayList<String>();
    ArrayList<String> configuration = new ArrayList<String>();
    ArrayList<String> HDD = new ArrayList<String>();
    ArrayList<String> flag = new ArrayList<String>();
    /**
     * Rows handed to ListViewAdapter; rebuilt from the four parallel lists on each onPostExecute.
     */
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();

    private OnFragmentInteractionListener mListener;
    /**
     * Stores both strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2; onCreate reads
     * them back under the same keys.
     */
    public static Dellfrg newInstance(String param1, String param2) {
        Dellfrg fragment = new Dellfrg();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with its plain constructor rather than
        // newInstance, in which case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_dellfrg, container, false);
        // The load runs asynchronously, so the returned view shows an empty list until
        // onPostExecute fills it; the view is passed in so the task can find the list and search
        // box inside it.
        new LoadJSON(v).execute();

        return v;
    }

    /**
     * Does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    //LOAD JSON>>>

    private class LoadJSON extends AsyncTask<Void,Void,Void>{
        /**
         * The fragment's inflated view from onCreateView, used to look up the list and search
         * field.
         */
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }

        @Override
        protected Void doInBackground(Void... params) {



            // Runs off the UI thread; the response is stored in the shared field jsonobject, which
            // the loop below later overwrites item by item.
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=dell%20computer");

            // A JSONException, from a missing "data" key or a missing field in an item, ends
            // parsing; items read before it stay in the lists and are still shown.
            try {
                // Locate the NodeList name
                jsonarray = jsonobject.getJSONArray("data");
                Log.e("JSON Result:",jsonarray.toString());



                    if (jsonarray != null) {
                        arraylist.clear();
                    }
                    // Emptying the four lists first makes a repeated load replace the previous
                    // results instead of appending to them.
                    company.clear();
                    HDD.clear();
                    flag.clear();
                    configuration.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonobject = jsonarray.getJSONObject(i);
                        Log.e("JSON OBJECT@@@",jsonobject.toString());
                        Log.e("Company@@@",jsonobject.getString("model"));
                        // All four getString calls run before any add, so a missing key throws
                        // before anything is added and the lists stay aligned.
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
            Log.e("computerPOST Execute:","DEll fragment");
            // Pass the results into ListViewAdapter.java

            // Locate the listview
            list = (ListView)rootView.findViewById(R.id.listview);
            // Cleared again here so the rows built below are not appended after old ones.
            arraylist.clear();
            // Pass results to ListViewAdapter Class
            for(int i =0; i<company.size();i++) {
                // Argument order differs from the lists' field order: an item {model "X1",
                // meta_title "T", image "a.jpg", name "N"} becomes Configuration_details("X1",
                // "N", "T", "a.jpg").
                Configuration_details wp = new Configuration_details(company.get(i), configuration.get(i), HDD.get(i), flag.get(i));
                arraylist.add(wp);
            }

            // The adapter receives the fragment's host activity as its context and wraps
            // arraylist.
            adapter = new ListViewAdapter(getActivity(), R.layout.listview_item,
                    arraylist);

            // Binds the Adapter to the ListView
            list.setAdapter(adapter);

            // Locate the EditText
            editsearch = (EditText)rootView.findViewById(R.id.search);

            // Capture Text in EditText
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                    // Each change passes the whole current text to the adapter's filter; how rows
                    // are matched is decided in ListViewAdapter.
                    adapter.getFilter().filter(arg0.toString());
                }
            });
        }

    }

}
