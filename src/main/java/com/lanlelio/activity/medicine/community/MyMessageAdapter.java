/*
 * Shows the user's reminder messages, one row per message, in a single recycled layout with a
 * tag-held ViewHolder. Business type 100 rows get an immunization label and text built from the
 * content plus a name parsed from the extra-data JSON. All other rows get a checkup label and the
 * plain content. Tapping a type-100 row opens a detail activity with the raw extra data, and any
 * other row opens a child-care web page.
 */
package com.lanlelio.activity.medicine.community;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;
import com.lanlelio.activity.medicine.community.bean.YimiaoDetailBean;
import com.lanlelio.activity.medicine.community.view.MedicineCommunityMYDetailActivity;
import com.lanlelio.activity.mst.LuckdrawWebActivity;
import com.lanlelio.config.ServerConfig;

import java.util.List;

public final class MyMessageAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The constructor does not set this; callers assign it, and until then getCount reports zero
     * rows.
     */
    public List<McMsMsgBean> messages;
    
    public MyMessageAdapter(Context context)
    {
        super();
        this.context = context;
    }
    
    @Override
    public final int getCount()
    {
        return messages == null ? 0 : messages.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return messages == null ? null : messages.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	// The outer catch covers inflation and holder lookup, and the inner one covers binding a
    	// message, so a bad message skips only its own text and click listener.
    	try {
			ViewHolder holder;
			if (convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_mcmsmsg_mytx, null);
				holder.tipName = (TextView)convertView.findViewById(R.id.item_mymsg_tipname_tv);
				holder.detail = (TextView)convertView.findViewById(R.id.item_mymsg_detail_tv);
				holder.time = (TextView)convertView.findViewById(R.id.item_mymsg_time_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			try{
				final McMsMsgBean message = messages.get(position);
				// 100: immunization reminder, otherwise checkup reminder
				if(message.getBusinessType()==100){
					holder.tipName.setText("免疫提醒");
					String extraData = message.getExtraData();
					// Every double-quote character is removed before parsing, so the parser
					// receives the extra data with no quotes at all.
					extraData = extraData.replace("\"", "");
					YimiaoDetailBean mYiMiao = JSON.parseObject(extraData,YimiaoDetailBean.class);
					String mBiaoti = mYiMiao.getName();
					String mContent = message.getContent();
					// Moves the name to the end and highlights it: content "Reminder for X。" with
					// name "X" becomes "Reminder for " followed by a blue "X" and "。".
					mContent = mContent.replace(mBiaoti+"。", "");
					holder.detail.setText(Html.fromHtml(mContent+"<font color=\"#00a8ea\">"+mBiaoti+"</font>。"));
				}else{
					holder.tipName.setText("体检提醒");
					holder.detail.setText(message.getContent());
				}
				String mTime = message.getPushTime();
				if(mTime!=null){
					// Every 'T' is replaced, so an ISO-style "…T08:30:00" shows as "… 08:30:00"; a
					// null time leaves the row's previous text in place.
					mTime = mTime.replace("T", " ");
					holder.time.setText(mTime);
				}
				// The message is captured at bind time, so the click acts on the message this row
				// shows.
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public final void onClick(View v)
					{
                        if(message.getBusinessType()==100){
							Intent intent = new Intent(context, MedicineCommunityMYDetailActivity.class);
							String extraMessage = message.getExtraData();
							intent.putExtra("extramsg", extraMessage);
							context.startActivity(intent);
						}else{
							// Non-100 rows ignore the message and always open the same page under
							// the configured healthcare base URL.
							context.startActivity(new Intent(context, LuckdrawWebActivity.class).putExtra(
									"title","儿童保健").putExtra("url",
									ServerConfig.healthcareWapUrl+"health/toChildCare.do")); 
						}
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			}
    	
    	} catch (Exception e) {
			e.printStackTrace();
		}
        
    	
        return convertView;
    }
    
    /**
     * 视图缓存
     * 
     */
    public final class ViewHolder
    {
        public TextView tipName;
        public TextView detail;
        public TextView time;
    }
}
