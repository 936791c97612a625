/*
 * Turns two parallel lists, product names and image URLs, into grid cells. The count and each item
 * come from the name list, and getView fills a cell from R.layout.grid_item with the name and with
 * the picture that Picasso loads from the URL at the same index.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.web90.Eleganttechnologies.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One grid cell per product name, with the image whose URL stands at the same index.
 */
public class GridviewCustomAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> prgmNameList;
    private ArrayList<String> prgmImages;

    public GridviewCustomAdapter(Context context, ArrayList<String> prgmNameList, ArrayList<String> prgmImages) {
        this.context = context;
        this.prgmNameList = prgmNameList;
        this.prgmImages = prgmImages;
    }

    @Override
    public int getCount() {
        // Counts names only, so prgmImages needs at least as many entries, or getView throws
        // IndexOutOfBoundsException at the first position past its end.
        return prgmNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return prgmNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A cell is inflated only when the grid has none to reuse; false leaves attaching the
            // cell to the grid itself.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.name)).setText(prgmNameList.get(position));
        Picasso.with(context).load(prgmImages.get(position)).into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
