/*
 * Backs a list of area types, one TextView per row, with single selection tracked by the chosen
 * entry's name. A tap on a row reads the position stored in that row's tag, selects it through
 * setSelectedItemPosition, which refreshes the list, and then tells the OnTypeSelectedListener if
 * one is set. getView highlights every row whose name equals selectedName, so rows sharing a name
 * light up together.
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

import java.util.List;

public final class AreaTypeAdapter extends BaseAdapter {
    private Drawable background;
    private Context context;
    List<BeanType> items;
    private int selectorResId;
    private View.OnClickListener itemClickListener;
    /**
     * Starts at -1, before any row is picked.
     */
    int selectedIndex = -1;
    String selectedName = "";
    /**
     * Applied in sp units in getView, and it stays 0 until assigned from outside.
     */
    float textSize;
    OnTypeSelectedListener typeSelectedListener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(int index);
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }
    
    public AreaTypeAdapter(Context context, List<BeanType> types) {
        this.context = context;
        this.items = types;
        this.selectorResId = R.drawable.choose_eara_item_one_selector;
		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The tag is the position written in getView on the last bind, so a recycled row
                // reports the item it currently shows.
                selectedIndex = (Integer) v.getTag();
                setSelectedItemPosition(selectedIndex);

                if (typeSelectedListener != null) {
                	typeSelectedListener.onTypeSelected(selectedIndex);
                }
			}
		};
    }

    public void setSelectedItemPosition(int position) {
        if (items != null) {
            // Positions at or past the end of the list are ignored, with no refresh.
            if (position < items.size()) {
                selectedIndex = position;
                selectedName = items.get(selectedIndex).getTypeName();
                notifyDataSetChanged();
            }
        }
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
        TextView tv;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            tv = (TextView) inflater.inflate(R.layout.choose_item_two, parent, false);
        } else {
            tv = (TextView) convertView;
        }
        // Set on every bind, recycled views included, because the click listener reads the
        // position from it.
        tv.setTag(position);
        String name = "";
        if (items != null && position < items.size()) {
            name = items.get(position).getTypeName();
        }
        // Any name containing 不限 is shown as just that word, but the selection match below still
        // compares the full name.
        if (name.contains("不限")) {
        	tv.setText("不限");
        } else {
        	tv.setText(name);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedName != null && selectedName.equals(name)) {
        	if (background == null) {
        		tv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        		tv.setTextColor(Color.parseColor("#00a8ea"));
        	}
        } else {
        	// Unselected rows are always reset to #f1f1f1 and black, so a recycled view that was
        	// highlighted loses its colours.
        	tv.setBackgroundColor(Color.parseColor("#f1f1f1"));
        	tv.setTextColor(Color.parseColor("#000000"));
        }
        tv.setPadding(20, 0, 0, 0);
        tv.setOnClickListener(itemClickListener);
        return tv;
    }
}
