/*
 * Shows the gallery layout with the action bar's up arrow enabled and looks up its grid view.
 * Pressing the up arrow finishes the activity.
 */
package com.cyrador.web90.Eleganttechnologies;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {
    GridView gv;
    Context context;

    ArrayList prgmName;

    @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_gallery);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.gv = (GridView) findViewById(R.id.gridView1);


            }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow reports android.R.id.home; finishing the activity returns to the one
            // below it, and any other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
