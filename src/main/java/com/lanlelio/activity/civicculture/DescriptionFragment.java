/*
 * Loads the children of the chapter whose id is in the fragment's arguments and lists each one's
 * name and description. Each title gets an icon chosen from keywords in it, and long text gets a
 * toggle that expands or collapses it. Loading is lazy: onCreateView sets loadPending and calls
 * loadData, which fetches only while the fragment is visible and then clears the flag, so later
 * calls do nothing. The callback stores the result in chapters and attaches a DescriptionAdapter
 * that reads that list by position. The expanded state of each text lives on its chapter object,
 * so it survives row recycling and is shared by the posted line check and the toggle's click
 * handler.
 */
package com.lanlelio.activity.civicculture;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class DescriptionFragment extends BaseFragment {
    /**
     * True from view creation until the fetch starts; loadData checks it together with visible so
     * the fetch happens once.
     */
    private boolean loadPending;
    private Activity attachedActivity;
    private UIPullToRefreshListView listView;
    protected List<RstManualChapters> chapters;
    /**
     * Icons and arrows shared by all rows, created in onCreateView before any adapter exists.
     */
    public Drawable arrowDown;
    public Drawable arrowUp;
    public Drawable instructionIcon;
    public Drawable trafficIcon;
    public Drawable openTimeIcon;
    public Drawable ticketIcon;
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        attachedActivity=activity;
        // The loading dialog is bound to the host activity, so it exists before loadDescriptions
        // shows it.
        this.loadingView=new LoadingDialog(activity);
    }

    @Override
    protected final void loadData(){
        // Fetches only while a load is pending and the fragment is visible; otherwise the fetch
        // waits for a later loadData call.
        if (this.loadPending && this.visible){
            this.loadPending =false;
            loadDescriptions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstance){
        View view=inflater.inflate(R.layout.fragment_descriprion,null);
        arrowDown=getResources().getDrawable(R.drawable.arrow_down_yellow);
        arrowUp=getResources().getDrawable(R.drawable.arrow_up_yellow);
        instructionIcon=getResources().getDrawable(R.drawable.new_cul_ins_icon);
        trafficIcon=getResources().getDrawable(R.drawable.new_cul_traffic_icon);
        openTimeIcon=getResources().getDrawable(R.drawable.cul_opentime_icon);
        ticketIcon=getResources().getDrawable(R.drawable.cul_ins_ticket);
        // setCompoundDrawables draws each drawable within its own bounds, so every icon is sized
        // here to its minimum width and height.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        instructionIcon.setBounds(0,0,instructionIcon.getMinimumWidth(),instructionIcon.getMinimumHeight());
        trafficIcon.setBounds(0, 0, trafficIcon.getMinimumWidth(), trafficIcon.getMinimumHeight());
        openTimeIcon.setBounds(0,0,openTimeIcon.getMinimumWidth(),openTimeIcon.getMinimumHeight());
        ticketIcon.setBounds(0,0,ticketIcon.getMinimumWidth(),ticketIcon.getMinimumHeight());
        initFailureLayout(view);
        initRefreshLayout(view);
        listView=(UIPullToRefreshListView)view.findViewById(R.id.list);
        // Set before loadData so that, when the fragment is already visible, the fetch starts at
        // once.
        loadPending=true;
        loadData();
        return view;
    }

    private void loadDescriptions(){
        // Asks for the children of the chapter id from the arguments; without an arguments bundle
        // getArguments returns null and this call throws.
        ManualApi.getInstance().listChapters(0, getArguments().getString("id"), new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                MstJsonResp resp=(MstJsonResp)t;
                // Any success hides the failure view. An adapter is attached only when the data is
                // a non-empty list.
                hideFailure();
                if (resp!=null&&resp.getData()!=null){
                    chapters=(List<RstManualChapters>)resp.getData();
                    if (chapters!=null&&chapters.size()>0){
                        DescriptionAdapter descriptionAdapter=new DescriptionAdapter();
                        listView.setAdapter(descriptionAdapter);
                        descriptionAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingView.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingView.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // Shows the failure view; onRetry below sends the same request again.
                showFailure();
                loadingView.dismiss();
            }
        });
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        loadDescriptions();
    }

    final class DescriptionAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return chapters.size();
        }

        @Override
        public final Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Final so that the posted runnable and the click listener can reach this row's
            // holder.
            final DescriptionViewHolder holder;
            if (convertView == null) {
                holder = new DescriptionViewHolder();
                convertView = View.inflate(attachedActivity, R.layout.item_cul_txt,null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.expand=(TextView)convertView.findViewById(R.id.tv_expand);
                convertView.setTag(holder);
            } else {
                holder = (DescriptionViewHolder) convertView.getTag();
            }
            String title=chapters.get(position).getName();
            holder.title.setText(title);
            // Clears the icon first so a recycled row does not keep the icon of the chapter it
            // showed before.
            holder.title.setCompoundDrawables(null,null,null,null);
            // The first matching keyword wins, in this order. For example, a title holding both 简介
            // and 交通 gets the introduction icon, and a title with none of the keywords gets no
            // icon.
            if (!TextUtils.isEmpty(title)){
                if (title.contains("简介")){
                    holder.title.setCompoundDrawables(instructionIcon,null,null,null);
                }
                else if (title.contains("门票")||title.contains("收费")){
                    holder.title.setCompoundDrawables(ticketIcon,null,null,null);
                }
                else if (title.contains("交通")){
                    holder.title.setCompoundDrawables(trafficIcon,null,null,null);
                }
                else if (title.contains("开放时间")){
                    holder.title.setCompoundDrawables(openTimeIcon,null,null,null);
                }
            }
            // Lifts the line limit before setting the text, so the posted check measures the full
            // text and not a limit left on a recycled row.
            holder.desc.setMaxLines(Integer.MAX_VALUE);
            holder.desc.setText(chapters.get(position).getDescription());
            // The line count is known only after layout, so it is read in a posted runnable. Fewer
            // than 4 lines show in full with no toggle; 4 or more show the toggle and are cut to 3
            // unless the chapter is expanded. For example, a 6-line text shows 3 lines plus "展开".
            holder.desc.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.desc.getLineCount() < 4) {
                        holder.expand.setVisibility(View.GONE);

                    } else {
                        holder.expand.setVisibility(View.VISIBLE);
                        if (chapters.get(position).isExpanded()){
                            holder.desc.setMaxLines(Integer.MAX_VALUE);
                            holder.expand.setText("收起");
                            holder.expand.setCompoundDrawables(null,null,arrowUp,null);
                        }
                        else{
                            holder.desc.setMaxLines(3);
                            holder.expand.setText("展开");
                            holder.expand.setCompoundDrawables(null,null,arrowDown,null);
                        }
                    }
                    // The text is shown once its line limit has been settled.
                    holder.desc.setVisibility(View.VISIBLE);
                }
            });
            holder.expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the views to the opposite state, then flips the flag on the
                    // chapter, so the posted check and later rebinds of this row show the same
                    // state.
                    if (chapters.get(position).isExpanded()){
                        holder.desc.setMaxLines(3);
                        holder.expand.setText("展开");
                        holder.expand.setCompoundDrawables(null,null,arrowDown,null);
                    }
                    else{
                        holder.desc.setMaxLines(Integer.MAX_VALUE);
                        holder.expand.setText("收起");
                        holder.expand.setCompoundDrawables(null,null,arrowUp,null);
                    }
                    chapters.get(position).setExpanded(!chapters.get(position).isExpanded());
                }
            });
            return convertView;
        }
    }
    final class DescriptionViewHolder {
        TextView title;
        TextView desc;
        TextView expand;
    }

}
