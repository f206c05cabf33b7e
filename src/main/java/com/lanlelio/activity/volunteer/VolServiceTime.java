/*
 * Lets a volunteer pick service slots in three checkbox tables, morning, noon and evening, each
 * made of rows of day checkboxes. The "initData" code string is split per slot with
 * DateHelper.weekNamesOf, using prefixes A, B and C, and matching labels are pre-checked.
 * Touch-release on the back view and the hardware back key both go to setResultFinish. It builds a
 * code string and readable descriptions from the checked labels and finishes with result code 4.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.DateHelper;
import com.lanlelio.view.UIBackView;

public class VolServiceTime extends BaseActivity implements View.OnTouchListener{
	private UIBackView backView;
	private String title;
	private View backLayout;
	/**
	 * Each table may hold only TableRow children whose own children are all CheckBox, because both
	 * helpers cast without checking.
	 */
	private TableLayout noonTable,morningTable,eveningTable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_service_time);
		backView=(UIBackView) findViewById(R.id.back);
		morningTable=(TableLayout) findViewById(R.id.tab1);
		noonTable=(TableLayout) findViewById(R.id.tab2);
		eveningTable=(TableLayout) findViewById(R.id.tab3);
		title=getResources().getString(R.string.volunteer_service_time);
		backView.setAddActivty(VolServiceTime.this);
		backView.setTitleText(title);
		backLayout = backView.getBack();
		backLayout.setOnTouchListener(this);
		Intent intent=getIntent();
		// Without this extra, every box starts unchecked.
		String intentData=intent.getStringExtra("initData");
		if(intentData!=null){
			// Prefixes A, B and C are tied to morning, noon and evening here and again in
			// setResultFinish, so the two places must stay in step.
			String morningStr=DateHelper.getInstance().weekNamesOf(intentData, "A");
			String noonStr=DateHelper.getInstance().weekNamesOf(intentData, "B");
			String eveningStr=DateHelper.getInstance().weekNamesOf(intentData, "C");
			checkMatchingBoxes(morningTable, morningStr);
			checkMatchingBoxes(noonTable, noonStr);
			checkMatchingBoxes(eveningTable, eveningStr);
		}
	}
	
	/**
	 * Splits str on commas and checks each box whose trimmed label equals one of the parts. It
	 * never unchecks a box, and an empty str yields only the part "", which matches only a blank
	 * label.
	 */
	private static void checkMatchingBoxes(TableLayout table, String str) {
		String[] dataNum=str.split(",");
		 for (int i = 0,j=table.getChildCount(); i < j; i++) {
	            TableRow row = (TableRow) table.getChildAt(i);//得到每一行
	            for (int k = 0,h=row.getChildCount(); k <h; k++) {
	                CheckBox checkBox = (CheckBox) row.getChildAt(k);//得到每一行下的所有控件
	                String dateWeek=checkBox.getText().toString().trim();
	                for (int l = 0; l < dataNum.length; l++) {
	                	String num=dataNum[l];
	                	if(num.equals(dateWeek))
	                	{
	                		checkBox.setChecked(true);
	                	}
					}
	            }
	        }
	}
	/**
	 * Joins the trimmed labels of checked boxes with commas, going row by row and left to right.
	 * For example, with Mon and Wed checked it builds "Mon,Wed," and returns "Mon,Wed"; with
	 * nothing checked it returns "".
	 */
	private static  String checkToString(TableLayout tl) {
		StringBuffer sb=new StringBuffer("");
	       	 //遍历所有的CheckBox
	        for (int i = 0,j=tl.getChildCount(); i < j; i++) {
	            TableRow row = (TableRow) tl.getChildAt(i);//得到每一行
	            for (int k = 0,h=row.getChildCount(); k <h; k++) {
	                CheckBox checkBox = (CheckBox) row.getChildAt(k);//得到每一行下的所有控件
	                if (checkBox.isChecked()) {
	                    String str = checkBox.getText().toString().trim()+",";//如果是被选中状态的,则将它的text属性存入后转成字符串
	                    sb.append(str);
	                }
	            }
	        }
	        String str = sb.toString();
	        if (!TextUtils.isEmpty(str) ) 
  	        {
            str=str.substring(0,str.length());
            if(str.endsWith(","))
            {
            	str=str.substring(0,str.length()-1);
            }
  	        }
	        return str;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returning true from this method for ACTION_DOWN is what lets the matching ACTION_UP
		// reach it, so the press shows on down and the result is sent on release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			backView.pressDown();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			backView.pressUp();
			setResultFinish();
		}
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // A zero repeat count means a held key finishes the screen only once.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 setResultFinish();
			 return true;
	        }
		 return super.onKeyDown(keyCode, event);
	}
	 private void setResultFinish()
	 {
       	 Intent intent=new Intent();
       	 DateHelper dateHelper=DateHelper.getInstance();
    	  // The three per-slot code strings are joined with no separator; the push-setting
    	  // fragment trims this value with removeLastChar, stores it as its service time and
    	  // passes it back as initData next time.
    	  String paramStr=dateHelper.filterCodesByPrefix(checkToString(morningTable), "A")+dateHelper.filterCodesByPrefix(checkToString(noonTable), "B")+dateHelper.filterCodesByPrefix(checkToString(eveningTable), "C");
    	  intent.putExtra("volsericeTimeparam", paramStr);
    	  //获取服务描述
    	  String str1=checkToString(morningTable);
    	  String str2=checkToString(noonTable);
    	  String str3=checkToString(eveningTable);
    	  StringBuffer strBuff=new StringBuffer("");
    	  StringBuffer aStrBuff=new StringBuffer("");
    	  StringBuffer bStrBuff=new StringBuffer("");
    	  StringBuffer cStrBuff=new StringBuffer("");
    	  // Only non-empty slots are described, each as "range:labels;". For example, morning
    	  // "Mon,Wed" and evening "Fri" give "08:00-12:00:Mon,Wed;16:00-20:00:Fri;".
    	  if(!TextUtils.isEmpty(str1)){
    		  strBuff.append("08:00-12:00:"+str1+";");
    	  }
    	  if(!TextUtils.isEmpty(str2)){
    		  strBuff.append("12:00-16:00:"+str2+";");
    	  }
    	  if(!TextUtils.isEmpty(str3)){
    		  strBuff.append("16:00-20:00:"+str3+";");
    	  }
    	  intent.putExtra("volsericeTimeResult", strBuff.toString());
    	  
    	 String morning=checkToString(morningTable);
   	      if(!TextUtils.isEmpty(morning)){
   	    	  aStrBuff.append(morning+";");
   	      }
   	      intent.putExtra("volsericeTimeResult1", aStrBuff.toString());
   	     
   	     String noon=checkToString(noonTable);
   	      if(!TextUtils.isEmpty(noon)){
   	    	  bStrBuff.append(noon+";");
   	      }
   	      intent.putExtra("volsericeTimeResult2", bStrBuff.toString());
   	     
   	     String evening=checkToString(eveningTable);
   	      if(!TextUtils.isEmpty(evening)){
   	    	  cStrBuff.append(evening+";");
   	      }
   	      intent.putExtra("volsericeTimeResult3", cStrBuff.toString());

       	 
       	// The push-setting fragment reads the picker result for request 12 only when the code is
       	// 4, and both exit paths reach this line.
       	setResult(4,intent);
       	finish();
	 }
	 
}
