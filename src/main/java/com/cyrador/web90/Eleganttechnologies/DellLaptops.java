/*
 * Fetches the catalog entries whose meta_title is "dell laptop" and lists them in a ListView whose
 * adapter filter follows a search field. onCreateView inflates the layout and hands it to
 * LoadJSON. The task's worker-thread step refills four parallel string lists from the "data"
 * array. onPostExecute then builds one Configuration_details per index, binds a ListViewAdapter
 * and attaches a TextWatcher that re-filters on each change. The lists, arraylist and adapter are
 * fragment fields written in one phase and read in the next.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DellLaptops extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    EditText editsearch;
    private String mParam1;
    private String mParam2;

    /**
     * Index i of company, configuration, HDD and flag holds the model, name, meta_title and image
     * of the same JSON item. onPostExecute reads all four by that shared index, so their lengths
     * must match.
     */
    ArrayList<String> company  = new ArrayList<String>();
    ArrayList<String> configuration  = new ArrayList<String>();
    ArrayList<String> HDD  = new ArrayList<String>();
    ArrayList<String> flag  = new ArrayList<String>();
    JSONObject jsonobject;
    JSONArray jsonarray;
    String name;
    ImageView selectedImage;
    ListView list;
    String product_id;
    ListViewAdapter adapter;
    String[] xCompt = {};
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();

    private OnFragmentInteractionListener mListener;

    public DellLaptops() {
        // Required empty public constructor
    }

    /**
     * The two strings travel in the arguments Bundle, which the framework keeps when it recreates
     * the fragment; onCreate copies them back out.
     */
    public static DellLaptops newInstance(String param1, String param2) {
        DellLaptops fragment = new DellLaptops();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor, and the two
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dell_laptops, container, false);
        Log.e("Dell laptop Layout","Executed");
        // The task is given the inflated view because onPostExecute must find the list and the
        // search field inside it.
        new LoadJSON(v).execute();
        return v;
    }

    /**
     * This only forwards the uri when mListener is non-null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    private class LoadJSON extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Retrieve JSON Objects from the given URL address
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=dell%20laptop");
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");
                if(jsonarray!=null){
                    arraylist.clear();
                }
                // The lists are fragment fields, so clearing them here makes a repeated run
                // replace the earlier results instead of adding duplicates.
                company.clear();
                HDD.clear();
                flag.clear();
                configuration.clear();
                Log.e("JSON Result:", jsonarray.toString());

                for (int i = 0; i < jsonarray.length(); i++) {
                    HashMap<String, String> H_map = new HashMap();
                    jsonobject = jsonarray.getJSONObject(i);
                    Log.e("JSON OBJECT@@@",jsonobject.toString());
                    Log.e("Company@@@", jsonobject.getString("model"));
                    // Retrieve JSON Objects
                    String model = jsonobject.getString("model"), title = jsonobject.getString("meta_title"),
                            image = jsonobject.getString("image"), name = jsonobject.getString("name");
                    // These adds run only after all four getString calls succeed. Suppose three
                    // items come back and the third lacks "image": items 0 and 1 are added, the
                    // third throws, and each list ends with 2 entries, still aligned.
                    company.add(model);
                    HDD.add(title);
                    flag.add(image);
                    configuration.add(name);
                    Log.e("Company value>>", company.toString());
                    Log.e("HDD VALUE>>", HDD.toString());
                    Log.e("FLAG VALUE>>>", flag.toString());
                    Log.e("CONFIGURATION VALUE>>>", configuration.toString());
                    Log.e("Image", flag.toString());
                    Log.e("HMAP VALUE:", H_map.toString());

                }
            } catch (JSONException e) {
                // Only JSONException is handled; it is logged, and onPostExecute still runs with
                // whatever was collected before the failure.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            Log.e("ON POST:","executed");
            // Locate the ListView
            list = (ListView)rootView. findViewById(R.id.listview);
            Log.e("first company Test1111", "jbhu");
            Log.e("first company Test", company.toString());
            Log.e("first company Test222", "jbhufh");
            // arraylist is emptied again so that the rebuild starts from nothing, whatever state
            // doInBackground left it in.
            arraylist.clear();
            for (int i = 0; i < company.size(); i++) {
                // The constructor takes model, name, meta_title, image in that order, which maps
                // company, configuration, HDD and flag at the same index.
                Configuration_details wp = new Configuration_details(company.get(i),
                        configuration.get(i), HDD.get(i), flag.get(i));

                // Binds all strings into one item
                arraylist.add(wp);
            }
            // Binds the Adapter to the ListView
            adapter = new ListViewAdapter(getActivity(), R.layout.listview_item, arraylist);
            // The adapter is stored in a field so that the TextWatcher created below can reach its
            // filter.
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

                // The full current text of the field is sent on each change, so clearing the field
                // passes an empty string to the filter.
                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                    // Filter every time the user enters any character
                    adapter.getFilter().filter(arg0.toString());
                }
            });
        }
    }
}
