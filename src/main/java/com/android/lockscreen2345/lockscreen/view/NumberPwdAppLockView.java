/*
 * Collects a numeric password for a locked app, showing one dot for each child of the tips layout.
 * Key clicks append to the shared input buffer, and each change runs verifyInput. verifyInput
 * trims the buffer to the dot count, fills the dots, and compares a full entry with the stored
 * "lockscreen_number_pwd_app" preference. A match unlocks the app and dismisses the engine, while
 * a mismatch shakes the tips layout and shows an error tip. initViews must run before any input,
 * because verifyInput reads the dot views it creates. onLockStop releases the dot images and stops
 * the animation.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public class NumberPwdAppLockView extends BaseAppLockViewImpl
{
  // digits 1-9, then clear, delete and 0
  static int[] keyIds = { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.clear, R.id.del, R.id.zero };
  /**
   * Shared with NumberPadClickListener, which appends digits to it; verifyInput keeps it no longer
   * than the number of dots.
   */
  StringBuilder input = new StringBuilder();
  TextView titleView;
  TextView tipsView;
  private ViewGroup tipsLayout;
  /**
   * One entry per child of the tips layout; its length is the maximum input length.
   */
  private ImageView[] dotViews;
  private Drawable selectedDrawable;
  private Drawable normalDrawable;

  public NumberPwdAppLockView(Context context)
  {
    this(context, null);
  }

  public NumberPwdAppLockView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Both dot images are loaded once here and shared by every dot.
    this.selectedDrawable = getResources().getDrawable(R.drawable.lock_app_num_selected);
    this.normalDrawable = getResources().getDrawable(R.drawable.lock_app_num_normal);
  }

  @Override
  public final void setLockedApp(String appName, String packageName)
  {
    super.setLockedApp(appName, packageName);
    this.titleView.setText(new StringBuilder(String.valueOf(appName)).append("已被密码保护").toString());
  }

  public final void clear()
  {
    int length = this.input.length();
    if (length > 0)
    {
      // An already empty buffer is left alone, so verifyInput is not called for nothing.
      this.input.delete(0, length);
      verifyInput();
    }
  }

  public final void deleteLast()
  {
    int length = this.input.length();
    if (length > 0)
    {
      StringBuilder input = this.input;
      length--;
      input.deleteCharAt(length);
      verifyInput();
    }
  }

  final void verifyInput()
  {
    int length = this.input.length();
    int maxLength = this.dotViews.length;
    // With 4 dots and 5 characters, delete(4, 5) drops the fifth, so extra keys beyond the dot
    // count are discarded.
    if (length > maxLength)
    {
      this.input.delete(maxLength, length);
      length = maxLength;
    }
    for (int index = 0; index < maxLength && length <= maxLength; index++)
    {
      if (length > index)
        this.dotViews[index].setImageDrawable(this.selectedDrawable);
      else
        this.dotViews[index].setImageDrawable(this.normalDrawable);
    }
    // The password is checked only once every dot is filled. With no dot children, maxLength is 0,
    // any input is trimmed to empty, and this branch shows the start toast.
    if (maxLength == length)
    {
      String entered = this.input.toString();
      String saved = WeatherPrefs.getString("lockscreen_number_pwd_app", "");
      // Only a four-character entry is compared; a full row of any other length shows the start
      // toast instead.
      if (!TextUtils.isEmpty(entered) && entered.length() == 4)
      {
        if (!entered.equals(saved))
        {
          Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.edit_text_anim);
          this.tipsLayout.startAnimation(animation);
          this.tipsView.setText(R.string.lockscreen_access_numberpwd_wrong);
          // WrongInputAnimationListener is attached to the shake animation with this view as its
          // target.
          animation.setAnimationListener(new WrongInputAnimationListener(this));
        }
        else
        {
          // The package is marked unlocked and the unlock is recorded before the engine dismisses
          // the lock.
          DbQueries.setAppUnlocked(this.packageName);
          StatisticUtils.onAppLock(2, this.appName);
          this.engine.dismiss();
        }
      }
      else
      {
        ToastHelper.showShort(R.string.lockscreen_access_numberpwd_start);
      }
    }
  }

  @Override
  protected final void initViews()
  {
    super.initViews();
    this.tipsView = ((TextView) findViewById(R.id.lock_pwd_tips));
    this.titleView = ((TextView) findViewById(R.id.lock_pwd_title));
    this.tipsLayout = ((ViewGroup) findViewById(R.id.tips_layout));
    // The number of dots, and so the password length accepted, comes from the layout rather than
    // from code.
    int childCount = this.tipsLayout.getChildCount();
    this.dotViews = new ImageView[childCount];
    for (int index = 0; index < childCount; index++)
    {
      this.dotViews[index] = ((ImageView) this.tipsLayout.getChildAt(index));
      // Colour 0 is fully transparent, clearing any background on each dot.
      this.dotViews[index].setBackgroundColor(0);
    }
    NumberPadClickListener clickListener = new NumberPadClickListener(this);
    int[] ids = keyIds;
    for (int id : ids)
    {
      View view = findViewById(id);
      // Keys absent from the inflated layout are skipped, so that key simply never receives
      // clicks.
      if (view != null)
        view.setOnClickListener(clickListener);
    }
  }

  @Override
  protected final void onLockStart()
  {
    super.onLockStart();
  }

  @Override
  protected final void onLockStop()
  {
    super.onLockStop();
    // Releases the dot images and stops any running shake before the view goes away.
    ImageRecycler.recycleViews(this.dotViews);
    this.tipsLayout.clearAnimation();
    CommonTools.forceGc();
  }
}
