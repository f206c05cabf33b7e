/*
 * Six EditTexts act as a single six-character password entry. One TextWatcher shared by all six
 * boxes moves focus forward when the focused box holds one character, clearing the next box first.
 * When the sixth box fills, the watcher hides the keyboard, joins the six boxes and passes the
 * result to the PasswordCompleteListener if it is six characters long. A shared key listener moves
 * focus back one box on every second delete key event. getEditNumber and setEditNumber read and
 * fill the boxes in order.
 */
package com.lanlelio.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hdmst.activity.R;

/**
 * 密码文本框
 */
public class UISecurityPasswordEditText extends LinearLayout {
	PasswordCompleteListener listener;
	/**
	 * Joined text of the six boxes at completion; the double delete resets it to empty.
	 */
	String editNumber;
	EditText pwdOne, pwdTwo, pwdThree, pwdFour, pwdFive, pwdSix;
	private TextWatcher textWatcher;
	private FocusListener focusListener;
	private DeleteKeyListener keyListener;
	/**
	 * Counts every KEYCODE_DEL key event across all six boxes, down and up events alike, and
	 * resets to zero each time it reaches two.
	 */
	private int deleteCount = 0;

	public UISecurityPasswordEditText(Context context) {
		super(context);
		initViews(context);
	}

	public UISecurityPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PasswordCompleteListener getOnEditTextListener() {
		return listener;
	}

	public void setOnEditTextListener(PasswordCompleteListener pl) {
		listener = pl;
	}

	private void initViews(final Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.edit_textview, this);

		pwdOne = (EditText) findViewById(R.id.pwd_one);
		pwdTwo = (EditText) findViewById(R.id.pwd_two);
		pwdThree = (EditText) findViewById(R.id.pwd_three);
		pwdFour = (EditText) findViewById(R.id.pwd_four);
		pwdFive = (EditText) findViewById(R.id.pwd_five);
		pwdSix = (EditText) findViewById(R.id.pwd_six);

		focusListener = new FocusListener();

		keyListener = new DeleteKeyListener();

		textWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Only a box holding exactly one character advances focus. An empty box, such as
				// the one cleared by setText("") below, does nothing.
				if (str.length() == 1) {
					if (pwdOne.isFocused()) {
						pwdOne.clearFocus();
						pwdTwo.setFocusable(true);
						// The next box is cleared before it gets focus, so a retyped entry
						// replaces its old character; the watcher call this causes sees an empty
						// string and stops there.
						pwdTwo.setText("");
						pwdTwo.requestFocus();
					} else if (pwdTwo.isFocused()) {
						pwdTwo.clearFocus();
						pwdThree.setFocusable(true);
						pwdThree.setText("");
						pwdThree.requestFocus();
					} else if (pwdThree.isFocused()) {
						pwdThree.clearFocus();
						pwdFour.setFocusable(true);
						pwdFour.setText("");
						pwdFour.requestFocus();
					} else if (pwdFour.isFocused()) {
						pwdFour.clearFocus();
						pwdFive.setFocusable(true);
						pwdFive.setText("");
						pwdFive.requestFocus();
					} else if (pwdFive.isFocused()) {
						pwdFive.clearFocus();
						pwdSix.setFocusable(true);
						pwdSix.setText("");
						pwdSix.requestFocus();
					} else if (pwdSix.isFocused()) {
						pwdSix.clearFocus();
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pwdSix.getWindowToken(), 0);
						editNumber = getEditNumber();
						// The length check keeps a partial entry from being reported, for example
						// five characters when an earlier box was left empty.
						if (listener != null && editNumber.length() == 6) {
							listener.onPasswordComplete(editNumber);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		};

		 pwdOne.addTextChangedListener(textWatcher);
		 pwdTwo.addTextChangedListener(textWatcher);
		 pwdThree.addTextChangedListener(textWatcher);
		 pwdFour.addTextChangedListener(textWatcher);
		 pwdFive.addTextChangedListener(textWatcher);
		 pwdSix.addTextChangedListener(textWatcher);

		 pwdOne.setOnFocusChangeListener(focusListener);
		 pwdTwo.setOnFocusChangeListener(focusListener);
		 pwdThree.setOnFocusChangeListener(focusListener);
		 pwdFour.setOnFocusChangeListener(focusListener);
		 pwdFive.setOnFocusChangeListener(focusListener);
		 pwdSix.setOnFocusChangeListener(focusListener);
		
		 pwdOne.setOnKeyListener(keyListener);
		 pwdTwo.setOnKeyListener(keyListener);
		 pwdThree.setOnKeyListener(keyListener);
		 pwdFour.setOnKeyListener(keyListener);
		 pwdFive.setOnKeyListener(keyListener);
		 pwdSix.setOnKeyListener(keyListener);
	}

	/*
	 * 设置的总的数字
	 */
	public String getEditNumber() {
		// Concatenates the boxes in order; empty boxes add nothing, so the result can be shorter
		// than six.
		String sNumber = pwdOne.getText().toString();
		sNumber += pwdTwo.getText().toString();
		sNumber += pwdThree.getText().toString();
		sNumber += pwdFour.getText().toString();
		sNumber += pwdFive.getText().toString();
		sNumber += pwdSix.getText().toString();
		return sNumber;
	}

	public void setEditNumber(String password) {
		// Null or fewer than six characters leaves every box unchanged, and characters past the
		// sixth are ignored. Example: "1234567" fills the boxes with 1 to 6.
		if (password == null || password.length() < 6) {
			return;
		}
		pwdOne.setText("" + password.charAt(0));
		pwdTwo.setText("" + password.charAt(1));
		pwdThree.setText("" + password.charAt(2));
		pwdFour.setText("" + password.charAt(3));
		pwdFive.setText("" + password.charAt(4));
		pwdSix.setText("" + password.charAt(5));
	}

	final class FocusListener implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	}

	/*
	 * 连续按2次删除才能触发
	 */
	final class DeleteKeyListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				deleteCount++;
				// Moves focus back one box, starting from whichever box is focused. With the first
				// box focused there is nothing to move to, but the counter still resets.
				if (deleteCount >= 2) {
					deleteCount = 0;
					editNumber = "";
					if (pwdSix.isFocused()) {
						pwdSix.clearFocus();
						pwdFive.requestFocus();
					} else if (pwdFive.isFocused()) {
						pwdFive.clearFocus();
						pwdFour.requestFocus();
					} else if (pwdFour.isFocused()) {
						pwdFour.clearFocus();
						pwdThree.requestFocus();
					} else if (pwdThree.isFocused()) {
						pwdThree.clearFocus();
						pwdTwo.requestFocus();
					} else if (pwdTwo.isFocused()) {
						pwdTwo.clearFocus();
						pwdOne.requestFocus();
					}
				}
			}
			// Returning false lets the box still handle the delete key itself.
			return false;
		}
	}

	/**
	 * 密码输入完毕接口
	 */
	public interface PasswordCompleteListener {
		/**
		 * Called only from the sixth box's watcher, with a six-character string.
		 */
		public void onPasswordComplete(String password);
	}

}
