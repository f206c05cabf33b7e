/*
 * Lets the user tick items in a checkbox grid and returns them to the caller. The extra
 * "categoryAreaData" chooses the list: "categoryType" loads the "acttypes" dictionary, and
 * anything else loads "streets". Earlier choices passed in "ckStr" are handed to the adapter. On
 * back it returns result code 11 with a flag, "1" for types or "0" otherwise, and the adapter's
 * item list.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.CheckboxAdapter;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.VolDictionary;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 修改意向项目,修改意向服务区域
 * 
 */
public class VolModifyTheIntentionCategory extends BaseActivity implements OnClickListener {
	// 标题
	private TextView titleText;
	// 数据源
	private List<ItemValue> items = null;
	// 数据
	private GridView gridView;
	// 适配器
	private CheckboxAdapter adapter;
	// 返回按钮
	private LinearLayout backLayout;
	// 全选按钮
	private TextView rightText;
	// 区域
	private String categoryArea;
	// CheckBox选中的值
	private String checkedValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_category_activity);
		// 返回按钮
		backLayout = (LinearLayout) findViewById(R.id.liner_back);
		// 加载标题
		titleText = (TextView) findViewById(R.id.title_txt);
		// 显示全选
		rightText = (TextView) findViewById(R.id.title_right_txt);
		// 数据
		gridView = (GridView) findViewById(R.id.category_grid);
		String str = getResources().getString(R.string.all_select);
		rightText.setText(str);
		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra("title");
			categoryArea = intent.getStringExtra("categoryAreaData");
			// 得到选中的数据
			checkedValues = intent.getStringExtra("ckStr");
			titleText.setText(title);
			// "categoryAreaData" must be present; a null value makes this equals call throw.
			if (categoryArea.equals("categoryType")) {
				items = VolDictionary.getInstance().getItemValues("acttypes");
			} else {
				items = VolDictionary.getInstance().getItemValues("streets");
			}

			// The select-all text is only shown when there is something to select.
			if (null != items && items.size() > 0) {

				rightText.setVisibility(View.VISIBLE);
			} else {

				rightText.setVisibility(View.GONE);
			}
		}
		// 加载适配器
		if (adapter == null) {
			adapter = new CheckboxAdapter(this, rightText, items);
			gridView.setAdapter(adapter);
			// 填充我的回显数据
			if (!TextUtils.isEmpty(checkedValues)) {
				// The saved selection string is passed as given to the adapter's panduanView, and
				// only when it is non-empty.
				adapter.panduanView(checkedValues);
			}
		}
		// 点击事件
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮监听事件
		case R.id.liner_back:
			Intent i = new Intent();
			if (categoryArea.equals("categoryType")) {

				i.putExtra("flag", "1");
			} else {
				i.putExtra("flag", "0");
			}
			// The whole item list is returned, not only the checked entries. The flag tells the
			// caller which dictionary it came from.
			i.putExtra("itemValue", (Serializable) adapter.items);
			// The caller is expected to check for result code 11.
			setResult(11, i);
			finish();
			break;
		}

	}

}
