/*
 * Shows checkable ItemValue rows in a themed dialog and reports the ticked rows when the confirm
 * button is pressed. The constructor only stores the size and the list. onCreate sizes the panel,
 * binds a CheckableItemAdapter to the ListView and wires the button. The button filters the
 * adapter's rows by isCheck, hands them to checkListener and then dismisses the dialog.
 */
package com.lanlelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hdmst.activity.R;
import com.lanlelio.adapter.CheckableItemAdapter;
import com.lanlelio.imp.ItemValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <带复选框的列表>
 */
public final class CheckListDialog extends Dialog {
	
	private static int THEME = R.style.dialog;
	
	private Context context;
	
	private ListView listView;
	
	private CheckableItemAdapter adapter;
	
	private int dialogWidth;
	private int dialogHeight;
	
	private List<ItemValue> items;
	
	// ---------------------------------- 回调 -------------------------------------------
	public interface OnCheckedListener{
		void onItemsChecked(List<ItemValue> items);
	}
	
	/**
	 * A public field that callers assign directly; when it is null, confirm only dismisses and
	 * reports nothing.
	 */
	public OnCheckedListener checkListener;

	
	
	public CheckListDialog(Context context, int width, int height, List<ItemValue> items) {
		super(context, THEME);
		this.context = context;
		this.dialogWidth = width;
		this.dialogHeight = height;
		this.items = items;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_list_dialog);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_dialog_layout);
		// The panel gets the full given width and a third of the given height plus 10, e.g. a
		// height of 1920 gives 1920 / 3 + 10 = 650.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight / 3 + 10);
		layout.setLayoutParams(params);
		
		// 初始化ListView
		listView = (ListView) findViewById(R.id.bottom_dialog_list);
		
		// The adapter is built only while none exists yet, from the list passed to the
		// constructor.
		if(adapter == null){
			adapter = new CheckableItemAdapter(context, items);
			listView.setAdapter(adapter);
		}
		
		// 给确定加监听事件
		findViewById(R.id.bottom_list_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapter != null && checkListener != null){
					// 收集已勾选的条目
					List<ItemValue> checkedItems = new ArrayList<>();
					// Rows are read from the adapter's items rather than the constructor list, and
					// an empty list is still delivered when nothing is ticked.
					if (adapter.items != null) {
						for (ItemValue item : adapter.items) {
							if (item.isCheck()) {
								checkedItems.add(item);
							}
						}
					}
					checkListener.onItemsChecked(checkedItems);
				}
				// Runs whether or not a listener was set.
				CheckListDialog.this.dismiss();
			}
		});
	}

}
