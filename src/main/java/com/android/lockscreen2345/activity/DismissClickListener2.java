/*
 * Cancel handler of DetailActivity's apply dialog; it only dismisses the dialog and applies
 * nothing.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    final DetailActivity activity;

    DismissClickListener2(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.applyDialog.dismiss();
    }

}
