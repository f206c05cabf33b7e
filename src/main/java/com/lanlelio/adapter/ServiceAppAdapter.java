/*
 * Flattens groups of service apps into one list for a two-column grid with sticky group headers.
 * setData pads each group with filler items and tags every item with its group's name, id, icon
 * and grid start position; the grid then groups rows by getHeaderId, the converted group id.
 * Filler items are marked by model id: -2 pads an odd group to an even count and is disabled, and
 * -1 marks the two trailing blank cells drawn with their own layout.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.imp.model.service.ServiceAppList;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.widget.RoundImageView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动服务/办事大厅
 *
 */
public final class ServiceAppAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private Context context;
    /**
     * Flattened item list rebuilt by setData; it is the only source for count, rows and headers.
     */
    private List<ServiceAppItemInfo> items = new ArrayList<ServiceAppItemInfo>();
    private LayoutInflater inflater;
    private List<ServiceAppList> groups = new ArrayList<ServiceAppList>();
    
    @Override
    public final Object getItem(int position) {
        return getItemInfo(position);
    }

	public ServiceAppAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<ServiceAppList> groups) {
        // Clearing is skipped when the same list is passed again, since clearing it would empty
        // the very input iterated below.
        if (this.groups != groups) {
            this.groups.clear();
        }
        this.items.clear();
        // Keeps the caller's list itself, so clearing it on a later setData call with a different
        // list empties the caller's list too.
        this.groups = groups;
        
        int groupStart = 0;
        for (ServiceAppList group : groups) {
        	// Copied so the padding added below does not change the group's own list.
        	ArrayList<ServiceAppItemInfo> itemsList = new ArrayList<ServiceAppItemInfo>(group.getAppModelList());
        	
        	//Item数量必须为偶数
        	if (itemsList.size() % 2 != 0) {
        		// Example: a group of 3 apps gets one -2 filler and becomes 4, filling the last
        		// row of the two-column grid.
        		ServiceAppItemInfo item = new ServiceAppItemInfo();
        		item.setModelId(-2);
        		itemsList.add(item);
        	}
        	
        	//分组末尾加入两个空行
        	ServiceAppItemInfo item1 = new ServiceAppItemInfo();
        	// -1 blanks are drawn by getView with their own layout and, unlike -2 fillers, stay
        	// enabled.
        	item1.setModelId(-1);
        	itemsList.add(item1);
        	
        	ServiceAppItemInfo item2 = new ServiceAppItemInfo();
        	item2.setModelId(-1);
        	itemsList.add(item2);
        	
        	//设置所属分组信息
        	int itemPosition = groupStart;
        	for (ServiceAppItemInfo info : itemsList) {
        		
        		info.setParentItemName(group.getItemName());
        		info.setParentItemId(group.getItemId());
        		info.setParentItemName(group.getItemName());
        		info.setItemPosition(itemPosition);
        		info.setTitleIconUrl(group.getPicture());
        		
        		this.items.add(info);
        	}
        	
        	// Example: groups of 3 and 4 apps. The first becomes 3+1+2=6 items at start 0. The
        	// next start is 6+2=8, so the second group's 4+2 items all get 8. The 2 is the
        	// header row of the two-column grid: the start is the grid position of the group's
        	// header, which ServiceActivity2.scrollToItem scrolls to.
        	groupStart += itemsList.size() + 2;
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final ServiceAppItemInfo getItemInfo(int position) {
        // An out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    

    @Override
    public boolean isEnabled(int position) {
    	ServiceAppItemInfo item = (ServiceAppItemInfo) getItem(position);
    	
    	//补充的隐藏项不可点击
    	int modelId = item.getModelId();
    	if (-2 == modelId) {
    		return false;
    	}
    	
    	// Everything else, -1 blank cells included, uses BaseAdapter's default.
    	return super.isEnabled(position);
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        
        ServiceAppItemInfo info = getItemInfo(position);
        int modelId = info.getModelId();
        
        //预留Item
        if (-1 == modelId) {
            // Blank cells return before any binding, so no title or icon is set on them.
            view = inflater.inflate(R.layout.service_app_list_item3, null);
			return view;
        }

        // Even and odd positions use different layouts; since every group's item count is kept
        // even (padding plus two blanks), each group's first item gets the even-position layout.
        if (position % 2 == 0) {
            view = inflater.inflate(R.layout.service_app_list_item, null);
        } else {
            view = inflater.inflate(R.layout.service_app_list_item2, null);
        }
        
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(info.getModelName());
        ImageView iconView = (ImageView) view.findViewById(R.id.title_icon);
        ImageLoader.loadImage(context, info.getModelIco(), iconView, R.drawable.ic_launcher);
        
        //隐藏空View
        if (TextUtils.isEmpty(info.getModelName())) {
        	iconView.setVisibility(View.INVISIBLE);
        	titleView.setVisibility(View.INVISIBLE);
        	view.setVisibility(View.GONE);
        } else {
        	iconView.setVisibility(View.VISIBLE);
        	titleView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public final long getHeaderId(int position) {
        ServiceAppItemInfo info = getItemInfo(position);
        long parentId = -1;
        
        try {
        	// If the conversion throws, the id stays -1, so every such group shares one header id.
        	parentId = Long.valueOf(info.getParentItemId());
        } catch (Exception e) {
        	
        }
        
        return parentId;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
    	// A new header is inflated on each call; its name and icon come from the item at position,
    	// and all items of a group carry the same group data.
    	View headerView = inflater.inflate(R.layout.service_app_list_title, null);
    	ServiceAppItemInfo info = (ServiceAppItemInfo) getItem(position);
    	TextView titleView = (TextView) headerView.findViewById(R.id.title);
    	titleView.setText(info.getParentItemName());
    	
    	RoundImageView iconView = (RoundImageView) headerView.findViewById(R.id.title_icon);
    	ImageLoader.loadImage(context, info.getTitleIconUrl(), iconView, R.drawable.ic_launcher);
    	
        return headerView;
    }

}
