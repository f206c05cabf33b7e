/*
 * Backs a list of plate types, one TextView per row, with single selection tracked by the chosen
 * entry's name. A tap stores the row position from the view's tag, selects it through
 * setSelectedItemPosition and then notifies OnTypeSelectedListener if one is set. setItems swaps
 * in a new list and preselects its first entry. getView highlights every row whose name equals
 * selectedName, so duplicate names are highlighted together.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.ArrayList;
import java.util.List;

public final class PlateTypeAdapter extends BaseAdapter {
    private Drawable background;
    private Context context;
    private int selectorResId;
    private View.OnClickListener itemClickListener;
    /**
     * Stays -1 until a row is tapped, setSelectedItemPosition succeeds, or setItems sets it to 0.
     */
    int selectedIndex = -1;

    /**
     * Drives the highlight in getView; selectedIndex is not read there.
     */
    String selectedName = "";
    List<BeanType> items;
    float textSize;
    OnTypeSelectedListener typeSelectedListener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(int index);
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public PlateTypeAdapter(Context context, List<BeanType> types) {
        this.context = context;
        this.items = types;
        this.selectorResId = R.drawable.choose_plate_item_selector;
        itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Reads the position getView stored on the row; the listener receives the same
                // index.
                selectedIndex = (Integer) v.getTag();
                setSelectedItemPosition(selectedIndex);
                if (typeSelectedListener != null) {
                	typeSelectedListener.onTypeSelected(selectedIndex);
                }
			}
        };
    }

    public void setSelectedItemPosition(int position) {
        if(items != null) {
            // Positions at or past the end are ignored, and no refresh happens.
            if(position < items.size()) {
                selectedIndex = position;
                selectedName = items.get(selectedIndex).getTypeName();
                notifyDataSetChanged();
            }
        }
    }


    /**
     * The selection is reset to row 0, and the list is refreshed.
     */
    public final void setItems(ArrayList<BeanType> types) {
        // Index 0 is set even for a null or empty list; in that case selectedName becomes empty
        // and nothing is read from the list.
        selectedIndex = 0;

        this.items = types;
        int size = 0;
        if (this.items != null) {
            size = this.items.size();
        }
        // Example: for a list of types [A, B] this takes A's name, so row 0 is highlighted after
        // the refresh.
        selectedName = size > 0 ? this.items.get(0).getTypeName() : "";
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            tv = (TextView) inflater.inflate(R.layout.choose_item_three, parent, false);
        } else {
            tv = (TextView) convertView;
        }
        // Re-tagged on every bind because a recycled view still carries its old position.
        tv.setTag(position);
        String name = "";
        if (items != null && position < items.size()) {
            name = items.get(position).getTypeName();
        }
        // Names containing 不限 display only that word; the highlight check below uses the full
        // name.
        if (name.contains("不限")) {
        	tv.setText("不限");
        } else {
            tv.setText(name);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedName != null && selectedName.equals(name)) {
        	if (background == null) {
        		tv.setBackgroundColor(Color.parseColor("#ffffff"));
        		tv.setTextColor(Color.parseColor("#00a8ea"));
        	}
        } else {
        	// Unselected rows are always reset to #f9f9f9 and black, so a recycled row that was
        	// highlighted loses its colours.
        	tv.setBackgroundColor(Color.parseColor("#f9f9f9"));
        	tv.setTextColor(Color.parseColor("#000000"));
        }
        // Left padding is given in raw pixels, not dp.
        tv.setPadding(20, 0, 0, 0);
        tv.setOnClickListener(itemClickListener);
        return tv;
    }

}
