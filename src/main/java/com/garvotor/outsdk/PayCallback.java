/*
 * Maps pay events onto the Pay main layout. Cancel hides progress, close shows the card chooser,
 * and messages update the progress text. Errors and completion open the explanation view and fill
 * it with a result.
 */
package com.garvotor.outsdk;

import com.garvotor.outsdk.modules.Pay;

public final class PayCallback
    implements PayEventListener
{
    final Pay pay;

    public PayCallback(final Pay pay) {
        this.pay = pay;
    }

    @Override
    public final void onCancel() {
        Pay.getMainLayout(this.pay).hideProgress();
    }

    @Override
    public final void onError(final int n, final String s) {
        Pay.getMainLayout(this.pay).showExplainView();
        // Error code 4009909 ignores the passed text, shows the fixed repeat-order message and
        // counts "47-"; every other code shows the passed text as a failure.
        if (4009909 == n) {
            Pay.getMainLayout(this.pay).showExplain(false, PayMessages.getMessage(TextKey.pay_fail_repeate_order), null);
            Pay.getHelper(this.pay).incrementState("47-");
        }
        else {
            Pay.getMainLayout(this.pay).showExplain(false, s, null);
        }
    }

    @Override
    public final void onMessage(final String s) {
        // A null message falls back to the stock waiting-for-recharge text.
        if (s == null) {
            Pay.getMainLayout(this.pay).setProgressText(PayMessages.getMessage(TextKey.waiting_for_recharge));
            return;
        }
        Pay.getMainLayout(this.pay).setProgressText(s);
    }

    @Override
    public final void onComplete(final boolean b, final String s, final String s2) {
        // The explanation view is opened first and then filled with the success flag, text and
        // second string.
        Pay.getMainLayout(this.pay).showExplainView();
        Pay.getMainLayout(this.pay).showExplain(b, s, s2);
    }

    @Override
    public final void onClose() {
        Pay.getMainLayout(this.pay).showChoiceCard();
    }
}
