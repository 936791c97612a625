/*
 * Builds the start screen from the titles in R.array.sections and turns a tapped row into the
 * class at the same index of SECTIONS. A class that extends the support Fragment is created by
 * name and replaces the container's content. Any other class is started as an activity through an
 * explicit intent, so position 7, for example, starts Cpu_activity.
 */
package com.cyrador.web90.Eleganttechnologies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: a list of the shop's sections. A list fragment opens in the container below
 * the list; any other section starts its own activity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * In the order of the titles in R.array.sections.
     */
    static final Class<?>[] SECTIONS = {Fragment3.class, Dellfrg.class, DellLaptops.class,
            DellTabs.class, AppleTabs.class, SamsungLaptops.class, SamsungTabs.class,
            Cpu_activity.class, Ram_activity.class, HardDisks.class, Keyboard_activity.class,
            GalleryActivity.class, LatestProducts.class, SpecialProduct.class,
            TopRatedProducts.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView sections = (ListView) findViewById(R.id.sections);
        // Row positions index SECTIONS directly, so the string array must list no more titles than
        // the fifteen SECTIONS holds, or a tap on a later row throws
        // ArrayIndexOutOfBoundsException.
        sections.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.sections)));
        sections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> section = SECTIONS[position];
                if (Fragment.class.isAssignableFrom(section)) {
                    // No back stack entry is added, so each pick drops the previous fragment and
                    // Back leaves the activity; the commit runs on a later main-looper pass.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, Fragment.instantiate(MainActivity.this, section.getName()))
                            .commit();
                } else {
                    startActivity(new Intent(MainActivity.this, section));
                }
            }
        });
    }
}
