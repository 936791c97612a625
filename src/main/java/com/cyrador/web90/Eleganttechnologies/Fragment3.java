/*
 * Loads the full computer catalog from the store service on a background thread and displays it as
 * a searchable list in this fragment. onCreateView inflates the layout and hands the view to
 * LoadJSON. doInBackground writes each item's model, meta title, image and name into four parallel
 * fragment-level lists. onPostExecute then runs on the UI thread, turns matching indexes of those
 * lists into Configuration_details rows, binds them with ListViewAdapter and attaches a text
 * watcher that filters the adapter. The parse must finish before the rows are built, which
 * AsyncTask guarantees by calling onPostExecute after doInBackground returns.
 */
package com.cyrador.web90.Eleganttechnologies;

import Model.Configuration_details;

import adapter.ListViewAdapter;

import android.content.Context;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Fragment3#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment3 extends Fragment {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ListViewAdapter adapter;
    EditText editsearch;
    ListView list;
    JSONArray jsonarray;
    JSONObject jsonobject;
    /**
     * Parallel lists: index i of company, configuration, HDD and flag holds the model, name,
     * meta_title and image of the same JSON item; the row-building loop indexes all four by
     * company's size.
     */
    ArrayList<String> company = new ArrayList<String>();
           ArrayList<String> configuration = new ArrayList<String>();
            ArrayList<String> HDD = new ArrayList<String>();
            ArrayList<String> flag = new ArrayList<String>();
            ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();

    /**
     * Cleared in onDetach; onButtonPressed only forwards events while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment3.
     */
    public static Fragment3 newInstance(String param1, String param2) {
        // Storing the values in the argument bundle rather than in fields lets onCreate read them
        // from getArguments.
        Fragment3 fragment = new Fragment3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not created through newInstance; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_fragment3, container, false);

        // Started on each view creation; the list stays empty until the task's onPostExecute binds
        // an adapter.
        new LoadJSON(v).execute();
        return  v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Only defers to the superclass; mListener is not set here.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener after detach means later onButtonPressed calls do nothing.
        mListener = null;
    }

    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



        // LoadJSON>>

        private class LoadJSON extends AsyncTask<Void,Void,Void> {
            /**
             * View returned by onCreateView, searched for the list and the search field after
             * loading.
             */
            private View rootView;

            public LoadJSON(View rootView) {
                this.rootView = rootView;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Network fetch on the background thread; the result lands in the shared
                // jsonobject field, reused below for each array item.
                jsonobject = JSONfunctions
                        .getJSONfromURL("http://www.catalog.example/store/computers.php");

                // If "data" or any item field is missing, the JSONException is logged and the loop
                // stops; items already parsed are kept and shown.
                try {
                    // Locate the NodeList name
                    jsonarray = jsonobject.getJSONArray("data");
                    Log.e("JSON Result:",jsonarray.toString());



                    if (jsonarray != null) {
                        // arraylist is emptied here and again in onPostExecute, which appends to it.
                        arraylist.clear();
                    }
                    // Emptying the four lists makes a second run replace earlier results rather
                    // than add to them.
                    company.clear();
                    HDD.clear();
                    flag.clear();
                    configuration.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonobject = jsonarray.getJSONObject(i);
                        Log.e("JSON OBJECT@@@",jsonobject.toString());
                        Log.e("Company@@@",jsonobject.getString("model"));
                        // All four fields are read before any list is appended, so a missing key
                        // throws before any add and the four lists keep equal length.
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
                Log.e("computerPOST Execute:","Executed");
                // Pass the results into ListViewAdapter.java

                // Locate the listview
                list = (ListView)rootView.findViewById(R.id.listview);
                // Rebuilding from an empty list keeps rows from doubling when onPostExecute runs
                // again.
                arraylist.clear();
                // Pass results to ListViewAdapter Class
                for(int i =0; i<company.size();i++) {
                    // Constructor order is model, name, meta_title, image: an item {model "A",
                    // meta_title "B", image "c.png", name "D"} becomes Configuration_details("A",
                    // "D", "B", "c.png").
                    Configuration_details wp = new Configuration_details(company.get(i), configuration.get(i), HDD.get(i), flag.get(i));
                    arraylist.add(wp);
                }

                // The adapter gets the host activity as context and is kept in a field so the text
                // watcher can reach its filter.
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
                        // Every edit sends the full search text to the adapter's filter; matching
                        // rules belong to ListViewAdapter.
                        adapter.getFilter().filter(arg0.toString());
                    }
                });
            }

        }

}
