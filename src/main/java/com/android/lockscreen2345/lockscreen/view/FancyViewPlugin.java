/*
 * Builds a lock-screen security view whose content depends on an ItemView and on LockerParams.
 * setItemView parses the item's colon-separated widget identifiers into flags. setLockerParams
 * then uses the weather flag to decide whether the weather panel goes into the item's own
 * FrameLayout or into this view, so setItemView must run first for the flag to take effect. Panel
 * actions come back through FancyPanelListener to dismiss, which unlocks through the engine passed
 * to setLockListener.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.lockscreen.support.LockerFactory;
import com.android.lockscreen2345.view.SlideViewLayout;
import com.android.lockscreen2345.view.weather.PanelDownView;
import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.core.engine.lock.LockScreenSecurityView;
import com.taltatro.sdk.ItemView;
import com.taltatro.sdk.LockerParams;

public class FancyViewPlugin extends FrameLayout implements LockScreenSecurityView
{
  private Context context;
  private PanelDownView panelView;
  private LockEngine lockEngine;
  /**
   * Set only by setItemView from a "weather_view" identifier; when true, itemView.view must be a
   * FrameLayout or the cast in setLockerParams fails.
   */
  private boolean hasWeatherView;
  private boolean hasSlideView;
  private boolean hasBatteryView;
  private ItemView itemView;

  public FancyViewPlugin(Context context)
  {
    this(context, null);
  }

  public FancyViewPlugin(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Releases the panel and removes all children before unlocking. With an intent it unlocks
   * through setPendingIntent and returns, so dismiss() runs only when no intent is given. Without
   * an engine, nothing is unlocked.
   */
  protected final void dismiss(Intent intent)
  {
    if (this.panelView != null)
    {
      this.panelView.release();
      removeView(this.panelView);
    }
    // The panel is removed explicitly after release; this call then drops any remaining children,
    // such as the slide view.
    removeAllViews();
    if (this.lockEngine != null)
    {
      if (intent != null)
      {
        this.lockEngine.setPendingIntent(intent, -1);
        return;
      }
      this.lockEngine.dismiss();
    }
  }

  @Override
  public final void onPause()
  {
  }

  @Override
  public final void onResume()
  {
  }

  @Override
  public final void setLockerParams(LockerParams params)
  {
    // Null params, or params without the weather/time view, add nothing, so the slide view is only
    // added inside this branch.
    if (params != null && params.isAddWeatherTimeView())
    {
      // the slide drawer: its shortcuts and news unlock into their screens
      if (params.isAddSlideView())
      {
        SlideViewLayout slideView = (SlideViewLayout) View.inflate(this.context, R.layout.slide_layout, null);
        addView(slideView);
        slideView.setSlideStateListener(new SlideIntentListener(this));
      }
      // Any non-empty secure code marks the panel secure; null or empty leaves it unsecured.
      boolean secure = !TextUtils.isEmpty(params.getSecureCode());
      // the panel goes into the item's own layout when it declares a weather view
      if (this.hasWeatherView)
        this.panelView = LockerFactory.addWeatherPanel(this.context, (FrameLayout) this.itemView.view);
      else
        this.panelView = LockerFactory.addWeatherPanel(this.context, this);
      this.panelView.setSecure(secure);
      this.panelView.setActionListener(new FancyPanelListener(this));
    }
  }

  public final void setItemView(ItemView itemView)
  {
    // The item is stored even when null or when it has no identifiers. Flags are only ever set to
    // true, so a later call cannot clear them.
    this.itemView = itemView;
    if (this.itemView == null)
      return;
    String identifiers = itemView.widgetIdentifies;
    if (TextUtils.isEmpty(identifiers))
      return;
    // For example, "weather_view::battery_view" splits into "weather_view", "" and "battery_view".
    // The empty part is skipped and unknown names are ignored.
    for (String identifier : identifiers.split(":"))
    {
      if (TextUtils.isEmpty(identifier))
        continue;
      if ("battery_view".equals(identifier))
        this.hasBatteryView = true;
      else if ("slide_view".equals(identifier))
        this.hasSlideView = true;
      else if ("weather_view".equals(identifier))
        this.hasWeatherView = true;
    }
  }

  @Override
  public final void setLockListener(LockEngine lockEngine)
  {
    // Until this is called the engine is null, and dismiss only tears down the views without
    // unlocking.
    this.lockEngine = lockEngine;
  }
}
