/*
 * Adapter that renders video chapter rows, each showing the chapter name, its play time and a play
 * icon, and marks one chapter as selected. The selection lives in selectedIndex. setSelectedIndex
 * stores it and triggers a redraw, after which getView styles the matching row with the highlight
 * colour and the orange play drawable, and every other row with the normal ones.
 */
package com.lanlelio.activity.wkxq;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import java.util.List;

/**
 * 用来显示视频详情章节列表
 */
public final class ChapterListAdapter extends ListBaseAdapter<VideoDetailBean.ChapterBean> implements View.OnClickListener {

    private List<VideoDetailBean.ChapterBean> chapters;
    private LinearLayout layout;
    /**
     * Position of the highlighted row. The initial -1 matches no position, so nothing is
     * highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public ChapterListAdapter(List<VideoDetailBean.ChapterBean> items) {
        super(items);
        this.chapters = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getAppContext(), R.layout.chap_item, null);
            layout = (LinearLayout) convertView.findViewById(R.id.chap_item_layout);
            holder = new ChapterViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.chapname_tv);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.chap_play_img);
            holder.timeText = (TextView) convertView.findViewById(R.id.chap_time_tv);
            convertView.setTag(holder);
        } else holder = (ChapterViewHolder) convertView.getTag();

        VideoDetailBean.ChapterBean bean = chapters.get(position);

        holder.titleText.setText(bean.getVidName());
        holder.timeText.setText(bean.getPlayTime());

        // Both branches set the colour and the icon because recycled rows keep whatever their
        // previous position applied; after selecting 2, a view reused for position 5 must be reset
        // to the normal style.
        if (selectedIndex == position) {//被选中的条目
            holder.titleText.setTextColor(Color.parseColor("#ff9900"));
            holder.playIcon.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.play_orange_stop_btn_selector));
        } else {
            holder.titleText.setTextColor(Color.parseColor("#333333"));
            holder.playIcon.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.play_btn_blue_normal));
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
    }

    private final class ChapterViewHolder {
        TextView titleText;
        ImageView playIcon;
        TextView timeText;
    }

    /**
     * Any int is accepted; a value outside 0..count-1 simply highlights nothing.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
