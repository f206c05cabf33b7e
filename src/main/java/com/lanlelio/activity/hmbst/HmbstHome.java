/*
 * Shows a grid of directory categories fetched from MedicalApi under the type "tel_type", and
 * opens HmbstList for the tapped category. onCreate creates the adapter and starts loadMenu. A
 * successful load replaces items and attaches the adapter. A failed load shows the base failure
 * layout, and its onRetry repeats the request. MenuAdapter reads the shared items list and, while
 * binding each row, picks icons by the item's name and records a list icon in iconIds. onItemClick
 * then passes the name, that recorded icon id and the item value to HmbstList as extras.
 */
package com.lanlelio.activity.hmbst;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstItem;
import com.lanlelio.imp.model.medical.RstItems;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.grid.LineGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HmbstHome extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Cached on each inflated row's tag so that a recycled row skips the findViewById lookups.
	 */
	private final class MenuViewHolder {
		LinearLayout container;
		ImageView icon;
		TextView title;
	}

	/**
	 * Adapter over the activity's items list; it is attached to the grid only after a successful
	 * load has set items.
	 */
	private final class MenuAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
         MenuViewHolder holder;
         View itemView;
         String  name;
         // A null convertView means a new row is inflated and its holder is stored as the tag;
         // otherwise the holder is read back from the recycled row.
         if (convertView == null)
         {
            holder = new MenuViewHolder();
            itemView = View.inflate(getApplicationContext(), R.layout.item_list_hmbst_menu, null);
            holder.title = (TextView)itemView.findViewById(R.id.bszn_item_title);
            holder.icon = (ImageView)itemView.findViewById(R.id.bszn_item_img);
            holder.container = ((LinearLayout)itemView.findViewById(R.id.ll));
            itemView.setTag(holder);
         }
         else
         {
            itemView = convertView;
            holder = (MenuViewHolder)itemView.getTag();
         }
         // A recycled row may carry an earlier background, so it is reset to transparent
         // before binding.
         holder.container.setBackgroundColor(Color.TRANSPARENT);
			name = items.get(position).getItemName();
			holder.title.setText(name);
         // Each of the twelve fixed category names maps to two drawables: a grid icon set on this
         // row and a list icon stored in iconIds under that name. Rebinding a row writes the same
         // pair again, so the map keeps one entry per name.
         if (name.equals("政府机关"))
         {
        	 holder.icon.setBackgroundResource(R.drawable.hmbst_zfjg);
             iconIds.put(name, R.drawable.hmicon_zfjg);
         } else if (name.equals("救援热线")) {
        	 holder.icon.setBackgroundResource(R.drawable.hmbst_jtrx);
             iconIds.put(name, R.drawable.hmicon_jyrx);
        } else if (name.equals( "社会服务")) {
            holder.icon.setBackgroundResource(R.drawable.hmbst_shfw);
           iconIds.put(name, R.drawable.hmicon_shfw);
       }else if (name.equals("媒体热线")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_mtrx);
           
           iconIds.put(name, R.drawable.hmicon_mtrx);
       }else if (name.equals("医疗部门")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_ylbm);
           
           iconIds.put(name, R.drawable.hmicon_ylbm);
       }else if (name.equals("银行保险")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_yhbx);
           
           iconIds.put(name, R.drawable.hmicon_yhbx);
       }else if (name.equals("投诉举报")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_tsjb);
           
           iconIds.put(name, R.drawable.hmicon_tsjb);
       }else if (name.equals("交通工具")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_jtgj);
           
           iconIds.put(name, R.drawable.hmicon_jtgj);
       }else if (name.equals("通讯客服")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_txkf);
           
           iconIds.put(name, R.drawable.hmicon_txkf);
       }else if (name.equals("快递客服")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_kdkf);
           
           iconIds.put(name, R.drawable.hmicon_kdjf);
       } else if (name.equals("图书馆")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_tsg);
          
           iconIds.put(name, R.drawable.hmicon_tsg);
       } else if (name.equals("博物馆")){
            holder.icon.setBackgroundResource(R.drawable.hmbst_bwg);
           
           iconIds.put(name, R.drawable.hmicon_bwg);
       } else{
            holder.icon.setBackgroundResource(R.drawable.hmbst_mrtb);
           
           iconIds.put(name, R.drawable.hmicon_default);
       }
			return itemView;

		}
	}
	private TextView titleText;
	MenuAdapter adapter;
	List<RstItem> items;
	
	LineGridView menuGrid;
	
	// 传给列表界面的图标id
	private Map<String, Integer> iconIds = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hmbst_home);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("号码百事通");
		findViewById(R.id.liner_back).setOnClickListener(this);
		
		menuGrid = (LineGridView) findViewById(R.id.hmbst_menu_gv);
		// A transparent selector removes the grid's pressed-state highlight.
		menuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Set up before loadMenu, whose callbacks call showFailure and hideFailure.
		initFailureLayout();
		
		// The adapter must exist before loadMenu, because the success callback attaches it to the
		// grid.
		adapter=new MenuAdapter();
		loadMenu();
		findViewById(R.id.liner_back).setOnClickListener(this);
		menuGrid.setOnItemClickListener(this);
		

		// Stores the screen's start time in StatisticManager.lastStartTime; onDestroy reports
		// event 4 with a fixed label.
		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime= StatisticManager.nowSeconds();
	}
	
	@Override
	protected void onDestroy() {
		StatisticManager.getInstance(this).handleEvent(4, "iv_shzx_normal#号码百事通");
		super.onDestroy();
	}
	
	/**
	 * Requests the category items of type "tel_type"; the grid stays hidden or unchanged until a
	 * non-null response arrives.
	 */
	private void loadMenu() {
		MedicalApi.getInstance().findItems("tel_type",
				new HttpCallback<RstItems>() {
			@Override
			public void onSuccess(RstItems t) {
				hideFailure();
				// A null response hides the failure layout but leaves items and the grid
				// untouched.
				if (t != null) {
					items = t.getData();
					menuGrid.setVisibility(View.VISIBLE);
					menuGrid.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			};

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				showFailure();
			}

		});
	}
	
	@Override
	protected final void onRetry() {
		super.onRetry();
		loadMenu();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.liner_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, HmbstList.class);
		intent.putExtra("name", items.get(position).getItemName());
		intent.putExtra("icon_id", iconIds.get(items.get(position).getItemName()));
		intent.putExtra("key", items.get(position).getItemValue());
		startActivity(intent);
	}
}
