/*
 * Adapter for a single-level list of BeanType choices, each a TextView row, that tracks one
 * selected entry. A shared click listener reads the row position from the view's tag and records
 * it as selectedIndex, with the entry's type name as selectedName. It then redraws and reports the
 * index to typeSelectedListener if one is set.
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

public final class RequestHelper extends BaseAdapter {
    private Drawable background;
    private int selectorResId;
    float textSize;
    List<BeanType> items;
    private Context context;
    int selectedIndex = -1;
    /**
     * getView matches the selection by name, not by index, so two entries with the same type name
     * are highlighted together.
     */
    String selectedName = "";

    public RequestHelper(Context context, List<BeanType> items) {
        this.context = context;
        this.items = items;
        this.selectorResId = R.drawable.choose_eara_item_one_selector;
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = (Integer) v.getTag();
                int index = selectedIndex;
                if (RequestHelper.this.items != null && index < RequestHelper.this.items.size()) {
                    selectedIndex = index;
                    selectedName = RequestHelper.this.items.get(index).getTypeName();
                    notifyDataSetChanged();
                }

                // typeSelectedListener is notified even when the index failed the range check
                // above; it receives that index while selectedName stays unchanged.
                if (typeSelectedListener != null)
                    typeSelectedListener.onTypeSelected(selectedIndex);
            }
        };
    }

    private View.OnClickListener itemClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        String name;
        if (convertView == null) view = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item_one, parent, false);
        else view = (TextView) convertView;

        // The click listener reads this position tag back, so the tag is refreshed on every bind
        // of a recycled row.
        view.setTag(position);

        name = "";
        if (items != null && position < items.size()) {
            name = items.get(position).getTypeName();
        }
        // Any name containing 不限 is shown as just 不限, but the full name is still used for the
        // selection match below.
        if (name.contains("不限"))
            view.setText("不限");
        else view.setText(name);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if (selectedName != null && selectedName.equals(name)) {
            // The selected colours are applied only while background is null; if it were set,
            // neither branch would restyle the row.
            if (background==null){
                view.setBackgroundColor(Color.parseColor("#f1f1f1"));
                view.setTextColor(Color.parseColor("#00a8ea"));
            }
        } else {
            view.setBackgroundColor(Color.parseColor("#e5e5e5"));
            view.setTextColor(Color.parseColor("#000000"));
        }
        view.setPadding(20, 0, 0, 0);
        view.setOnClickListener(itemClickListener);

        return view;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface TypeSelectedListener {
        public void onTypeSelected(int index);
    }

    TypeSelectedListener typeSelectedListener;
}
