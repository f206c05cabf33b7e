/*
 * Three-column type picker. The first column holds the root types passed in, the second holds the
 * children of the chosen root, and the third holds the children of the chosen second-level type,
 * each looked up by parent id in the application's flat type list. Choosing a type with no
 * children, or any third-column row, reports it with a dash-joined path to selectListener.
 * selectedRoot and selectedSecond keep earlier choices for that path, so columns are meant to be
 * used left to right. Only the third-column callback checks selectListener for null, so it should
 * be set before the menu is shown.
 */
package com.lanlelio.activity.wkxq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuView extends LinearLayout implements View.OnClickListener, MyTextView.OnTextClickListener {
	private static final String TAG = CascadingMenuView.class.getSimpleName();

	private RequestHelper firstAdapter;
	private AreaTypeAdapter secondAdapter;
	private PlateTypeAdapter thirdAdapter;

	private ListView firstList, secondList, thirdList;
	/**
	 * Both level lists are replaced by fresh lists on each choice, so the adapters are handed the
	 * new list every time.
	 */
	private ArrayList<BeanType> thirdLevel = new ArrayList<BeanType>();
	private ArrayList<BeanType> secondLevel = new ArrayList<BeanType>();
	private LinearLayout bgLayout;
	private ArrayList<BeanType> rootTypes;
	/**
	 * The root chosen in the first column; the first header resets it to null.
	 */
	private BeanType selectedType;
	private BeanType selectedRoot, selectedSecond;
	private OnLayoutClickListener layoutClickListener;
	private OnCascadingSelectListener selectListener;
	private Context context;

	/**
	 * The headers are created with the application context at field initialisation, so they
	 * already exist when initViews runs from the constructor.
	 */
	MyTextView firstHeader = new MyTextView(MyApplication.getAppContext());
	MyTextView secondHeader = new MyTextView(MyApplication.getAppContext());
	MyTextView thirdHeader = new MyTextView(MyApplication.getAppContext());
	private TextView anchor;

	public CascadingMenuView(TextView anchor, Context context, ArrayList<BeanType> rootTypes) {
		super(context);
		this.rootTypes = rootTypes;
		this.context = context;
		this.anchor = anchor;
		// rootTypes is assigned before initViews because the first-column adapter is built from
		// it.
		initViews(context);
	}

	public CascadingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_region, this, true);

		firstList = (ListView) findViewById(R.id.listView);
		secondList = (ListView) findViewById(R.id.listView2);
		thirdList = (ListView) findViewById(R.id.listView3);
		firstHeader.setOnTextClickListener(this);
		firstHeader.setText("全部课程");
		firstHeader.setFirstViewColor(false);
		// Tags 1 to 3 tell onTextClick which column's header row was tapped.
		firstHeader.setTag(1);

		firstList.addHeaderView(firstHeader);

		secondHeader.setOnTextClickListener(this);
		secondHeader.setText("全部");
		secondHeader.setTag(2);
		secondHeader.setSecondViewColor(false);
		// The second and third headers stay hidden until a type is chosen in the column before
		// them.
		secondHeader.setVisibility(View.INVISIBLE);

		secondList.addHeaderView(secondHeader);
		thirdHeader.setOnTextClickListener(this);
		thirdHeader.setText("全部");
		thirdHeader.setTag(3);
		thirdHeader.setSecondViewColor(false);
		thirdHeader.setVisibility(View.INVISIBLE);
		thirdList.addHeaderView(thirdHeader);

		bgLayout = (LinearLayout) findViewById(R.id.three_list_bg);
		firstAdapter = new RequestHelper(context, rootTypes);
		firstAdapter.textSize = 17F;
		firstList.setAdapter(firstAdapter);

		secondList.setBackgroundColor(Color.parseColor("#f5f5f5"));
		thirdList.setBackgroundColor(Color.parseColor("#f9f9f9"));
		firstAdapter.typeSelectedListener = new RequestHelper.TypeSelectedListener() {
			@Override
			public final void onTypeSelected(int index) {
				selectedType = rootTypes.get(index);
				selectedRoot = selectedType;
				secondHeader.setVisibility(View.VISIBLE);
				if (secondLevel != null) {
					secondLevel.clear();
					secondList.setVisibility(View.VISIBLE);
				}
				if (thirdLevel != null) {
					thirdLevel.clear();
					secondList.setVisibility(View.VISIBLE);
				}

				// The second column is pointed at the children of the chosen root and its
				// selectedIndex is reset to 0.
				secondLevel = getChildTypes(rootTypes.get(index).getId());
				if (secondLevel != null) {
					int categoryLevel2 = secondLevel.size();
				}
				secondAdapter.notifyDataSetChanged();
				secondAdapter.selectedIndex = 0;
				secondAdapter.items = secondLevel;
				if (secondAdapter.items != null) {
					int categoryLevel4 = secondAdapter.items.size();
				}

				String path = selectedType.getTypeName();
				// 获取二级
				if (secondLevel == null || secondLevel.size() == 0) {
					selectListener.onSelect(selectedType, path);
				} else {
					thirdList.setVisibility(View.INVISIBLE);
					thirdLevel.clear();
					thirdLevel = getSubTypes(secondLevel.get(0).getId());
					thirdAdapter.notifyDataSetChanged();
					thirdAdapter.setItems(thirdLevel);
				}
			}
		};
		secondAdapter = new AreaTypeAdapter(context, secondLevel);
		secondAdapter.textSize = 15F;
		secondList.setAdapter(secondAdapter);
		secondAdapter.typeSelectedListener = new AreaTypeAdapter.OnTypeSelectedListener() {
			@Override
			public final void onTypeSelected(int position) {
				BeanType beanType = secondLevel.get(position);
				selectedSecond = beanType;
				thirdLevel.clear();
				thirdHeader.setVisibility(View.VISIBLE);
				thirdList.setVisibility(View.VISIBLE);
				thirdLevel = getSubTypes(secondLevel.get(position).getId());
				// The path joins names with dashes, for example a root "A" and a second-level "B"
				// give "A-B", and a third-level "C" gives "A-B-C".
				String str = selectedRoot.getTypeName() + "-" + beanType.getTypeName();
				// A second-level type without children is reported at once, and the third column
				// is still updated to the empty list.
				if (thirdLevel.size() == 0) {
					selectListener.onSelect(beanType, str);
				}
				thirdAdapter.notifyDataSetChanged();
				thirdAdapter.setItems(thirdLevel);
			}
		};
		thirdAdapter = new PlateTypeAdapter(context, thirdLevel);
		thirdAdapter.textSize = 13F;
		thirdList.setAdapter(thirdAdapter);
		thirdAdapter.typeSelectedListener = new PlateTypeAdapter.OnTypeSelectedListener() {
			@Override
			public final void onTypeSelected(int position) {
				BeanType bean = thirdLevel.get(position);
				String str = selectedRoot.getTypeName() + "-" + selectedSecond.getTypeName() + "-"
						+ thirdLevel.get(position).getTypeName();
				if (selectListener != null) {
					selectListener.onSelect(bean, str);
				}
				rootTypes.toString();
			}
		};
		bgLayout.setOnClickListener(this);
	}

	/**
	 * Linear scan of the application's type list for entries whose parentId equals id. For
	 * example, entries with parentIds 0, 5 and 5 and an id of 5 return the last two. getSubTypes
	 * below is the same scan, and both expect the type list to be loaded.
	 */
	public static ArrayList<BeanType> getChildTypes(int id) {
		List<BeanType> beans = MyApplication.getBeanTypes();
		ArrayList<BeanType> children = new ArrayList<BeanType>();
		for (int i = 0; i < beans.size(); i++) {
			if (beans.get(i).getParentId() == id) {
				children.add(beans.get(i));
			}
		}
		return children;
	}

	public static ArrayList<BeanType> getSubTypes(int id) {
		List<BeanType> beans = MyApplication.getBeanTypes();
		ArrayList<BeanType> children = new ArrayList<BeanType>();
		for (int i = 0; i < beans.size(); i++) {
			if (beans.get(i).getParentId() == id) {
				children.add(beans.get(i));
			}
		}
		return children;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	public interface OnLayoutClickListener {
	}

	public void setOnLayoutClickListener(OnLayoutClickListener layoutClickListener) {
		this.layoutClickListener = layoutClickListener;
	}

	public void setCascadingMenuViewOnSelectListener(OnCascadingSelectListener onCascadingSelectListener) {
		selectListener = onCascadingSelectListener;
	}

	@Override
	public final void onTextClick(View view) {
		// Tag 1 falls through to clear selectedType, so it reports null, meaning all courses. Tags
		// 2 and 3 report the current root with a null path.
		switch ((Integer) view.getTag()) {
		case 1:
			selectedType = null;
		case 2:
		case 3:
			selectListener.onSelect(selectedType, null);
			break;

		}
	}
}
