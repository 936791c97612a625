/*
 * A fragment that shows the tablet catalogue as a list the user can search. Loading and display
 * follow a fixed order: onCreateView inflates fragment_samsung_tabs and starts LoadJSON with the
 * root view. The background step rebuilds four parallel string lists from the "data" array.
 * onPostExecute pairs them by index into Configuration_details rows, binds a ListViewAdapter, and
 * sends search text to its filter. The lists are shared fields, read only after AsyncTask finishes
 * the background step.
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

public class SamsungTabs extends Fragment {
    // Argument keys for the fragment parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host callback; onButtonPressed does nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;


    JSONObject jsonobject;
    JSONArray jsonarray;

    ListView list;
    ListViewAdapter adapter;
    EditText editsearch;


    /**
     * Index-aligned lists, one slot per entry: company holds "model", configuration "name", HDD
     * "meta_title", flag "image".
     */
    ArrayList<String> company = new ArrayList<String>();
    ArrayList<String> configuration = new ArrayList<String>();
    ArrayList<String> HDD = new ArrayList<String>();
    ArrayList<String> flag = new ArrayList<String>();
    ArrayList<Configuration_details> arraylist = new ArrayList<Configuration_details>();

    /**
     * Creates a new SamsungTabs with the given parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SamsungTabs.
     */
    public static SamsungTabs newInstance(String param1, String param2) {
        SamsungTabs fragment = new SamsungTabs();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Stored as arguments so the strings survive the framework recreating the fragment through
        // its empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    public SamsungTabs() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, and mParam1 and mParam2 remain null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_samsung_tabs, container, false);




        // The root is passed in because getView() is still null until onCreateView returns.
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



         Log.e("All tabs LAyout>>", "Executed");
         jsonobject = JSONfunctions.getJSONfromURL("http://www.catalog.example/store/products.php?meta_title=samsung%20tablet");

         try {
             // Locate the array name in JSON
             jsonarray = jsonobject.getJSONArray("data");
             Log.e("JSON Result:", jsonarray.toString());

             // All lists are emptied before refilling, so running the task again does not
             // duplicate rows.
             if (jsonarray != null) { arraylist.clear(); }

             company.clear();
             HDD.clear();
             flag.clear();
             configuration.clear();

             for (int i = 0; i < jsonarray.length(); i++) {
                 jsonobject = jsonarray.getJSONObject(i);
                 Log.e("JSON OBJECT@@@", jsonobject.toString());
                 Log.e("Company@@@", jsonobject.getString("model"));
                 // Every key is read before any add, so a missing key aborts the entry before it
                 // is added. The four lists stay the same length for the index loop in
                 // onPostExecute.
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
             // Only JSONException is handled; entries already parsed stay in the lists and are
             // displayed.
             Log.e("Error", e.getMessage());
             e.printStackTrace();
         }

         return null;
     }

     protected void onPostExecute(Void args) {

         Log.e("Samsung Tab:","Executed");

         list = (ListView) rootView.findViewById(R.id.listview);

            // Rebuilt from scratch each time. For example, two parsed entries give two rows, with
            // row i built from model, name, meta_title and image at index i.
            arraylist.clear();
            for (int i = 0; i < company.size(); i++) {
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
         // Each keystroke sends the whole current text to the adapter field's filter, so filtering
         // follows whichever adapter was built last.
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
         * The host implements this to receive the Uri from onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}
