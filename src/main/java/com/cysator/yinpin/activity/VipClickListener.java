/*
 * Routes a click on the membership screen to one of two static VipActivity handlers, passing the
 * stored activity and the clicked view.
 */
package com.cysator.yinpin.activity;

import android.view.View;

/** Forwards clicks to the {@link VipActivity} handler selected by {@code kind}. */
public final class VipClickListener implements View.OnClickListener {

  public final int kind;
  public final VipActivity activity;

  public VipClickListener(VipActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Code 0 selects Alipay as the payment method; any other value opens the agreement handler.
    switch (kind) {
      case 0: VipActivity.onAliPaySelected(activity, view); break;
      default: VipActivity.onVipAgreementClick(activity, view); break;
    }
  }
}
