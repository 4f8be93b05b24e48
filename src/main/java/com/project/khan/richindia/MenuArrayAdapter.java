/*
 * Grid adapter that inflates a new gridview_row for each position and ignores convertView. It sets
 * the row text from values in a typeface loaded from the asset path named by the current_font
 * string. When gate is empty it shows the matching image; otherwise it leaves the image unset and
 * enlarges the text.
 */
package com.project.khan.richindia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter {
    private final Context context;
    private final String[] values;
    private final Integer[] valuesimages;
	private final String gate;

    public MenuArrayAdapter(Context context,String[] values,Integer[] valuesimages,String gate) {
        super(context, R.layout.gridview_row, values);
        this.context = context;
        this.values = values;
        this.valuesimages = valuesimages;
		this.gate = gate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded from assets on every call, so once for each row that is drawn.
        Typeface  tf = Typeface.createFromAsset(context.getAssets(),
				context.getResources().getString(R.string.current_font));

        View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
        TextView tvColor = (TextView) rowView.findViewById(R.id.textViewgrid);
        ImageView imageview=(ImageView) rowView.findViewById(R.id.imageViewrecharge);
		tvColor.setTypeface(tf);
        tvColor.setText(values[position]);
        // Without a gate value the row shows its image, otherwise larger text

		if (gate.equalsIgnoreCase("")) {
			
			// Indexed by the same position as values, so valuesimages needs at least as many
			// entries as values.
			imageview.setImageResource(valuesimages[position]);
        } else {
			
			imageview.setVisibility(View.VISIBLE);
			// The single-argument setTextSize uses scaled pixels, so this is 18sp.
			tvColor.setTextSize(18);
        }
        return rowView;
    }
}
