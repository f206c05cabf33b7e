/*
 * Lets the user pick an event category and then a subcategory, returning the choice through
 * setResult. Categories arrive as a serializable list under the category extra; categoryNames
 * mirrors it by index for CategoryAdapter. Tapping a category opens a subcategory picker via
 * showSubCategories, or for the catch-all name a confirm dialog. With the isDefense extra set, the
 * picker for a matching category opens straight away. A confirmed choice finishes with result code
 * 1, while back returns RESULT_CANCELED with empty category strings.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.model.casualpat.RstCasualPatCode;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.widget.ContactsNewDialog;
import com.lanlelio.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class SnapshotSelectCategoryActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImage;
	private TextView titleText;
	private ListView categoryList;

	/**
	 * Index i holds categories.get(i).getName(), so a list position maps back into both lists.
	 */
	List<String> categoryNames = new ArrayList<String>();

	String categoryCode, categoryName;
	String subCategoryCode, subCategoryName;
	List<RstCasualPatCode> categories;
	List<RstCasualPatCode> subCategories;
	String[] subCategoryNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_selectcategory);

		// Unchecked cast of the list the caller passed under the category extra.
		categories = (List<RstCasualPatCode>) getIntent().getSerializableExtra(
				"category");
		
		for (int i = 0; i < categories.size(); i++) {
			categoryNames.add(categories.get(i).getName());
		}

		categoryList = (ListView) findViewById(R.id.categary_list);
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("类别");

		CategoryAdapter adapter = new CategoryAdapter();

		categoryList.setAdapter(adapter);
		backImage.setOnClickListener(this);
		
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				// Compared by exact name; every other category goes to the subcategory picker.
				if(!categories.get(position).getName().equals("其他")){
					categoryCode = categories.get(position).getCode();
					categoryName = categoryNames.get(position);
					
					subCategories = categories.get(position).getCasualEventCategoryList();
					// subCategoryNames is index-aligned with subCategories, which
					// showSubCategories relies on to turn a picked index back into a code.
					subCategoryNames = new String[subCategories.size()];
					for(int j=0;j<subCategories.size();j++){
						subCategoryNames[j] = subCategories.get(j).getName();
					}
					
					showSubCategories(subCategoryNames,false);
				}else{//选择其他
					
					// type is fixed at 1 here, so continuing in the dialog returns the fixed
					// catch-all names with category_code "0".
					final int type = 1;
					
					ContactsNewDialog dialog = new ContactsNewDialog(SnapshotSelectCategoryActivity.this);
					dialog.show();
					dialog.setTitleText("提示");
					dialog.setContentText(SnapshotSelectCategoryActivity.this.getResources().getString(R.string.categoryothertips));
					// The cancel button is labelled to continue and sends the result; the call
					// button, labelled to choose again, only closes the dialog.
					dialog.setCancelText("继续");
					dialog.setCallText("重新选择");
					dialog.cancelListener = new ContactsNewDialog.OnCancelClickListener() {
						@Override
						public void onCancel() {
							dialog.dismiss();
							Intent intent = new Intent();
							if(type == 1){
								intent.putExtra("getCategory1","其他");
								intent.putExtra("getCategory2","其他");
								intent.putExtra("category_code", "0");
							}else{
								intent.putExtra("getCategory1", categoryName);
								intent.putExtra("getCategory2", subCategoryName);
								intent.putExtra("category_code", subCategoryCode);
							}
							
							
							setResult(1, intent);
							SnapshotSelectCategoryActivity.this.finish();
						}
					};
					
					
					dialog.callListener = new ContactsNewDialog.OnCallClickListener() {
						@Override
						public void onCall() {
							dialog.dismiss();
						}
					};
					
				}
			}
		});
		
		boolean isDefense = getIntent().getBooleanExtra("isDefense", false);
		if(isDefense){
			// The loop does not break, so if several names contain the fixed substring, the last
			// one sets the code, name, list selection and subcategories.
			for(int i=0;i<categories.size();i++){
				if(categories.get(i).getName().contains("防汛")){
					isDefense = true;
					
					categoryCode = categories.get(i).getCode();
					categoryList.setSelection(i);
					categoryName = categoryNames.get(i);
					
					subCategories = categories.get(i).getCasualEventCategoryList();
					
				}
			}
			
			// If no category matched or it has no subcategories, no picker opens and the user
			// picks from the list as usual.
			if(subCategories!=null&&subCategories.size()!=0){
				subCategoryNames = new String[subCategories.size()];
				for(int j=0;j<subCategories.size();j++){
					subCategoryNames[j] = subCategories.get(j).getName();
				}
				
				showSubCategories(subCategoryNames,isDefense);
			}

		}
	}
	
	public void showSubCategories(final String[] names,final boolean isDefense){
		
		List<ItemValue> itemList = new ArrayList<ItemValue>();
		
		// Each item's value is its index as text, e.g. the third name gets "2"; onItemSelected
		// parses it back to index both names and subCategories.
		for(int i=0;i<names.length;i++){
			ItemValue item = new ItemValue();
			item.setName(names[i]);
			item.setValue(String.valueOf(i));
			itemList.add(item);
		}
		
		PickerDialogHelper helper = new PickerDialogHelper(this, itemList);
		
		helper.dialog.itemListener = new ListDialog.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(ItemValue item) {
				subCategoryName = names[Integer.parseInt(item.getValue())];
				subCategoryCode = subCategories.get(Integer.parseInt(item.getValue())).getCode();
				
				// The direct path runs unless defense mode meets the catch-all subcategory; it
				// puts the top-level code in category_code and the subcategory code under name.
				if(!isDefense || !subCategoryName.equals("其他")){
					
					Intent intent = new Intent();
					intent.putExtra("getCategory1", categoryName);
					intent.putExtra("getCategory2", subCategoryName);
					intent.putExtra("category_code", categoryCode);
					intent.putExtra("name", subCategoryCode);
					setResult(1, intent);
					SnapshotSelectCategoryActivity.this.finish();
				}else{
					// type is fixed at 2, so continuing takes the else branch and returns the
					// subcategory code in category_code rather than under name.
					final int type = 2;
					
					ContactsNewDialog dialog = new ContactsNewDialog(SnapshotSelectCategoryActivity.this);
					dialog.show();
					dialog.setTitleText("提示");
					dialog.setContentText(SnapshotSelectCategoryActivity.this.getResources().getString(R.string.categoryothertips));
					dialog.setCancelText("继续");
					dialog.setCallText("重新选择");
					dialog.cancelListener = new ContactsNewDialog.OnCancelClickListener() {
						@Override
						public void onCancel() {
							dialog.dismiss();
							Intent intent = new Intent();
							if(type == 1){
								intent.putExtra("getCategory1","其他");
								intent.putExtra("getCategory2","其他");
								intent.putExtra("category_code", "0");
							}else{
								intent.putExtra("getCategory1", categoryName);
								intent.putExtra("getCategory2", subCategoryName);
								intent.putExtra("category_code", subCategoryCode);
							}
							
							
							setResult(1, intent);
							SnapshotSelectCategoryActivity.this.finish();
						}
					};
					
					
					dialog.callListener = new ContactsNewDialog.OnCallClickListener() {
						@Override
						public void onCall() {
							dialog.dismiss();
						}
					};
				}
			}
		};
	}

	/**
	 * getView builds a new TextView on every call, ignoring convertView, styled with text size 20
	 * and a wider left padding.
	 */
	final class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categoryNames.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = new TextView(getApplicationContext());
			textView.setTextSize(20);
			textView.setPadding(30, 15, 15, 15); 
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setText(categoryNames.get(position));
			return textView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			// Same cancel result as onBackPressed, so both ways out give the caller empty category
			// strings.
			Intent intent = new Intent();
			intent.putExtra("getCategory1", "");
			intent.putExtra("getCategory2", "");
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_CANCELED with empty category strings.
		Intent intent = new Intent();
		intent.putExtra("getCategory1", "");
		intent.putExtra("getCategory2", "");
		setResult(RESULT_CANCELED, intent);

		super.onBackPressed();
	}

}
