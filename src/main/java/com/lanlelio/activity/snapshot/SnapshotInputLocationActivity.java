/*
 * Lets the user pick a street and a community from a list fetched through CasualPatApi, type a
 * detailed address, and send all three back to the caller. An "address" extra pre-fills the text
 * field, and a "streetCode" extra selects a street once the list arrives. The street picker sets
 * selectedStreetIndex, and the community picker offers that street's communities. Confirming
 * checks that all three fields are filled and returns the combined address with areaCode and
 * communityCode. Back returns an empty address.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstStreetCommunity;
import com.lanlelio.imp.model.casualpat.RstStreetCommunityDto;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报料位置(社区 详细地址)
 */
public class SnapshotInputLocationActivity extends BaseActivity
		implements
			View.OnClickListener {

	// 页面控件
	private ImageView backImage;
	private TextView titleText;
	private TextView rightText;
	TextView streetText;
	private TextView communityText;
	private EditText addressEdit;

	// 街道列表信息，每个街道包含其社区列表，名称和编码对应
	List<RstStreetCommunityDto> streets;

	/**
	 * Code of the chosen street, set by the street picker or by a "streetCode" match when the list
	 * loads.
	 */
	private String areaCode;
	private String communityCode;
	/**
	 * Index into streets, used to find the community list; it stays 0 if nothing is chosen.
	 */
	int selectedStreetIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_inputlocation);

		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		rightText = (TextView) findViewById(R.id.right_txt);
		streetText = (TextView) findViewById(R.id.tv_select_street);
		communityText = (TextView) findViewById(R.id.tv_select_community);
		addressEdit = (EditText) findViewById(R.id.et_detail_addr);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String address = bundle.getString("address");
			if (!TextUtils.isEmpty(address)) {
				addressEdit.setText(address);
				addressEdit.setTextColor(Color.parseColor("#808080"));
			}
		}
		titleText.setText("输入位置");
		CasualPatApi.getInstance().findStreetCommunity(new HttpCallback() {
			@Override
			public void onSuccess(Object obj) {
				MstJsonResp resp = (MstJsonResp) obj;
				streets = (List<RstStreetCommunityDto>) resp
						.getData();
				final String streetCode = getIntent().getStringExtra("streetCode");
				// With no matching code, the index stays 0 and the first street is shown. If
				// several match, the last one wins.
				if (!TextUtils.isEmpty(streetCode)&&streets != null) {
					for (int i = 0; i < streets.size(); i++) {			
						if (streets.get(i).getAreaCode().equals(streetCode)) {
							selectedStreetIndex = i;
						}
					}
					// The displayed name and areaCode are both preset here from the selected
					// street.
					streetText.setText(streets.get(selectedStreetIndex).getAreaName());
					areaCode = streets.get(selectedStreetIndex).getAreaCode();
				}
			}
		});

		backImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		streetText.setOnClickListener(this);
		communityText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image :
				Intent intent = new Intent();
				intent.putExtra("address", "");
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
			case R.id.tv_select_street :
				showStreetPicker(streets, streetText);
				break;
			case R.id.tv_select_community :
				// Passes null before the list has loaded, so the picker shows its failure toast.
				showCommunityPicker(
						streets == null ? null : streets.get(selectedStreetIndex).getStreetCommunityList(),
						communityText);
				break;
			case R.id.right_txt :
				// Checks run in the order street, community, address, and each shows its own toast
				// and stops at the first empty field.
				if (TextUtils.isEmpty(streetText.getText().toString().trim())) {
					showToast("请选择街道");
					return;
				}
				if (TextUtils.isEmpty(communityText.getText().toString()
						.trim())) {
					showToast("请选择社区");
					return;
				}
				if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
					showToast("请填写详细地址");
					return;
				}
				String detail = addressEdit.getText().toString().trim();
				Intent result = new Intent();
				// Example: street A, community B and detail C give "A街道 B社区 C".
				result.putExtra(
						"address",
						streetText.getText().toString() + "街道 "
								+ communityText.getText().toString() + "社区 "
								+ detail);
				result.putExtra("areaCode", areaCode);
				result.putExtra("communityCode", communityCode);
				setResult(RESULT_CANCELED, result);
				finish();
				break;
		}
	}

	/**
	 * 街道列表选择弹框
	 *
	 * @param list 街道列表
	 * @param targetView 目标 View
	 */
	private void showStreetPicker(final List<RstStreetCommunityDto> list,
			final TextView targetView) {
		final List<ItemValue> items = new ArrayList<ItemValue>();
		if (list == null) {
			showToast("获得街道列表失败，请重试！");
			return;
		} else {
			for (int i = 0; i < list.size(); i++) {
				ItemValue item = new ItemValue();
				item.setName(list.get(i).getAreaName());
				// The list index is stored in value and the street code in parentId, so the
				// listener can recover both.
				item.setValue(String.valueOf(i));
				item.setParentId(list.get(i).getAreaCode());
				items.add(item);
			}
			PickerDialogHelper helper = new PickerDialogHelper(this, items);
			final ListDialog dialog = helper.dialog;
			dialog.itemListener = new ListDialog.OnItemSelectedListener() {

				@Override
				public void onItemSelected(ItemValue item) {
					targetView.setText(item.getName());
					areaCode = item.getParentId();
					selectedStreetIndex = Integer.parseInt(item.getValue());
					// Changing the street clears any community already shown, so a community from
					// another street cannot remain selected.
					if (!TextUtils.isEmpty(communityText.getText())) {
						communityText.setText("");
						communityCode = item.getValue();
					}
					dialog.dismiss();
				}
			};
		}
	}

	/**
	 * 社区列表选择弹框
	 *
	 * @param list 社区列表
	 * @param targetView 目标 View
	 */
	private void showCommunityPicker(
			final List<RstStreetCommunity> list,
			final TextView targetView) {
		final List<ItemValue> items = new ArrayList<ItemValue>();
		if (list == null) {
			showToast("获得社区列表失败，请重试！");
			return;
		} else {
			for (int i = 0; i < list.size(); i++) {
				ItemValue item = new ItemValue();
				item.setName(list.get(i).getAreaName());
				// Here value holds the community code itself, which the listener stores directly.
				item.setValue(list.get(i).getAreaCode());
				items.add(item);
			}
			PickerDialogHelper helper = new PickerDialogHelper(this, items);
			final ListDialog dialog = helper.dialog;
			dialog.itemListener = new ListDialog.OnItemSelectedListener() {

				@Override
				public void onItemSelected(ItemValue item) {
					targetView.setText(item.getName());
					communityCode = item.getValue();
					dialog.dismiss();
				}
			};
		}
	}

	/**
	 * Back returns the same empty-address result as the back arrow.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("address", "");
		setResult(RESULT_CANCELED, intent);
		finish();
		super.onBackPressed();
	}
}
