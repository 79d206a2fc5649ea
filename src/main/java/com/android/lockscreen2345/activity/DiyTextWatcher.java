/*
 * Keeps the DIY preview text in step with the edit box: each change copies the whole text to
 * diyGroup. While the text is 28 characters or longer, every edit, deletions included, shows the
 * max-count toast.
 */
package com.android.lockscreen2345.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;

final class DiyTextWatcher implements TextWatcher {
    final DIYActivity activity;

    DiyTextWatcher(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.diyGroup.setPreviewText(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() >= 28) {
            ToastHelper.showShort(R.string.diy_edit_max_count);
        }
    }
}
