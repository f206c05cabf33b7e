/*
 * Lists the logged-in reader's borrowed books and lets the reader renew one. onCreate requests the
 * borrow list by card number and passes its meta list to BorrowBookAdapter. Each row shows the
 * book's dates, a due-state message and a renew button that is active only when the renew count is
 * zero. Confirming a renewal calls renewBook with the book's barcode and the user id. If the
 * response message contains the success text, VenueRenewActivity opens under request code 2, and
 * onActivityResult closes this screen when that request, or any result code 2, comes back.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RstBorrowBook;
import com.lanlelio.imp.model.reading.RstBorrowBooks;
import com.lanlelio.imp.model.reading.RstRLoingInfo;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.JsonUtils;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.widget.ConfirmDialog;

import org.json.JSONException;

import java.util.List;

public class VenueLibraryReNew extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView titleView;
	private ImageView backView;
	private TextView rightView;
	UIPullToRefreshListView listView;
	/**
	 * Set from the list response; its meta list backs the adapter.
	 */
	RstBorrowBooks borrowBooks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venuelib_renew);
		titleView = (TextView) findViewById(R.id.title_txt);
		rightView = (TextView) findViewById(R.id.right_txt);
		titleView.setText("借阅中记录");
		rightView.setText("须知");
		backView = (ImageView) findViewById(R.id.back_image);
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		listView = (UIPullToRefreshListView) findViewById(R.id.venuelib_renewlist);
		listView.setOnItemClickListener(this);
		// The card number of the logged-in reader. The list request below is sent once, when the
		// screen is created.
		String cardno = MyApplication.getLoginInfo().getReaderno();
		
		 ReadingApi.getInstance().findBorrowList(cardno,new HttpCallback() {
		
		 @Override
		 public void onSuccess(Object t) {
		 // The response is cast directly to RstBorrowBooks, and a new adapter replaces any earlier
		 // one.
		 borrowBooks = (RstBorrowBooks)t;
		 BorrowBookAdapter borrowBookAdapter = new BorrowBookAdapter(borrowBooks.getMeta());
		 listView.setAdapter(borrowBookAdapter);
		
		 }
		
		 @Override
		 public void onStart() {
		 super.onStart();
		 loadingView.show();
		 }
		
		 @Override
		 public void onFinish() {
		 super.onFinish();
		 loadingView.dismiss();
		 }
		 });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;

		case R.id.right_txt:
			openActivity(VenueLibraryReNewTips.class);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the renewal screen started from the adapter, so returning from it in
		// any way closes this list. A result code of 2 from any request also closes it.
		switch (requestCode) {
			case 2:
				finish();
				break;
		
			default:
				break;
		}
		switch (resultCode) {
			case 2:
				finish();
				break;
		
			default:
				break;
		}
	}
	/**
	 * Adapter over the borrowed books; a null list gives zero rows.
	 */
	final class BorrowBookAdapter extends BaseAdapter{
	    List<RstBorrowBook> books;
		public BorrowBookAdapter(List<RstBorrowBook> borrowBooks){
			books = borrowBooks;
		}
		@Override
		public int getCount() {
			return books!=null?books.size():0;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final RstBorrowBook book = books.get(position);
			final BorrowBookHolder holder;
			// A row's views are looked up once when it is inflated, kept in a holder stored in the
			// view's tag, and reused when the row is recycled.
			if (convertView == null) {
				holder = new BorrowBookHolder();
				convertView = View.inflate(getBaseContext(), R.layout.venuelib_borrow_item, null);
				holder.bookCover = (ImageView)convertView.findViewById(R.id.iv_book);
				holder.tipsIcon = (ImageView)convertView.findViewById(R.id.iv_tips);
				holder.stateIcon = (ImageView)convertView.findViewById(R.id.iv_vennuelib_state);
				holder.titleText = (TextView)convertView.findViewById(R.id.tv_vennuelib_title);
				holder.libraryText = (TextView)convertView.findViewById(R.id.tv_vennuelib_libname);
				holder.borrowDateText = (TextView)convertView.findViewById(R.id.tv_vennuelib_borrowdata);
				holder.returnDateText = (TextView)convertView.findViewById(R.id.tv_vennuelib_backdata);
				holder.stateText = (TextView)convertView.findViewById(R.id.tv_state);
				holder.renewButton = (Button)convertView.findViewById(R.id.renew_btn);
				convertView.setTag(holder);
			} else {
				holder = (BorrowBookHolder) convertView.getTag();
			}
			// The renew button carries the book of the row it currently shows
			holder.renewButton.setTag(book);
			// getRenew must be a numeric string, or Integer.parseInt throws NumberFormatException.
			// A count above zero greys the button and clears its listener, so only books with
			// count 0 can be renewed. Clearing matters because a recycled row may still carry the
			// listener from an earlier book.
			if(Integer.parseInt(book.getRenew())>0){
			    holder.stateIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_relending));
			    holder.renewButton.setTextColor(getResources().getColor(R.color.gray));
			    holder.renewButton.setOnClickListener(null);
			}else{
			    holder.stateIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_lending));
			    holder.renewButton.setTextColor(getResources().getColor(R.color.tabs_bg));
			    holder.renewButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the book from the button's tag, which getView sets to the book the
						// row currently shows.
						final RstBorrowBook book = (RstBorrowBook) v.getTag();
						
						final ConfirmDialog dialog=new ConfirmDialog(VenueLibraryReNew.this);
						// The dialog is shown first and then given its texts and listeners; either
						// button dismisses it.
						dialog.show();
						dialog.setTitleText(getResources().getString(R.string.tips));
						dialog.setMessageText("是否确定续借"+book.getTitle()+"图书?");
						dialog.setNegativeText("取消");
						dialog.setPositiveText("确定");
						dialog.negativeListener = new ConfirmDialog.OnNegativeListener() {
							
							@Override
							public void onNegative() {
								dialog.dismiss();
								
							}
						};
						
						dialog.positiveListener = new ConfirmDialog.OnPositiveListener() {
							
							@Override
							public void onPositive() {
								dialog.dismiss();
								if(book!=null){
								// The title is captured now so that the result screen can show it
								// after the request returns.
								final String title = book.getTitle();
								RstRLoingInfo loginInfo = MyApplication.getLoginInfo();
								// Without login info, no request is sent and no feedback is shown.
								if (loginInfo!=null) {
									String barcode = book.getBarcode();
									String userid = loginInfo.getUserid();
									ReadingApi.getInstance().renewBook(barcode, userid,new HttpCallback() {
										@Override
										public void onSuccess(Object t) {
											String results = (String)t;
											// An empty response is ignored.
											if (!TextUtils.isEmpty(results)) {
												try {
													String message = JsonUtils.getJsonString("message", results);
													String time = JsonUtils.getJsonString("returndate", results);
													// Success is decided by a substring match on the
													// message field. The returndate value is passed on
													// unchanged.
													if (!TextUtils.isEmpty(message) && message.contains("成功")) {
														Intent intent= new Intent(VenueLibraryReNew.this, VenueRenewActivity.class);
														intent.putExtra("returndate", time);
														intent.putExtra("title", title);
														// Request code 2 makes onActivityResult finish this
														// list when the renewal screen returns.
														VenueLibraryReNew.this.startActivityForResult(intent, 2);
													}else {
														// On failure the raw response text is shown, and the
														// same happens when JSON parsing fails below.
														VenueLibraryReNew.this.showToast(results);
													}
												} catch (JSONException e) {
													e.printStackTrace();
													VenueLibraryReNew.this.showToast(results);
												}
											}
										}
										
										@Override
										public void onStart() {
											super.onStart();
											loadingView.show();
										}
										@Override
										public void onFinish() {
											super.onFinish();
											loadingView.dismiss();
										}
									});
								}
							
								}
							}
						};
					}
				});
			}
			
			holder.titleText.setText(book.getTitle());
			holder.libraryText.setText("借阅管:"+book.getLocal());
			holder.borrowDateText.setText("借阅日期:"+DateHelper.compactToMinute(book.getLoandate()));
			holder.returnDateText.setText("归还日期:"+DateHelper.compactToMinute(book.getReturndate()));
			// Example: leftdays -3 takes the first branch and shows 3; 0 also takes the first
			// branch and shows 0; 2 takes the second branch and shows 2; -5 or less hides both
			// views. Visibility is set in every branch so recycled rows do not keep an earlier
			// row's state.
			int leftdays = (int) DateHelper.daysFromToday(DateHelper.compactToMinute(book.getReturndate()));
			if (leftdays<=0&&leftdays>-5) {
				holder.tipsIcon.setVisibility(View.VISIBLE);
				holder.stateText.setVisibility(View.VISIBLE);
				holder.stateText.setText("还有"+Math.abs(leftdays)+"天到期");
			}else if (leftdays>0) {
				holder.tipsIcon.setVisibility(View.VISIBLE);
				holder.stateText.setVisibility(View.VISIBLE);
				holder.stateText.setText("已过期"+Math.abs(leftdays)+"天");
			
			}else {
				holder.tipsIcon.setVisibility(View.GONE);
				holder.stateText.setVisibility(View.GONE);
			}
			return convertView;
			
		}
		
	}
	/**
	 * Caches one row's views and is stored in that row view's tag.
	 */
	final class BorrowBookHolder{
	    ImageView bookCover;
	    ImageView tipsIcon;
	    ImageView stateIcon;
	    TextView titleText;
	    TextView libraryText;
	    TextView borrowDateText;
	    TextView returnDateText;
	    TextView stateText;
	    Button renewButton;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
