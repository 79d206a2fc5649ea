/*
 * Lock screen view with two slide targets: the left and right slots each unlock the screen,
 * optionally launching a choice stored in preferences. initView reads eight static slot flags and
 * queues a handler message. The handler loads four icon bitmaps and puts the left-slot image on
 * cameraIcon and the right-slot image on homeIcon. OriginalSlideView calls back into this view:
 * edge callbacks rebuild one icon at 1.25 times its size and dim the other side, and reset shrinks
 * the icon again and restores opacity. onSlideLeft dispatches on the left-slot flags and
 * onSlideStart on the right-slot flags; onDetach recycles the bitmaps and views.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.prefs.PreferenceUtils;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.android.lockscreen2345.view.OriginalSlideView;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.core.device.CommonTools;

import java.lang.ref.WeakReference;

public class SlideLeftRightLockView extends BaseLockViewImpl implements OriginalSlideView.SlideListener {
    /**
     * Slot flags, four per side: a value of exactly 1 marks that choice as selected, and anything
     * else means not selected. They are static, so all instances share them and the latest
     * initView overwrites them; the static handler also reads them directly. When several flags on
     * one side are 1, the earliest in the order one, two, three, four wins at every place they are
     * checked. When none is 1, the side falls back to a plain unlock and the home bitmap.
     */
    private static int leftOneSelected = 0;
    private static int leftTwoSelected = 0;
    private static int leftThreeSelected = 0;
    private static int leftFourSelected = 0;
    private static int rightOneSelected = 0;
    private static int rightTwoSelected = 0;
    private static int rightThreeSelected = 0;
    private static int rightFourSelected = 0;
    /**
     * Frame animations of the two arrows; initView starts them only when the guide overlay is
     * hidden.
     */
    AnimationDrawable leftArrowAnim = null;
    AnimationDrawable rightArrowAnim = null;
    /**
     * Source bitmaps loaded by the handler. Every enlarged or shrunk icon image is built fresh
     * from one of them, so they keep their loaded size. They are null until the -3 message has
     * run, and onDetach recycles them.
     */
    private Bitmap homeBitmap;
    private Bitmap cameraBitmap;
    private Bitmap mmsBitmap;
    private Bitmap phoneBitmap;
    ImageView clingImage;
    OriginalSlideView slideView2;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView cameraIcon;
    private ImageView homeIcon;
    private SlideLeftRightHandler handler;
    /**
     * Scale factor applied when rebuilding an icon from its unscaled source. scaleUp multiplies it
     * by 1.25 and scaleDown by 0.8, so starting from 1 it alternates between 1.25 and 1.0 as the
     * two calls take turns.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Guard pair that keeps scaleUp and scaleDown alternating: repeated edge or reset callbacks do
     * nothing until the other call has run. Because scaledDown starts true, a reset before any
     * edge is a no-op.
     */
    private boolean scaledUp = false;
    private boolean scaledDown = true;
    /**
     * True when the icon enlarged last was cameraIcon, so that onSlideReset shrinks the icon that
     * was actually enlarged.
     */
    private boolean cameraSelected = false;

    public SlideLeftRightLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideLeftRightLockView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initView() {
        // The handler is created without a Looper argument, so it handles messages on the Looper
        // of the thread running initView. It must exist before the -3 message is sent below.
        handler = new SlideLeftRightHandler(this);
        clingImage = (ImageView) findViewById(R.id.cling_img);
        cameraIcon = (ImageView) findViewById(R.id.slide_lockscreen_camera);
        homeIcon = (ImageView) findViewById(R.id.slide_lockscreen_home);
        slideView2 = (OriginalSlideView) findViewById(R.id.slide_left_right_view);
        // Guide overlay flag; it is true when the preference has never been written, and while the
        // overlay shows, the arrow animations stay stopped.
        boolean clingShowFlag = PreferenceUtils.getBoolean("is_first_show_cling", true);
        leftArrow = (ImageView) findViewById(R.id.slide_left_arrow);
        leftArrow.setImageDrawable(getResources().getDrawable(R.anim.arrow_left_anim));//为imageview指定动画图片
        // 将Drawable转换为AnimationDrawable，才能使用下面的start和stop方法
        leftArrowAnim = (AnimationDrawable) leftArrow.getDrawable();
        rightArrow = (ImageView) findViewById(R.id.slide_right_arrow);
        rightArrow.setImageDrawable(getResources().getDrawable(R.anim.arrow_right_anim));
        rightArrowAnim = (AnimationDrawable) rightArrow.getDrawable();
        if (clingShowFlag) {
            clingImage.setImageDrawable(getResources().getDrawable(R.drawable.user_guide_cling));
            clingImage.setVisibility(View.VISIBLE);
            leftArrowAnim.stop();
            rightArrowAnim.stop();
        } else {
            clingImage.setVisibility(View.GONE);
            leftArrowAnim.start();
            rightArrowAnim.start();
        }

        slideView2.setSlideListener(this);

        // The flags are reread on every initView, so a preference change shows up the next time
        // the view is initialised; a missing key counts as not selected (0).
        leftOneSelected = PreferenceUtils.getInt("left_one_selected", 0);
        leftTwoSelected = PreferenceUtils.getInt("left_two_selected", 0);
        leftThreeSelected = PreferenceUtils.getInt("left_three_selected", 0);
        leftFourSelected = PreferenceUtils.getInt("left_four_selected", 0);
        rightOneSelected = PreferenceUtils.getInt("right_one_selected", 0);
        rightTwoSelected = PreferenceUtils.getInt("right_two_selected", 0);
        rightThreeSelected = PreferenceUtils.getInt("right_three_selected", 0);
        rightFourSelected = PreferenceUtils.getInt("right_four_selected", 0);

        // Bitmap loading is queued instead of done inline, so it runs on a later pass of the
        // message loop after initView returns. Until then the icons show what the layout gives
        // them, and scaleUp finds no bitmap.
        handler.sendEmptyMessage(-3);
        clingImage.setOnClickListener(new ClingClickListener(SlideLeftRightLockView.this));
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
    }

    @Override
    protected final void onDetach() {
        super.onDetach();
        // Bitmaps first, then the views that may still display them, then a forced collection. The
        // scaled copies made by scaleUp and scaleDown are held only by the icon views, not by any
        // field.
        ImageTools.recycleBitmaps(homeBitmap, cameraBitmap, mmsBitmap, phoneBitmap);
        ImageRecycler.recycleViews(cameraIcon, homeIcon, leftArrow, rightArrow, clingImage);
        CommonTools.forceGc();
    }

    @Override
    public final void onSlideStart() {
        // Dispatch on the right-slot flags. Choice one and the fallback do a plain unlock, while
        // choices two, three and four call unlockAndLaunch with a null first argument and 0, 3 and
        // 2. Example: right flags 0, 1, 1, 0 launch with 0, because choice two is checked before
        // choice three.
        if (rightOneSelected == 1) {
            controller.unlock();
        } else if (rightTwoSelected == 1) {
            controller.unlockAndLaunch(null, 0);
        } else if (rightThreeSelected == 1) {
            controller.unlockAndLaunch(null, 3);
        } else if (rightFourSelected == 1) {
            controller.unlockAndLaunch(null, 2);
        } else {
            controller.unlock();
        }
    }

    @Override
    public final void onSlideLeft() {
        // Same dispatch as onSlideStart but on the left-slot flags; for example, left flags that
        // are all 0 give a plain unlock.
        if (leftOneSelected == 1) {
            controller.unlock();
        } else if (leftTwoSelected == 1) {
            controller.unlockAndLaunch(null, 0);
        } else if (leftThreeSelected == 1) {
            controller.unlockAndLaunch(null, 3);
        } else if (leftFourSelected == 1) {
            controller.unlockAndLaunch(null, 2);
        } else {
            controller.unlock();
        }
    }

    @Override
    public final void onSlideReset() {
        // Only the icon recorded by cameraSelected is shrunk, and if scaleUp has not run since the
        // last shrink, scaleDown returns without doing anything. All four views then go back to
        // full opacity, 255 out of 255.
        if (cameraSelected) {
            scaleDown(cameraIcon);
        } else {
            scaleDown(homeIcon);
        }
        cameraIcon.setAlpha(255);
        leftArrow.setAlpha(255);
        homeIcon.setAlpha(255);
        rightArrow.setAlpha(255);
    }

    @Override
    public final void onSlideRightEdge() {
        // Right edge: homeIcon, which shows the right slot, grows; the opposite icon is dimmed to
        // alpha 50; and the left arrow is hidden with alpha 0.
        scaleUp(homeIcon);
        cameraIcon.setAlpha(50);
        leftArrow.setAlpha(0);
        homeIcon.setAlpha(255);
        rightArrow.setAlpha(255);
    }

    @Override
    public final void onSlideLeftEdge() {
        // Mirror of onSlideRightEdge for the left slot shown on cameraIcon. If the slide reaches
        // this edge straight after the other one with no reset in between, scaleUp returns early
        // because scaledUp is still true, so only the alpha changes apply.
        scaleUp(cameraIcon);
        cameraIcon.setAlpha(255);
        leftArrow.setAlpha(255);
        homeIcon.setAlpha(50);
        rightArrow.setAlpha(0);
    }

    private void scaleUp(ImageView c) {
        // Runs only on first use or after a scaleDown. The factor and both flags change even when
        // no bitmap is found, so the next scaleDown still cancels the factor.
        if (!scaledUp) {
            int count = 0;
            int height = 0;
            // Take the source size through the same slot chain the -3 message used to fill this
            // icon, so the rebuilt image comes from the bitmap the icon already shows; count holds
            // the width. If every candidate is null, the size stays 0 by 0 and no bitmap is
            // created below.
            if (c == cameraIcon) {
                if (homeBitmap != null && leftOneSelected == 1) {
                    count = homeBitmap.getWidth();
                    height = homeBitmap.getHeight();
                } else if (mmsBitmap != null && leftTwoSelected == 1) {
                    count = mmsBitmap.getWidth();
                    height = mmsBitmap.getHeight();
                } else if (cameraBitmap != null && leftThreeSelected == 1) {
                    count = cameraBitmap.getWidth();
                    height = cameraBitmap.getHeight();
                } else if (phoneBitmap != null && leftFourSelected == 1) {
                    count = phoneBitmap.getWidth();
                    height = phoneBitmap.getHeight();
                } else if (homeBitmap != null) {
                    count = homeBitmap.getWidth();
                    height = homeBitmap.getHeight();
                }
            } else if (homeBitmap != null && rightOneSelected == 1) {
                count = homeBitmap.getWidth();
                height = homeBitmap.getHeight();
            } else if (mmsBitmap != null && rightTwoSelected == 1) {
                count = mmsBitmap.getWidth();
                height = mmsBitmap.getHeight();
            } else if (cameraBitmap != null && rightThreeSelected == 1) {
                count = cameraBitmap.getWidth();
                height = cameraBitmap.getHeight();
            } else if (phoneBitmap != null && rightFourSelected == 1) {
                count = phoneBitmap.getWidth();
                height = phoneBitmap.getHeight();
            } else if (homeBitmap != null) {
                count = homeBitmap.getWidth();
                height = homeBitmap.getHeight();
            }

            // calculate the scale
            scaleX *= 1.25;
            scaleY *= 1.25;
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // post scale for resizing the bitmap
            matrix.postScale(scaleX, scaleY);
            // recreate the new Bitmap
            Bitmap resizedBitmap = null;
            // The bitmap picked here is always the one whose full size was taken above, so the
            // crop rectangle covers the whole source. Example: a 96 by 96 source at factor 1.25
            // yields a 120 by 120 image, and the true filter flag smooths the resample.
            if (c == cameraIcon) {
                if (homeBitmap != null && leftOneSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                } else if (mmsBitmap != null && leftTwoSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, count, height, matrix, true);
                } else if (cameraBitmap != null && leftThreeSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, count, height, matrix, true);
                } else if (phoneBitmap != null && leftFourSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, count, height, matrix, true);
                } else if (homeBitmap != null) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                }
                if (resizedBitmap != null) {
                    c.setImageBitmap(resizedBitmap);
                }
                // Records that cameraIcon is now the enlarged icon, for onSlideReset.
                cameraSelected = true;
            } else {
                if (homeBitmap != null && rightOneSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                } else if (mmsBitmap != null && rightTwoSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, count, height, matrix, true);
                } else if (cameraBitmap != null && rightThreeSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, count, height, matrix, true);
                } else if (phoneBitmap != null && rightFourSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, count, height, matrix, true);
                } else if (homeBitmap != null) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                }
                if (resizedBitmap != null) {
                    c.setImageBitmap(resizedBitmap);
                }
                cameraSelected = false;
            }
            scaledUp = true;
            scaledDown = false;
        }
    }

    private void scaleDown(ImageView c) {
        // Runs only after a scaleUp. It rebuilds from the unscaled source at the reduced factor;
        // for example, 1.25 × 0.8 gives 1.0, which brings a 96 by 96 source back to 96 by 96.
        if (!scaledDown) {
            int count = 0;
            int height = 0;
            if (c == cameraIcon) {
                if (homeBitmap != null && leftOneSelected == 1) {
                    count = homeBitmap.getWidth();
                    height = homeBitmap.getHeight();
                } else if (mmsBitmap != null && leftTwoSelected == 1) {
                    count = mmsBitmap.getWidth();
                    height = mmsBitmap.getHeight();
                } else if (cameraBitmap != null && leftThreeSelected == 1) {
                    count = cameraBitmap.getWidth();
                    height = cameraBitmap.getHeight();
                } else if (phoneBitmap != null && leftFourSelected == 1) {
                    count = phoneBitmap.getWidth();
                    height = phoneBitmap.getHeight();
                } else if (homeBitmap != null) {
                    count = homeBitmap.getWidth();
                    height = homeBitmap.getHeight();
                }
            } else if (homeBitmap != null && rightOneSelected == 1) {
                count = homeBitmap.getWidth();
                height = homeBitmap.getHeight();
            } else if (mmsBitmap != null && rightTwoSelected == 1) {
                count = mmsBitmap.getWidth();
                height = mmsBitmap.getHeight();
            } else if (cameraBitmap != null && rightThreeSelected == 1) {
                count = cameraBitmap.getWidth();
                height = cameraBitmap.getHeight();
            } else if (phoneBitmap != null && rightFourSelected == 1) {
                count = phoneBitmap.getWidth();
                height = phoneBitmap.getHeight();
            } else if (homeBitmap != null) {
                count = homeBitmap.getWidth();
                height = homeBitmap.getHeight();
            }

            // calculate the scale
            scaleX *= 0.8;
            scaleY *= 0.8;
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // post scale for resizing the bitmap
            matrix.postScale(scaleX, scaleY);
            // recreate the new Bitmap
            Bitmap resizedBitmap = null;
            if (c == cameraIcon) {
                if (homeBitmap != null && leftOneSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                } else if (mmsBitmap != null && leftTwoSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, count, height, matrix, true);
                } else if (cameraBitmap != null && leftThreeSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, count, height, matrix, true);
                } else if (phoneBitmap != null && leftFourSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, count, height, matrix, true);
                } else if (homeBitmap != null) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                }
                if (resizedBitmap != null) {
                    c.setImageBitmap(resizedBitmap);
                }
            } else {
                if (homeBitmap != null && rightOneSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                } else if (mmsBitmap != null && rightTwoSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, count, height, matrix, true);
                } else if (cameraBitmap != null && rightThreeSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, count, height, matrix, true);
                } else if (phoneBitmap != null && rightFourSelected == 1) {
                    resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, count, height, matrix, true);
                } else if (homeBitmap != null) {
                    resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, count, height, matrix, true);
                }
                if (resizedBitmap != null) {
                    c.setImageBitmap(resizedBitmap);
                }
            }
            scaledUp = false;
            scaledDown = true;
        }
    }

    /**
     * Static nested class that holds the view through a WeakReference, so a queued message does
     * not keep the view strongly reachable. handleMessage drops the message once the view has been
     * collected.
     */
    private static final class SlideLeftRightHandler extends Handler {

        private WeakReference<SlideLeftRightLockView> viewRef;

        public SlideLeftRightHandler(SlideLeftRightLockView view) {
            viewRef = new WeakReference<SlideLeftRightLockView>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SlideLeftRightLockView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Only code -3 is handled; any other code is ignored.
            switch (msg.what) {
                // 加载图片
                case -3:
                    try {
                        // All four bitmaps are loaded before either icon is set. An
                        // OutOfMemoryError in any load or set skips the rest, leaving the fields
                        // assigned before it in place.
                        view.cameraBitmap = BitmapLoader.loadBitmap(view.getContext(), R.drawable.ic_camera);
                        view.homeBitmap = BitmapLoader.loadBitmap(view.getContext(), R.drawable.ic_lockscreen_home);
                        view.mmsBitmap = BitmapLoader.loadBitmap(view.getContext(), R.drawable.ic_mms);
                        view.phoneBitmap = BitmapLoader.loadBitmap(view.getContext(), R.drawable.ic_phone);
                        // The left slot goes on cameraIcon and the right slot on homeIcon. Each
                        // icon takes the first flag equal to 1 whose bitmap loaded, falling back
                        // to the home bitmap; if that is null too, the icon keeps its current
                        // image.
                        if (leftOneSelected == 1 && view.homeBitmap != null) {
                            view.cameraIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.homeBitmap));
                        } else if (leftTwoSelected == 1 && view.mmsBitmap != null) {
                            view.cameraIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.mmsBitmap));
                        } else if (leftThreeSelected == 1 && view.cameraBitmap != null) {
                            view.cameraIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.cameraBitmap));
                        } else if (leftFourSelected == 1 && view.phoneBitmap != null) {
                            view.cameraIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.phoneBitmap));
                        } else if (view.homeBitmap != null) {
                            view.cameraIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.homeBitmap));
                        }

                        if (rightOneSelected == 1 && view.homeBitmap != null) {
                            view.homeIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.homeBitmap));
                        } else if (rightTwoSelected == 1 && view.mmsBitmap != null) {
                            view.homeIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.mmsBitmap));
                        } else if (rightThreeSelected == 1 && view.cameraBitmap != null) {
                            view.homeIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.cameraBitmap));
                        } else if (rightFourSelected == 1 && view.phoneBitmap != null) {
                            view.homeIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.phoneBitmap));
                        } else if (view.homeBitmap != null) {
                            view.homeIcon.setImageDrawable(new BitmapDrawable(view.getResources(), view.homeBitmap));
                        }
                    } catch (OutOfMemoryError e) {
                        // 内存不足时保留默认图标
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
