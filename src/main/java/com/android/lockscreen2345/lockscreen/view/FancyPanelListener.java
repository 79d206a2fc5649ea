/*
 * Passes each panel action's intent to FancyViewPlugin.dismiss. When that intent is null, dismiss
 * falls back to the engine's plain dismiss.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Intent;

import com.android.lockscreen2345.view.weather.PanelDownView;

final class FancyPanelListener
  implements PanelDownView.ActionListener
{
  final FancyViewPlugin plugin;

  FancyPanelListener(FancyViewPlugin plugin)
  {
    this.plugin = plugin;
  }

  @Override
  public final void onAction(Intent intent)
  {
    this.plugin.dismiss(intent);
  }
}
