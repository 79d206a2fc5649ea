/*
 * Finds the clicked view's id in keyIds and acts on its index. Indexes 0 to 8 append the digits 1
 * to 9 and the last index appends 0. Delete and clear are matched by id instead. Every digit or
 * change is followed by verifyInput, which updates the dots and checks a full entry.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.view.View;

import com.android.lockscreen2345.R;

final class NumberPadClickListener
  implements View.OnClickListener
{
  final NumberPwdAppLockView view;

  NumberPadClickListener(NumberPwdAppLockView view)
  {
    this.view = view;
  }

  @Override
  public final void onClick(View clicked)
  {
    int id = clicked.getId();
    int length = NumberPwdAppLockView.keyIds.length;
    for (int index = 0; index < length; index++)
    {
      if (id == NumberPwdAppLockView.keyIds[index])
      {
        // the first nine keys are digits 1-9, the last key is 0
        if (index < 9)
        {
          // For example, R.id.five sits at index 4 and appends "5".
          this.view.input.append(String.valueOf(index + 1));
          this.view.verifyInput();
        }
        else if (index == length - 1)
        {
          this.view.input.append(String.valueOf(0));
          this.view.verifyInput();
        }
        else if (id == R.id.del)
        {
          this.view.deleteLast();
        }
        else if (id == R.id.clear)
        {
          this.view.clear();
        }
      }
    }
  }
}
