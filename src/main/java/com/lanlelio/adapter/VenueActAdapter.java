/*
 * Shows venue activities as cards with a picture, title, sign-up count, founder, time, place and a
 * status image for ended or open. Tapping a card opens the sign-up detail screen. updateItems
 * edits the list passed to the constructor in place, either replacing its contents or appending to
 * them, and then refreshes the view. category chooses which time field is shown, and it is also
 * written into the activity object handed to the detail screen.
 */
package com.lanlelio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueActSingUpDetail;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.reading.RstAcInfo;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/**
 * 场馆活动适配器
 * 
 */
public final class VenueActAdapter extends BaseAdapter {
    public List<RstAcInfo> acts;
	/**
	 * 1 shows the descriptive time text; any other value shows the start date.
	 */
	int category = 1;
	private Activity activity;
	
    public VenueActAdapter(Activity activity,List<RstAcInfo> acts,int category) {
        this.acts = acts;
        this.category = category;
        this.activity = activity;
    }

    @Override
    public int getCount() {
    	int count = 0;
    	if(acts != null){
    		count = acts.size();
    	}
        return count;
    }

    /**
     * With 3 current rows and 2 new ones, change2Top true leaves 2 rows and false leaves 5. The
     * list must be non-null and modifiable, since clear and addAll act on it directly.
     */
    public void updateItems(boolean change2Top, List<RstAcInfo> newitems) {
        if (change2Top) {
            acts.clear();
            acts.addAll(0, newitems);
        } else {
            acts.addAll(newitems);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so callers must index acts
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    final class ViewHolder {
        TextView titleView;
        TextView countView;// 报名人数
        TextView personView;// 发起人
        TextView locationView;// 活动地址
        TextView timeView;// 活动时间
        ImageView statusView;// 状态图片
        ImageView imageView;// 中间展示的图片
        TextView cancelView;// 取消活动
        RelativeLayout itemLayout;// item布局
        LinearLayout moreLayout;// 底部更多操作布局
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        RstAcInfo item = acts.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(MyApplication.getAppContext(),R.layout.item_venue_act_film, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.vennu_act_title);
            holder.countView = (TextView) convertView.findViewById(R.id.vennu_count);
            holder.personView = (TextView) convertView.findViewById(R.id.vennu_person);
            holder.timeView = (TextView) convertView.findViewById(R.id.vennu_time);
            holder.locationView = (TextView) convertView.findViewById(R.id.vennu_location);
            holder.statusView = (ImageView) convertView.findViewById(R.id.vennu_status);
            holder.imageView = (ImageView) convertView.findViewById(R.id.venue_title_image);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
            holder.cancelView = (TextView) convertView.findViewById(R.id.cancle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 显示图片
        ImageLoader.loadImage(activity, item.getPic(), holder.imageView);
        holder.titleView.setText(item.getActitle());//标题
        holder.countView.setText("已报名人数: " + item.getApplynum());
        holder.personView.setText("发起人: " + item.getFoundermember());

        if (category == 1) {
            holder.timeView.setText("时间: " + item.getTimedes());
        } else {
            holder.timeView.setText("时间: " + item.getStartdate());
        }
        holder.locationView.setText("地点: " + item.getAcaddr());

        // 判断活动状态
        if (item.getStatus().equals("0")) {// 活动已经结束
            holder.statusView.setBackgroundResource(R.drawable.vol_active_over);
        } else {// 活动正在进行中
            holder.statusView.setBackgroundResource(R.drawable.vol_active_apply);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is fetched again at tap time and changed before it is passed on, so the
                // object in acts also keeps join false and the category as a string.
                RstAcInfo childitem = acts.get(position);
                childitem.setJoin(false);
                childitem.setCategory(category + "");
                Intent intent = new Intent(activity, VenueActSingUpDetail.class);
                intent.putExtra("RstAcInfo", childitem);
                activity.startActivity(intent);
            }
        });
        // 隐藏底部更多操作
        holder.moreLayout.setVisibility(View.GONE);
        return convertView;
    }
}
