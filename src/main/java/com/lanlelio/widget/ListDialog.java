/*
 * A bottom list dialog whose rows come either from a caller-supplied AdapterFactory or from an
 * ItemValueAdapter over the given items. onCreate sizes the panel, picks the adapter and routes
 * row taps to itemListener. An ItemClickListener gets the raw click arguments, and any other
 * listener gets the item at the tapped position. The back text cancels the dialog through onClick.
 * adapterFactory is read in onCreate and itemListener on each tap, so both must be set before
 * those run.
 */
package com.lanlelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.adapter.ItemValueAdapter;
import com.lanlelio.imp.ItemValue;

import java.util.List;

public final class ListDialog extends Dialog implements View.OnClickListener{
	
	private static int THEME = R.style.dialog;
	
	private Context context;
	
	private ListView listView;
	
	private View headLayout;
	private TextView titleView;
	private TextView backView;
	
	private ItemValueAdapter adapter;
	
	private List<ItemValue> items;
	
	private int dialogWidth;
	private int dialogHeight;

	// ---------------------------------- 回调 -------------------------------------------
	public interface OnItemSelectedListener{
		void onItemSelected(ItemValue item);
	}
	
	/** Form of the grid menus: the listener gets the tapped row itself. */
	public interface ItemClickListener extends OnItemSelectedListener {
		/**
		 * The no-op onItemSelected lets this type sit in itemListener, and the tap handler checks
		 * for it first, so onItemSelected is never called on it.
		 */
		void onItemClick(AdapterView<?> parent, View view, int position, long id);

		@Override
		default void onItemSelected(ItemValue item) {
		}
	}

	/** Builds the list's adapter in place of the ItemValue rows. */
	public interface AdapterFactory {
		<T extends BaseAdapter> T createAdapter();
	}
	
	public OnItemSelectedListener itemListener;

	public AdapterFactory adapterFactory;

	/** A screen-sized dialog whose rows come from adapterFactory. */
	public ListDialog(Context context) {
		// With the screen's pixel size, the panel becomes full width and half the screen height
		// minus 20 tall.
		this(context, context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels, null);
	}
	

	public ListDialog(Context context, int width, int height, List<ItemValue> items) {
		super(context, THEME);
		this.context = context;
		this.dialogWidth = width;
		this.dialogHeight = height;
		this.items = items;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_listview_dialog);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_layout);
		// Half the height minus 20, e.g. 1920 / 2 - 20 = 940.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight / 2 - 20);
		layout.setLayoutParams(params);
		
		// 初始化ListView
		listView = (ListView) findViewById(R.id.bottom_dialog_list);
		// 初始化头部
		headLayout = findViewById(R.id.bottom_dialog_head_layout);
		titleView = (TextView) findViewById(R.id.bottom_dialog_title);
		backView = (TextView)findViewById(R.id.bottom_dialog_back);
	
		// The factory takes precedence over items, and its adapter is not stored in the adapter
		// field.
		if (adapterFactory != null) {
			listView.setAdapter(adapterFactory.createAdapter());
		} else if(adapter == null){
			adapter = new ItemValueAdapter(context, items);
			listView.setAdapter(adapter);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener instanceof ItemClickListener) {
					((ItemClickListener) itemListener).onItemClick(parent, view, position, id);
				} else {
					// position indexes the constructor's items list, so that list must line up
					// with the rows the adapter shows.
					itemListener.onItemSelected(items.get(position));
				}
			}
		});
		
		backView.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		// cancel, unlike dismiss, also fires any OnCancelListener set on the dialog.
		this.cancel();
	}
}
