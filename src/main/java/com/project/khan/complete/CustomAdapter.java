/*
 * Extends ArrayAdapter so that the closed spinner and each drop-down row show a drawable to the
 * left of the item's text. getView and getDropDownView let the base class build or recycle the
 * row, then withImage sets the drawable taken from images at the same position.
 */
package com.project.khan.complete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// Spinner adapter: each name with its image beside it
public class CustomAdapter extends ArrayAdapter<String> {
    /**
     * Drawable resource ids, indexed in parallel with values, so it needs at least as many entries
     * as there are items.
     */
    private final Integer[] images;

    public CustomAdapter(Context context, int resource, String[] values,
                         Integer[] images) {
        super(context, resource, values);
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withImage(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withImage(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The resource layout's root must be a TextView, since the base view is cast. The zeros leave
     * the top, right and bottom sides without a drawable.
     */
    private View withImage(View view, int position) {
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0);
        return view;
    }
}
