/*
 * Two labeled rows for a card number and a card password. checkInput validates both fields and, at
 * the first problem found, asks the owning PayTplView to show a bubble at the window position of
 * the field at fault. getCardNumber and getPassword hand the raw text to RsaEncryptor.encrypt.
 * setPayTplView must be called before checkInput or any touch on this view, because both
 * dereference payTplView.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CompletionCallback;
import com.garvotor.outsdk.InputCardViewTouchListener;
import com.garvotor.outsdk.InputCardViewFocusTouchListener;
import com.garvotor.outsdk.InputCardViewEditorActionListener;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.RsaEncryptor;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;

public class InputCardView extends LinearLayout
{
	private EditText			cardNumberEdit;
	private EditText			passwordEdit;
	private LinearLayout	cardRow;
	private LinearLayout	passwordRow;
	private PayTplView		payTplView			= null;
	private CompletionCallback			    noticeScrollListener		= null;
	private ResourceLoader resourceHelper;
	private RsaEncryptor	cardHelper	=	null;
	public InputCardView(Context context, String version)
	{
		super(context);
		resourceHelper = ResourceLoader.getInstance(context);
		cardHelper = RsaEncryptor.getInstance(context);

		LayoutParams params = new LayoutParams(-1, -2);
		setLayoutParams(params);
		setOrientation(LinearLayout.VERTICAL);

		// Both rows share these params, and the two labels and two fields below share labelParams
		// and editParams in the same way.
		LayoutParams inputViewParams = new LayoutParams(-1, -2);
		inputViewParams.topMargin = CommonUtils.dpToPx(context, 9.0F);
		inputViewParams.leftMargin = CommonUtils.dpToPx(context, 0);
		inputViewParams.rightMargin = CommonUtils.dpToPx(context, 0);
		inputViewParams.gravity = Gravity.CENTER;

		cardRow = new LinearLayout(context);
		cardRow.setLayoutParams(inputViewParams);
		addView(cardRow);

		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.gravity = Gravity.CENTER;
		TextView label = new TextView(context);
		label.setLayoutParams(labelParams);
		label.setText(PayMessages.getMessage(TextKey.card_num));
		label.setTextSize(1, 13.3f);
		label.setTextColor(0xff4b4b47);
		cardRow.addView(label);

		LayoutParams editParams = new LayoutParams(-1, CommonUtils.dpToPx(context, 40.0F));
		editParams.gravity = Gravity.CENTER;
		cardNumberEdit = new EditText(context);
		cardNumberEdit.setLayoutParams(editParams);
		resourceHelper.setBackground(cardNumberEdit, "qihoo_textbox.9.png", version);
		cardNumberEdit.setHint(PayMessages.getMessage(TextKey.reinput_card_num));
		cardNumberEdit.setTextSize(1, 13.3f);
		// Number-class input, so the card number keyboard offers digits.
		cardNumberEdit.setInputType(2);
		cardNumberEdit.setPadding(CommonUtils.dpToPx(context, 7.0F), 0, 0, 0);

		cardNumberEdit.setOnEditorActionListener(new InputCardViewEditorActionListener(this, (byte) 0));
		// The two fields get different touch listener classes, while their editor action listeners
		// are separate instances of the same class.
		cardNumberEdit.setOnTouchListener(new InputCardViewTouchListener(this));
		cardRow.addView(cardNumberEdit);

		passwordRow = new LinearLayout(context);
		passwordRow.setLayoutParams(inputViewParams);
		addView(passwordRow);

		TextView label2 = new TextView(context);
		label2.setLayoutParams(labelParams);
		label2.setText(PayMessages.getMessage(TextKey.password));
		label2.setTextSize(1, 13.3f);
		label2.setTextColor(0xff4b4b47);
		passwordRow.addView(label2);

		passwordEdit = new EditText(context);
		passwordEdit.setLayoutParams(editParams);
		resourceHelper.setBackground(passwordEdit, "qihoo_textbox.9.png", version);
		passwordEdit.setHint(PayMessages.getMessage(TextKey.reinput_card_password));
		passwordEdit.setTextSize(1, 13.3f);
		passwordEdit.setInputType(130);
		passwordEdit.setPadding(CommonUtils.dpToPx(context, 7.0F), 0, 0, 0);

		passwordEdit.setOnEditorActionListener(new InputCardViewEditorActionListener(this, (byte) 0));
		passwordEdit.setOnTouchListener(new InputCardViewFocusTouchListener(this));
		passwordRow.addView(passwordEdit);
	}

  public static PayTplView getPayTplView(InputCardView view) {
    return view.payTplView;
  }

	/**
	 * Window coordinates {x, y} of the card field, used to anchor the error bubble.
	 */
	private int[] getCardNumberLocation()
	{
		int[] location = new int[] { 0, 0 };
		cardNumberEdit.getLocationInWindow(location);
		return location;
	}

	private int[] getPasswordLocation()
	{
		int[] location = new int[] { 0, 0 };
		passwordEdit.getLocationInWindow(location);
		return location;
	}
  /**
   * Empties both fields and leaves the bubble as it is.
   */
  public final void clearInputs() {
    cardNumberEdit.setText("");
    passwordEdit.setText("");
  }
	/**
	 * 输入框密码显示
	 * 
	 * @param isShowPassword
	 */
	public final void setPasswordVisible(boolean isShowPassword)
	{

		// The false branch sets 129, the text-class password type (TYPE_CLASS_TEXT |
		// TYPE_TEXT_VARIATION_PASSWORD); the true branch sets 130, the same value the constructor
		// uses.
		if (isShowPassword)
		{
			passwordEdit.setInputType(130);
			DebugLog.log();
		}
		else
		{
			passwordEdit.setInputType(129);
			DebugLog.log();
		}
	}

	/**
	 * 得到用户所输入的卡号
	 */
	public final String getCardNumber()
	{
		// Encrypts whatever was typed, including an empty string; no validation happens here.
		return cardHelper.encrypt(cardNumberEdit.getText().toString());
	}

	/**
	 * 得到用户输入的密码
	 * 
	 * @return 密码
	 */
	public final String getPassword()
	{
		return cardHelper.encrypt(passwordEdit.getText().toString());
	}

	/**
	 * 对输入的内容进行规则判断，并对不合法内容进行提示
	 * 
	 * @return 表示是否输入正确 true表示输入正确 false表示输入错误
	 */
	public final boolean checkInput()
	{
		// Accepts a card of 8 to 20 characters and a password of 8 to 20 characters made only of
		// ASCII letters and digits; on success it hides the bubble and returns true. Otherwise it
		// shows one message, with card errors taking priority, and returns false.
		boolean ret = false;
		int cardLength = cardNumberEdit.getText().length();
		int passwordLength = passwordEdit.getText().length();
		// 先对卡号进行验证
		if (cardLength >= 8 && cardLength <= 20)
		{
			// 再对密码进行验证
			if (passwordLength >= 8 && passwordLength <= 20)
			{
				// 再对密码进行验证2
				char[] passwordArray = passwordEdit.getText().toString().toCharArray();
				boolean isAllRight = true;
				for (char c : passwordArray)
				{
					// A character passes only if it lies in 0-9, A-Z or a-z; anything else,
					// including non-ASCII letters, fails the password.
					if (((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')))
					{
						isAllRight = false;
						break;
					}
				}
				if (isAllRight)
				{
					// 如果输入的内容合法则隐藏气泡提示
					payTplView.hideBubble();
					return true;
				}
			}
			// Reached with a valid card when the password has the wrong length or a bad character;
			// an empty password gets the re-enter prompt. Example: "abcd_1234" has 9 characters
			// but contains '_', so it gets error_card_password.
			if (passwordLength == 0)
			{
				payTplView.showBubbleAt(getPasswordLocation(), PayMessages.getMessage(TextKey.reinput_card_password));
				ret = false;

			}
			else
			{
				payTplView.showBubbleAt(getPasswordLocation(), PayMessages.getMessage(TextKey.error_card_password));
				ret = false;
			}
		}
		else
		{

			// A card outside 8 to 20 characters is reported without checking the password; an
			// empty card gets the re-enter prompt, while 5 digits, for example, get
			// error_card_num.
			if (cardLength == 0)
			{
				payTplView.showBubbleAt(getCardNumberLocation(), PayMessages.getMessage(TextKey.reinput_card_num));
				ret = false;
			}
			else
			{

				payTplView.showBubbleAt(getCardNumberLocation(), PayMessages.getMessage(TextKey.error_card_num));
				ret = false;
			}

		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		// Only closes a visible bubble; returning false leaves the touch unconsumed.
		if (payTplView.isBubbleVisible())
		{
			payTplView.hideBubble();
		}
		return false;
	}

	/**
	 * 设置监听对象
	 * 
	 * @param completionListener
	 */
	public void setNoticScroll(CompletionCallback completionListener)
	{
		noticeScrollListener = completionListener;
	}

	/**
	 * 设置父类容器对象，一边使用其方法显示气泡提示信息
	 * 
	 * @param payTplView
	 */

	public void setPayTplView(PayTplView payTplView)
	{
		this.payTplView = payTplView;
	}
}
