package com.android.lockscreen2345.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the feedback text. It is always underlined and calls openAbout on tap.
 */
final class FeedBackLinkSpan extends ClickableSpan {

    final FeedBackActivity activity;

    FeedBackLinkSpan(FeedBackActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View widget) {
        activity.openAbout();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent draw state is applied first; the underline is then forced on.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
