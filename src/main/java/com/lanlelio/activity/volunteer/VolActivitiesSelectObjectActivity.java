/*
 * Offers four choices of who may join an activity and returns the pick to the caller as Intent
 * extras with RESULT_OK. onCreate fills centerNames and centerValues in parallel from the
 * "centers" dictionary. The first three items finish at once with a fixed "joinsignuptype" string.
 * The fourth opens a wheel dialog over centerNames and finishes from that dialog's listener. The
 * back icon only shows a toast and does not close the screen.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.vol.VolDictionary;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.widget.WheelDialog;

import java.util.List;

/**
 * 选择参加对象
 * 
 */
public class VolActivitiesSelectObjectActivity extends BaseActivity implements OnClickListener,OnItemClickListener {
	private ImageView backImage;
	private TextView titleText;
	private View item1View, item2View, item3View, item4View;
	String[] centerNames;
	String[] centerValues;
	String selectedId;

	Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_vol_activities_publish_select_object);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		item1View = findViewById(R.id.item1);
		item2View = findViewById(R.id.item2);
		item3View = findViewById(R.id.item3);
		item4View = findViewById(R.id.item4);
		// 设置标题栏
		titleText.setText("选择参加对象");
		List<ItemValue> items = VolDictionary.getInstance().getItemValues("centers");
		if (items != null && items.size() > 0) {
			centerNames = new String[items.size()];
			centerValues = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				centerNames[i] = items.get(i).getName();
				centerValues[i] = items.get(i).getValue();
			}
		} else {
			// With no dictionary entries only one name is set and centerValues stays null. The
			// wheel listener checks for that before reading a value.
			centerNames = new String[1];
			centerNames[0] = "服务器错误";
		}
		backImage.setOnClickListener(this);
		item1View.setOnClickListener(this);
		item2View.setOnClickListener(this);
		item3View.setOnClickListener(this);
		item4View.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.back_image:
			Toast.makeText(getApplicationContext(), "请选择参加对象", Toast.LENGTH_SHORT).show();
			break;
		// Each fixed choice puts its string resource under "joinsignuptype" and finishes with
		// RESULT_OK.
		case R.id.item1:
			bundle.putString("joinsignuptype", getResources().getString(R.string.buxian));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.item2:
			bundle.putString("joinsignuptype", getResources().getString(R.string.shuoyouigong));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.item3:
			bundle.putString("joinsignuptype", getResources().getString(R.string.benyigong));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		case R.id.item4:
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, centerNames, (byte) 0);
			// The listener is set on the dialog's listDialog after construction, so the result is
			// built only when a wheel entry is picked.
			datePickerDialog.listDialog.listener = new WheelDialog.OnWheelSelectedListener() {
				
				@Override
				public void onWheelSelected(String[] list, int seletedIndex) {
					resultIntent = new Intent();
					Bundle bundle = new Bundle();
					// Array equals compares references, so this branch runs only when the wheel
					// hands back the centerNames instance itself. It then adds the group type and
					// the matching centerValues entry as "selectedID". "joinobject" always gets
					// the chosen name; for example, index 2 gives centerNames[2].
					if (list.equals(centerNames)) {
						if (centerValues == null) {
							return;
						}
						bundle.putString("joinsignuptype", getResources().getString(R.string.jingtuanti));
						selectedId = centerValues[seletedIndex];
						bundle.putString("selectedID", selectedId);
					}
					bundle.putString("joinobject", list[seletedIndex]);
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			};
			break;
		}
	}
}
