/*
 * Search-result adapter that lists course names and filters them by text. The first filter pass
 * snapshots the current course list into allCourses, and every later pass works from that
 * snapshot, keeping courses whose name or summary contains the query, ignoring case.
 * publishResults then swaps the shown list for the result. Tapping a row opens VedioDetailActivity
 * with that course's vidioId.
 */
package com.lanlelio.activity.wkxq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public final class CourseSearchAdapter extends BaseAdapter implements Filterable {

    private List<AllCourseBean> courses;
    private SearchActivity activity;

    public CourseSearchAdapter(List<AllCourseBean> courses, Context activity) {
        this.courses = courses;
        // The context must be a SearchActivity, or this cast throws ClassCastException during
        // construction.
        this.activity = (SearchActivity) activity;
    }

    @Override
    public int getCount() {
        return courses != null ? courses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courses != null ? courses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(MyApplication.getAppContext(), R.layout.search_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.search_item_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.search_item_layout);
            convertView.setTag(holder);
        }else holder = (ViewHolder) convertView.getTag();
        final AllCourseBean data = courses.get(position);
        holder.titleText.setText(data.getVidName());
        // The click listener is rebound each time so that a recycled row opens the course it now
        // shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int vidioId = data.getVidioId();
                Intent intent = new Intent(activity,VedioDetailActivity.class);
                intent.putExtra("vidioId",vidioId);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    private CourseFilter filter;
    /**
     * Unfiltered copy of the courses, created lazily on the first filtering call and kept from
     * then on, so changes made after that point to the list that was passed in are not seen by the
     * filter.
     */
    private List<AllCourseBean> allCourses;
    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new CourseFilter();
        }
        return filter;
    }
    final class ViewHolder{
        TextView titleText;
        LinearLayout layout;
    }


    @SuppressLint("DefaultLocale")
    private final class CourseFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if(allCourses==null){
                allCourses = new ArrayList<AllCourseBean>(courses);
            }
            // A null or empty query restores the full snapshot, so clearing the search shows every
            // course again.
            if(constraint==null||constraint.length()==0){
                ArrayList<AllCourseBean> list = (ArrayList<AllCourseBean>) allCourses;
                results.values = list;
                results.count = list.size();
            }else{
                // The query and the fields are lower-cased and tested with contains, so "java"
                // matches a name "Intro to Java" anywhere in the text.
                String prefixString = constraint.toString().toLowerCase();
                ArrayList<AllCourseBean> values = (ArrayList<AllCourseBean>) allCourses;
                final int count = values.size();
                final ArrayList<AllCourseBean> newValues = new ArrayList<AllCourseBean>(count);
                for (int i = 0; i < count; i++) {
                    AllCourseBean bean = values.get(i);
                    // Null entries are skipped. A null name or summary just fails its half of the
                    // test.
                    if(bean!=null){
                        if((bean.getVidName()!=null&&(bean.getVidName().toLowerCase().contains(prefixString)))||((bean.getSummary()!=null)&&(bean.getSummary().toLowerCase().contains(prefixString)))){
                            newValues.add(bean);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,FilterResults results) {
            // The adapter's list now points at the filtered list, or at the snapshot itself when
            // the query is empty.
            courses = (List<AllCourseBean>) results.values;//适配器中的队列
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
