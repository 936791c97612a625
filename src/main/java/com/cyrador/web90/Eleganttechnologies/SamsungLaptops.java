/*
 * A fragment that fetches the laptop catalogue, shows it as a list the user can search, and offers
 * a Uri callback to its host. onCreateView inflates the layout and starts LoadJSON with that root
 * view. doInBackground fills four parallel string lists from each "data" entry. onPostExecute then
 * pairs the lists by index into Configuration_details rows, binds them through ListViewAdapter,
 * and connects the search box to the adapter's filter. The lists are fields shared by the two
 * steps, and AsyncTask runs the second only after the first returns.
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

public class SamsungLaptops extends Fragment {
    // Argument keys for the fragment parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys under which newInstance stores its two strings in the argument Bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host callback; onButtonPressed calls it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;


    JSONObject jsonobject;
    JSONArray jsonarray;

    ListView list;
    ListViewAdapter adapter;
    EditText editsearch;


    /**
     * Parallel lists with one slot per "data" entry at the same index: company holds "model",
     * configuration "name", HDD "meta_title" and flag "image".
     */
    ArrayList<String> company = new ArrayList<String>();
    ArrayList<String> configuration = new ArrayList<String>();
    ArrayList<String> HDD = new ArrayList<String>();
    ArrayList<String> flag = new ArrayList<String>();
    /**
     * Rows built from the four lists in onPostExecute and handed to the adapter.
     */
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();
    ImageView selectedImage;

    /**
     * Creates a new SamsungLaptops with the given parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SamsungLaptops.
     */
    public static SamsungLaptops newInstance(String param1, String param2) {
        SamsungLaptops fragment = new SamsungLaptops();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Going through setArguments lets the framework restore both strings when it recreates the
        // fragment with the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    public SamsungLaptops() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_samsung_laptops, container, false);
        Log.e("Samgung Layout","Executed");


        // The task gets the inflated root because getView() stays null until this method returns;
        // onPostExecute finds the list and search box through it.
        new LoadJSON(v).execute();

        return v;


    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    private class LoadJSON extends AsyncTask<Void, Void, Void> {
        private View rootView;

        public LoadJSON(View rootView) {
            this.rootView = rootView;
        }

        protected Void doInBackground(Void... params){



            Log.e("Samgung Json Classs","do in background");
            jsonobject = JSONfunctions.getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=samsung%20laptop");

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("data");
                Log.e("JSON Result:", jsonarray.toString());

                // Clearing all five lists before the loop means a second run replaces the earlier
                // results instead of appending to them.
                if (jsonarray != null) { arraylist.clear(); }

                company.clear();
                HDD.clear();
                flag.clear();
                configuration.clear();

                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    Log.e("JSON OBJECT@@@", jsonobject.toString());
                    Log.e("Company@@@", jsonobject.getString("model"));
                    // All four keys are read before any list is written, so a missing key throws
                    // before the entry is added. The lists keep equal lengths, which onPostExecute
                    // needs when it indexes them together.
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
                // Only JSONException is caught; entries parsed before the failing one remain and
                // are still shown.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void args) {

            Log.e("POST Execute:","Executed");
            list = (ListView) rootView.findViewById(R.id.listview);
            // Cleared again so the rows match exactly the current contents of the four lists.
            arraylist.clear();
            for (int i = 0; i < company.size(); i++) {
                // Argument order is model, name, meta_title, image. For example, entries {model A,
                // name B, meta_title C, image D} and {E, F, G, H} give Configuration_details(A, B,
                // C, D), then (E, F, G, H).
                Configuration_details wp = new Configuration_details(company.get(i), configuration.get(i),
                        HDD.get(i),flag.get(i));
                // Binds all strings into an array

                arraylist.add(wp);
            }


            // Pass results to ListViewAdapter Class
            adapter = new ListViewAdapter(getActivity(), R.layout.listview_item,
                    arraylist);

            // Binds the Adapter to the ListView
            list.setAdapter(adapter);

            // Capture Text in EditText
            editsearch = (EditText) rootView.findViewById(R.id.search);

            // One watcher is added each time the task finishes; each keystroke passes the box's
            // full current text to the filter.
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

                    // adapter is read when the user types, so the text always goes to the most
                    // recently built adapter.
                    adapter.getFilter().filter(arg0.toString());
                }
            });

        }





    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host to receive the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}
