/*
 * Shows a list of checkable items and keeps a running selectedCount against totalCount, so one
 * select-all TextView can flip between select-all and clear-all. The constructor counts every item
 * as selected and sets the button to 全不选 without touching the items' own flags. Per-row taps go
 * through CategoryClickListener, which adjusts the same package-private counters and label. The
 * button's own listener checks or unchecks the whole list through CheckUtil. panduanView
 * recomputes the count from a comma-separated list of values.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.util.CheckUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 功能分类数据适配器
 *
 */
public final class CheckboxAdapter extends BaseAdapter {
    /**
     * Shared with CategoryClickListener; it has to match the number of items whose isCheck() is
     * true, or the select-all label drifts out of step.
     */
    int selectedCount = 0;// 总选中的个数
    int totalCount = 0;// 总个数

    public List<ItemValue> items = null;
    private LayoutInflater inflater;
    TextView selectAllView;// 全选按钮

    public CheckboxAdapter(Context context, TextView tvAll, List<ItemValue> categorys) {
        selectAllView = tvAll;
        inflater = LayoutInflater.from(context);
        items = categorys;
        if (categorys != null) {
            totalCount = categorys.size();// 记住总个数
            selectedCount = totalCount;
        }
        tvAll.setText("全不选");
        tvAll.setOnClickListener(selectAllListener);
    }

    public View.OnClickListener selectAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // If all items are selected, every item is cleared; any other state, including a
            // partial one, selects every item, e.g. 2 of 5 checked becomes 5 of 5.
            if (selectedCount == totalCount) {
                selectedCount = 0;
                CheckUtil.setAllChecked(items, false);
            } else {
                selectedCount = totalCount;
                CheckUtil.setAllChecked(items, true);
            }
            notifyDataSetInvalidated();
            if(selectedCount == totalCount) {
            	selectAllView.setText("全不选");
            } else {
            	selectAllView.setText("全选");
            }
        }
    };
    /**
     * Checks the items whose value is in the comma-separated list (the "ckStr" extra, e.g. "3,7")
     * and unchecks the others.
     */
    public void panduanView(String checkedValues) {
        // Each piece is compared by exact string equality, so "3, 7" yields " 7", which does not
        // match a value "7"; items with no match are unchecked.
        List<String> values = Arrays.asList(checkedValues.split(","));
        selectedCount = 0;
        for (int i = 0; items != null && i < items.size(); i++) {
            ItemValue item = items.get(i);
            item.setCheck(values.contains(item.getValue()));
            if (item.isCheck()) selectedCount++;
        }
        selectAllView.setText(selectedCount == totalCount ? "全不选" : "全选");
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        CheckBox checkBox;
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getCount() {
        if (items != null) {
            // Refreshes totalCount from the list size, so later select-all comparisons use the
            // current length.
            totalCount = items.size();
        }
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemValue bean = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.modify_category_ckbox, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.category_ckbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkBox.setText(bean.getName());
        holder.checkBox.setChecked(bean.isCheck());
        // A new listener is attached on each bind, so a recycled row always toggles the item now
        // shown in it.
        holder.checkBox.setOnClickListener(new CategoryClickListener(this,bean));
        return convertView;
    }
}
