/*
 * Reacts to the pay type chosen in the Pay main layout. An empty bank code switches to the record
 * view, hides the keyboard and refreshes the template. Any other type leaves record mode and loads
 * that type's template together with the launch intent.
 */
package com.garvotor.outsdk;

import android.view.inputmethod.InputMethodManager;

import com.garvotor.outsdk.modules.Pay;

public final class PayTypeListener
    implements PayTypesCallback
{
    final Pay pay;

    private PayTypeListener(final Pay pay) {
        this.pay = pay;
    }

    /**
     * The extra byte only gives other classes in the package a way to reach the private
     * constructor.
     */
    PayTypeListener(final Pay pay, final byte b) {
        this(pay);
    }

    @Override
    public final void onPayTypes(final PayType payType) {
        if ("".equals(payType.bankCode)) {
            Pay.getMainLayout(this.pay).switchToRecord(true);
            // Flag 2 is HIDE_NOT_ALWAYS. Any failure while hiding the keyboard, such as having no
            // focused view, is ignored so that the template refresh still runs.
            try {
                ((InputMethodManager) Pay.getActivity(this.pay).getSystemService("input_method"))
                        .hideSoftInputFromWindow(Pay.getActivity(this.pay).getCurrentFocus().getWindowToken(), 2);
            }
            catch (Exception e) {}
            Pay.getMainLayout(this.pay).refreshTpl();
            return;
        }
        Pay.getMainLayout(this.pay).switchToRecord(false);
        final String message = "current pay type -> " + payType.toString();
        DebugLog.log();
        Pay.getMainLayout(this.pay).setPayTplAndInfo(payType, Pay.getIntent(this.pay));
    }
}
