package adapter;

import Model.Configuration_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.web90.Eleganttechnologies.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one product a row: its model, name and meta_title, and its image loaded from its URL.
 * ArrayAdapter's own filter keeps the rows whose name, or a word of it, starts with the search
 * text, ignoring case; an empty text shows every row.
 */
public class ListViewAdapter extends ArrayAdapter<Configuration_details> {
    private int resource;

    public ListViewAdapter(Context context, int resource, ArrayList<Configuration_details> arraylist) {
        super(context, resource, arraylist);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Configuration_details product = getItem(position);
        ((TextView) view.findViewById(R.id.model)).setText(product.getModel());
        ((TextView) view.findViewById(R.id.name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.meta_title)).setText(product.getMeta_title());
        Picasso.with(getContext()).load(product.getImage()).into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
