/*
 * Shows the confirmation after a volunteer application, with part of the message turned into a
 * tappable link. Closing it with the back key returns RESULT_OK.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class VolApplySucess extends BaseActivity {
	private TextView tipText;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.vol_apply_sucess);
	    tipText = (TextView) this.findViewById(R.id.continue_improve_info_txt);
	    SpannableString ss = new SpannableString("恭喜您完成在线义工申请，请您耐心等待审核结果,稍后您可以在宝安义工信息管理系统官网--进度查询，查询您的进度状态 \n完善其他资料");
	    URLSpan url=new URLSpan("http://oa.volunteer.example/login.jsp");
	    // The link, the white colour and the normal style all cover characters 7 to 17 of the
	    // message, since the end index 18 is exclusive.
	    ss.setSpan(url, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    StyleSpan bis = new StyleSpan(android.graphics.Typeface.NORMAL);
	    ss.setSpan(bis, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    tipText.setText(ss);
	    // LinkMovementMethod makes the URLSpan respond to taps; without it the span would only be
	    // styled.
	    tipText.setMovementMethod(LinkMovementMethod.getInstance());
	    UIBackView back = (UIBackView)findViewById(R.id.back);
	    // The back view is given this activity along with the header title.
	    back.setAddActivty(this);
	    back.setTitleText("义工申请");
	}

	/**
	 * A back key press sets RESULT_OK and finishes. Returning false means no key is
	 * consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(RESULT_OK);
			this.finish();
		}
		return false;
	}
	
}
