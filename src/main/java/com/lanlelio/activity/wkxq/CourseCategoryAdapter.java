/*
 * Adapter for a grid of top-level course categories, each shown as a button that opens
 * AllCourseActivity for that category. The constructor filters the given BeanType list down to
 * entries whose parent id is 0 and copies their name and id into CategoryItem records. getCount,
 * getItem and getView all read that filtered list, not the raw types.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** 课程分类
 */
public final class CourseCategoryAdapter extends BaseAdapter {
    private Context context;
    private int shapeStyle;
    private List<CategoryItem> categories = new ArrayList<CategoryItem>();
    private List<BeanType> types;

    public CourseCategoryAdapter(Context context, List<BeanType> types) {
        this.context = context;
        this.types = types;
        // shapeStyle is fixed at 2 here, so new rows get the category_text_shape1 background;
        // style 1 is only reached if this value is changed.
        shapeStyle = 2;
        if (this.types != null) {
            for (int i = 0; i < this.types.size(); i++) {
                // Only root entries are kept, so types with parent ids 0, 5, 0 yield two
                // categories. A null list leaves the grid empty.
                if (this.types.get(i).getParentId() == 0) {
                    CategoryItem item = new CategoryItem();
                    item.name = this.types.get(i).getTypeName();
                    item.id = this.types.get(i).getId();
                    categories.add(item);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(MyApplication.getAppContext(), R.layout.voids_gridview_item_layout, null);
            holder.button = (Button) view.findViewById(R.id.voids_gridview_btn);
            convertView = view;
            view.setTag(holder);

            // The background is set once, at inflation, so recycled buttons keep it.
            if (shapeStyle == 1)
                holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.category_text_shape));
            else if (shapeStyle == 2)
                holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.category_text_shape1));
        } else holder = (ViewHolder) convertView.getTag();

        final int id = categories.get(position).id;
        final String name = categories.get(position).name;
        holder.button.setText(name);
        // The listener is replaced on every bind so that a recycled button launches the category
        // it now shows, passing its id as coursetype and its name as courseName.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllCourseActivity.class);
                intent.putExtra("coursetype", id);
                intent.putExtra("courseName", name);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        Button button;
    }

    private final class CategoryItem {
        String name;
        int id;
    }
}
