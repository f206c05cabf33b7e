/*
 * Builds list rows from message beans. The channel type is fixed at construction and picks the row
 * layout: 102 rows show a title, teacher, time and address, and 103 rows use another layout with
 * two more fields. For each row, fastjson parses the message's extra-data JSON into a
 * JiangZuoBean, and its fields are copied into TextViews cached in a ViewHolder stored as the
 * view's tag. Tapping a row opens the detail activity with the channel type and the raw extra
 * data, so that screen receives the same JSON string again.
 */
package com.lanlelio.activity.medicine.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.JiangZuoBean;
import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;
import com.lanlelio.activity.medicine.community.view.EarlyKnowDetailActivity;

import java.util.List;

public final class EarlyKnowListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Set only in the constructor, so every recycled row has the same layout and its tagged holder
     * always matches the branch that reuses it.
     */
    private int channelType;
    /**
     * Public and indexed again when a row is tapped, so the click handler reads whatever list is
     * assigned here at that moment, not the one used for binding.
     */
    public List<McMsMsgBean> messages;
    
    public EarlyKnowListAdapter(Context context, List<McMsMsgBean> messages, int channelType)
    {
        super();
        this.context = context;
        this.messages = messages;
        this.channelType = channelType;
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
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
    	// 102: lecture list, 103: expert list
    	if(channelType==102){
    		ViewHolder holder;
    		if (convertView == null){
    			holder = new ViewHolder();
    			convertView = View.inflate(context, R.layout.item_earlyknow_list, null);
    			holder.title = (TextView)convertView.findViewById(R.id.tv_themetitle);
    			holder.teacherName = (TextView)convertView.findViewById(R.id.tv_teachername);
    			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
    			holder.address = (TextView)convertView.findViewById(R.id.tv_address);
    			convertView.setTag(holder);
    		}else{
    			holder = (ViewHolder) convertView.getTag();
    		}

    		// Read outside the try, so only the parse and the text copying are guarded; a parse
    		// failure is printed and the row keeps the text it already showed.
    		String extraData = messages.get(position).getExtraData();
    		try{
    			JiangZuoBean mJiangZuo = JSON.parseObject(extraData, JiangZuoBean.class);
    			holder.title.setText("讲座主题："+mJiangZuo.getT());
    			// A null field skips its setText, so a recycled row keeps the value it last showed
    			// for that field.
    			if(mJiangZuo.getF()!=null)
    				holder.teacherName.setText(mJiangZuo.getF());
    			if(mJiangZuo.getD()!=null)
    				holder.time.setText(mJiangZuo.getD());
    			if(mJiangZuo.getA()!=null)
    				holder.address.setText(mJiangZuo.getA());
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}else if(channelType==103){
    		ViewHolder holder;
    		if (convertView == null){
    			holder = new ViewHolder();
    			convertView = View.inflate(context, R.layout.item_earlyknow_zjkz_list, null);
    			holder.teacherName = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_zjname);
    			holder.time = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_time);
    			holder.address = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_address);
    			holder.zc = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_zc);
    			holder.sc = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_sc);
    			convertView.setTag(holder);
    		}else{
    			holder = (ViewHolder) convertView.getTag();
    		}

    		// In this branch every field is set without a null check, and any exception is dropped
    		// without output.
    		try{
    			String extraData = messages.get(position).getExtraData();
    			JiangZuoBean mJiangZuo = JSON.parseObject(extraData, JiangZuoBean.class);
    			holder.teacherName.setText(mJiangZuo.getF());
    			holder.time.setText(mJiangZuo.getD());
    			holder.address.setText(mJiangZuo.getA());
    			holder.sc.setText(mJiangZuo.getS());
    			holder.zc.setText(mJiangZuo.getZ());
    		}catch(Exception e){
    		}
    	}
        // Set on every bind, replacing the listener left from the row's previous position.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
            	// Looked up when tapped, using the position this listener captured when the row
            	// was bound.
            	String extraData = messages.get(position).getExtraData();
                Intent intent = new Intent(context, EarlyKnowDetailActivity.class);
                // The channel type goes as a string, so 102 becomes "102".
                intent.putExtra("channelId", channelType+"");
                intent.putExtra("extramsg", extraData);
                context.startActivity(intent);

            }
        });
        return convertView;
    }
    
    /**
     * 视图缓存
     * 
     */
    public final class ViewHolder
    {
        /**
         * Only the 102 layout fills title, and only the 103 layout fills zc and sc.
         */
        public TextView title;
        public TextView teacherName;
        public TextView time;
        public TextView address;
        public TextView zc;
        public TextView sc;
    }
}
