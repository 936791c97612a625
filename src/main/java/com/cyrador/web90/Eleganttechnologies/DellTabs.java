/*
 * Fetches the catalog entries whose meta_title is "dell tablet" and shows them in a searchable
 * ListView. onCreateView inflates the layout and starts LoadJSON with it. On a worker thread,
 * doInBackground refills four parallel string lists from the "data" array of the response. On the
 * UI thread, onPostExecute turns each index into a Configuration_details, binds a ListViewAdapter
 * to the list and makes the search box drive the adapter's filter. The lists, arraylist and
 * adapter are fragment fields shared by those two steps.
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
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DellTabs extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ListView list;
    ListViewAdapter adapter;
    EditText editsearch;
    private String mParam1;
    private String mParam2;
    JSONObject jsonobject;
    JSONArray jsonarray;
    /**
     * company, configuration, HDD and flag are read together by index, holding model, name,
     * meta_title and image of one item, so they must stay the same length.
     */
    ArrayList<String> company  = new ArrayList<String>();
    ArrayList<String> configuration  = new ArrayList<String>();
    ArrayList<String> HDD  = new ArrayList<String>();
    ArrayList<String> flag  = new ArrayList<String>();
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();

    private OnFragmentInteractionListener mListener;

    public DellTabs() {
        // Required empty public constructor
    }

    /**
     * The strings are kept in the arguments Bundle so they come back in onCreate even after the
     * framework recreates the fragment.
     */
    public static DellTabs newInstance(String param1, String param2) {
        DellTabs fragment = new DellTabs();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the empty constructor was used directly; the fields then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_dell_tabs, container, false);
        // The inflated view is passed to the task so onPostExecute can find the list and the
        // search box within it.
        new LoadJSON(v).execute();
        return v;
    }
    private class LoadJSON extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }


        @Override
        protected Void doInBackground(Void... params) {
            Log.e("Dell tabs LAyout>>","Executed");
            // Retrieve JSON Objects from the given URL address
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=dell%20tablet");
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");
                Log.e("JSON Result:", jsonarray.toString());
                if(jsonarray!=null){
                    arraylist.clear();
                }
                // Clearing first lets a repeated run of the task replace the old items rather than
                // append to them.
                company.clear();
                HDD.clear();
                flag.clear();
                configuration.clear();
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    Log.e("JSON OBJECT@@@",jsonobject.toString());
                    Log.e("Company@@@", jsonobject.getString("model"));
                    // Retrieve JSON Objects
                    String model = jsonobject.getString("model"), title = jsonobject.getString("meta_title"),
                            image = jsonobject.getString("image"), name = jsonobject.getString("name");
                    // These adds follow the four getString calls, so a JSONException on item k
                    // leaves exactly k aligned entries in each list and skips the rest.
                    company.add(model);
                    HDD.add(title);
                    flag.add(image);
                    configuration.add(name);
                    Log.e("Company value>>", company.toString());
                    Log.e("HDD VALUE>>", HDD.toString());
                    Log.e("FLAG VALUE>>>", flag.toString());
                    Log.e("CONFIGURATION VALUE>>>", configuration.toString());
                    Log.e("Image", flag.toString());

                }
            } catch (JSONException e) {
                // A parse error is logged only. onPostExecute still runs and lists the items
                // gathered before it, or none.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            Log.e("Apple tabsPOST Execute:","Executed");
            // Locate the ListView
            list = (ListView)rootView. findViewById(R.id.listview);

            // arraylist is refilled here from the parallel lists, since doInBackground only
            // empties it.
            arraylist.clear();
            for (int i = 0; i < company.size(); i++) {
                // The argument order model, name, meta_title, image takes company, configuration,
                // HDD and flag at index i.
                Configuration_details wp = new Configuration_details(company.get(i),
                        configuration.get(i), HDD.get(i), flag.get(i));

                // Binds all strings into one item
                arraylist.add(wp);

            }
            // Pass results to ListViewAdapter Class and bind it to the ListView
            adapter = new ListViewAdapter(getActivity(), R.layout.listview_item, arraylist);

            // The adapter lives in a field so that the text watcher below can reach its filter.
            list.setAdapter(adapter);

            // Locate the search EditText
            editsearch = (EditText) rootView.findViewById(R.id.search);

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
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                    // The entire current text is passed on every change, so an emptied box sends
                    // an empty string to the filter.
                    adapter.getFilter().filter(arg0.toString());
                }
            });
        }
    }
    /**
     * Nothing is forwarded while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
