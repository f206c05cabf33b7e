/*
 * Lists nearby communities with name, address and distance, plus a per-row button to subscribe or
 * cancel the user's single subscription. On each bind, getView reads the subscribed community's id
 * and name from the first item, caches them, and reports the name to the SubscriptionListener. The
 * matching row offers cancellation, sent to health/doCancleHealth.do and handled by
 * CancelSubscriptionCallback. While a subscription exists, the other rows turn grey and cannot be
 * clicked. With no subscription, every button opens CommServiceAgreementActivity. A logged-out
 * user is sent to LoginActivity instead.
 */
package com.lanlelio.activity.medicine.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlelio.callback.ResponseCallback;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.community.view.CommServiceAgreementActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.view.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 社区列表适配器
 *
 */
public final class CommCircleAdapter extends BaseAdapter {

    /**
     * Assigned from outside. getCount and getItem handle null, but getView needs a non-empty list.
     */
    public List<CommCircleBean> items;
    private boolean hideSubscribe;
    /**
     * activity, loadingDialog and subId are package-private so CancelSubscriptionCallback can
     * reach them.
     */
    Activity activity;
    LoadingDialog loadingDialog;
    /**
     * A null subId means no subscription is known.
     */
    Integer subId;
    private String subName;
    /**
     * getView calls this on every bind, so it must be set before the list is shown.
     */
    public SubscriptionListener listener;// 订阅监听

    public CommCircleAdapter(Activity activity, boolean hideSubscribe) {
        this.activity = activity;
        this.hideSubscribe = hideSubscribe;
        loadingDialog = new LoadingDialog(this.activity);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Only a non-null id from item 0 is copied. Once set, subId stays until the cancel
        // callback clears it.
        if(items.get(0).getSubId() != null){
            subId = items.get(0).getSubId();
            subName = items.get(0).getSubName();
        }
        final CommCircleBean bean = items.get(position);
        CommCircleViewHolder holder;

        if (convertView == null) {
            holder = new CommCircleViewHolder();
            convertView = View.inflate(activity, R.layout.item_commcircle_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_comm_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_comm_addrs);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_comm_distance);
            holder.subscribeView = (TextView) convertView.findViewById(R.id.tv_comm_dingyue);

            // The button is hidden only at inflation. That is enough because hideSubscribe is
            // fixed per adapter, and recycled rows were hidden when first built.
            if (hideSubscribe) {
                holder.subscribeView.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (CommCircleViewHolder) convertView.getTag();
        }

        holder.nameView.setText(bean.getCommname());
        holder.addressView.setText(bean.getAddr());
        holder.distanceView.setText(bean.getDistanse());

        // In the subscribed branch, only the row whose id matches stays clickable, coloured as an
        // action.
        if(subId != null){
            listener.setSubscriptionName(subName);
            if(bean.getId() == subId){
                holder.subscribeView.setText("取消订阅");
                holder.subscribeView.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
                holder.subscribeView.setClickable(true);
            }else{
                holder.subscribeView.setText(activity.getResources().getString(R.string.dingyue));
                holder.subscribeView.setTextColor(activity.getResources().getColor(R.color.grey));
                holder.subscribeView.setClickable(false);
            }
        }else{
            // A null name tells the listener nothing is subscribed.
            listener.setSubscriptionName(null);
            holder.subscribeView.setText(activity.getResources().getString(R.string.dingyue));
            holder.subscribeView.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
            holder.subscribeView.setClickable(true);
        }

        // setOnClickListener would make the view clickable again, so the listener is attached only
        // to rows meant to be clickable. A greyed row still holds any older listener, but it gets
        // no clicks while clickable is false.
        if (holder.subscribeView.isClickable()) {
            holder.subscribeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (null == MyApplication.getUserInfo()) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    } else {
                    	
                    	// subId is checked again at click time because a cancel may have cleared
                    	// it after this row was bound.
                    	if(subId != null && bean.getId() == subId){
                        //取消订阅
                        String userName = MyApplication.getUserInfo().getName();
                        CommunityApi api = CommunityApi.getInstance();
                        CancelSubscriptionCallback callback = new CancelSubscriptionCallback(CommCircleAdapter.this);
                        // The URL ends in "?" and the user name travels in the params map.
                        String url = ServerConfig.BASE_URL + "health/doCancleHealth.do?";
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userName", userName);
                        api.httpClient.request(url, params, new ResponseCallback(callback));
                    	}else{//订阅社区
                    		// The clicked bean is passed under "commCircle". The cast needs
                    		// CommCircleBean to be Serializable.
                    		activity.startActivity(new Intent(activity,CommServiceAgreementActivity.class).putExtra("commCircle",
                                    (Serializable) items.get(position)));
                    	}
                    }
                }
            });
        }

        return convertView;
    }

    public final class CommCircleViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;
        TextView subscribeView;
    }


    /**
     * 订阅/取消订阅监听
     */
    public interface SubscriptionListener{
        void setSubscriptionName(String subName);
        void onUnsubscribed();
    }

}
