/*
 * Collects filter choices for a medical institution search and passes them to the result list
 * screen. Each of the three picker dialogs sets one filter field and the text shown in the view
 * that was tapped. Both the search button and the search text start MedicineInfoQueryResList with
 * the kind, specialty, level and typed name as extras. A filter that was never picked, or was
 * picked as its first "all" entry, is sent as null.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 医疗机构查询
 */
public class MedicineInfoQueryOrg extends BaseActivity implements View.OnClickListener {
	private UIBackView backView;
	private TextView org_category_tv, org_subject_tv, org_quality_tv;
	private EditText ed_keyword;
	/**
	 * Query values from the pickers, null until something is picked. keyword is read from the
	 * field only when a search starts.
	 */
	private String medicalCategory, keyword, specialtiesName, qualification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_infoquery_org);
		backView = (UIBackView) findViewById(R.id.back);
		org_category_tv = (TextView) findViewById(R.id.tv_org_category);
		org_subject_tv = (TextView) findViewById(R.id.tv_org_subject);
		org_quality_tv = (TextView) findViewById(R.id.tv_org_quality);
		ed_keyword = (EditText) findViewById(R.id.search_keywd);
		backView.setAddActivty(this);
		backView.setTitleText("医疗机构");
		this.findViewById(R.id.searchBtn).setOnClickListener(this);
		this.findViewById(R.id.tv_search).setOnClickListener(this);
		org_category_tv.setOnClickListener(this);
		org_subject_tv.setOnClickListener(this);
		org_quality_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
		case R.id.tv_search:
			// The keyword is read untrimmed and sent even when empty. The level and name extras
			// carry the qualification and keyword fields.
			keyword = ed_keyword.getText().toString();
			Intent intent = new Intent(MedicineInfoQueryOrg.this,	MedicineInfoQueryResList.class);
			intent.putExtra("medicalCategory", medicalCategory);
			intent.putExtra("specialtiesName", specialtiesName);
			intent.putExtra("level", qualification);
			intent.putExtra("name", keyword);
			startActivity(intent);
			break;
		case R.id.tv_org_category:
			// Display texts and query values are parallel arrays. The first entry maps to null, so
			// "全部" clears the filter, and some values are shorter than their texts; for example,
			// 社区健康服务中心 sends 社区.
			showOptions(new String[] { "全部", "医院", "门诊部", "诊所", "社区健康服务中心", "医务室", "其他医疗机构" },
					new String[] { null, "医院","门诊部", "诊所", "社区", "医务室", "其他" },
					org_category_tv, 0);
			break;
		case R.id.tv_org_subject:
			showOptions(new String[] { "全部", "预防保健科", "全科医疗科", "内科", "外科","妇产科", "妇女保健科", "儿科", "眼科", "耳鼻咽喉科", "口腔科", "皮肤科","医疗美容科", "精神科", "传染科" },
					new String[] { null, "预防保健科","全科医疗科", "内科", "外科", "妇产科", "妇女保健科", "儿科","眼科", "耳鼻咽喉科", "口腔科", "皮肤科", "医疗美容科","精神科", "传染科" },
					org_subject_tv, 1);
			break;
		case R.id.tv_org_quality:
			// The second level option sends the code "B" rather than its display text.
			showOptions(new String[] { "全部等级", "三级甲等" }, new String[] {
					null, "B" }, org_quality_tv, 2);
			break;
		}
	}

	/**
	 * 弹出选项列表，选中后更新显示文字和对应的查询条件
	 */
	private void showOptions(String[] typeTexts, String[] typeValues,
			final TextView target, final int type) {
		List<ItemValue> typeList = new ArrayList<ItemValue>();
		for (int i = 0; i < typeTexts.length; i++) {
			ItemValue item = new ItemValue();
			item.setName(typeTexts[i]);
			item.setValue(typeValues[i]);
			typeList.add(item);
		}
		PickerDialogHelper helper = new PickerDialogHelper(this, typeList);
		final ListDialog dialog = helper.dialog;
		// A selection closes the dialog, shows the chosen text in the target view and stores its
		// value, so the next search sends it.
		dialog.itemListener = new ListDialog.OnItemSelectedListener() {
			@Override
			public void onItemSelected(ItemValue item) {
				dialog.dismiss();
				target.setText(item.getName());
				switch (type) {
				case 0:
					medicalCategory = item.getValue();
					break;
				case 1:
					specialtiesName = item.getValue();
					break;
				case 2:
					qualification = item.getValue();
					break;
				}
			}
		};
	}
}
