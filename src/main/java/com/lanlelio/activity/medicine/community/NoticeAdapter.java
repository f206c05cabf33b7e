/*
 * Lists notices, each row showing the title and address of a NoticeDefence item in one recycled
 * layout. Tapping a row opens the same detail activity that early-knowledge messages use. It
 * passes channel id "104" with the title and address as separate extras instead of JSON extra
 * data.
 */
package com.lanlelio.activity.medicine.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.medicine.community.bean.NoticeDefence;
import com.lanlelio.activity.medicine.community.view.EarlyKnowDetailActivity;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter
{
    private Context context;
    /**
     * getView reads this without a null check; the null guard in getCount keeps rows from being
     * requested while it is null.
     */
    public List<NoticeDefence> notices;
    
    public NoticeAdapter(Context context, List<NoticeDefence> notices)
    {
        super();
        this.context = context;
        this.notices = notices;
    }
    
    @Override
    public final int getCount()
    {
        return notices == null ? 0 : notices.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return notices == null ? null : notices.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
    	final ViewHolder holder;
    	// Final, so the click handler sends the notice bound to this row.
    	final NoticeDefence notice = notices.get(position);
    	if (convertView == null){
    		holder = new ViewHolder();
    		convertView = View.inflate(context, R.layout.item_earlyknow_tytz_list, null);
    		// The holder looks up its views by ids named like the expert-row ids used in
    		// EarlyKnowListAdapter.
    		holder.title = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_zjname);
    		holder.address = (TextView)convertView.findViewById(R.id.tv_item_early_zjkz_address);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
    		
    	holder.title.setText(notice.getTitle());
    	holder.address.setText(notice.getAddress());
    	
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                Intent intent = new Intent(context, EarlyKnowDetailActivity.class);
                // A fixed "104" channel id, next to the 102 and 103 values EarlyKnowListAdapter
                // sends; no "extramsg" extra is added here.
                intent.putExtra("channelId", "104");
                intent.putExtra("title", notice.getTitle());
                intent.putExtra("address", notice.getAddress());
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
        public TextView title;
        public TextView address;
    }
}
