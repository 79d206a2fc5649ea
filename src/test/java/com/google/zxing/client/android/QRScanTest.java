package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.result.QRResultActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The QR shortcut: the capture stand-in reads the code in a picture and hands its text to the
 * result screen, which sorts it; a picture without a code and a text of no known kind are
 * handled as the code does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRScanTest {

    @Test
    public void captureHandsTheCodeTextToTheResultScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = picture(app, "qr.png", new QRCodeWriter().encode("http://example.com/app.apk", BarcodeFormat.QR_CODE, 240, 240));
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent result = shadowOf(capture).getNextStartedActivity();
        assertEquals(QRResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("http://example.com/app.apk", result.getStringExtra(QRResultActivity.SCAN_RESULT));
        assertTrue(capture.isFinishing());

        // a picture with no code in it: a toast, no result screen
        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        while (shadowOf(capture).getNextStartedActivity() != null) {
            // the pickers started so far
        }
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(app, "blank.png", new BitMatrix(240)))));
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertEquals(app.getString(R.string.qr_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownTextIsShownAsTextAndCopied() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, QRResultActivity.class).putExtra(QRResultActivity.SCAN_RESULT, "just some words");
        QRResultActivity activity = Robolectric.buildActivity(QRResultActivity.class, intent).setup().get();

        TextView text = (TextView) activity.findViewById(R.id.url_tv);
        assertEquals("just some words", text.getText().toString());
        // the text stands out from the page it lies on
        int page = ((android.graphics.drawable.ColorDrawable) ((View) text.getParent().getParent()).getBackground()).getColor();
        assertTrue(android.graphics.Color.luminance(page) - android.graphics.Color.luminance(text.getCurrentTextColor()) > 0.5f);
        Button copy = (Button) activity.findViewById(R.id.button);
        assertEquals(app.getString(R.string.qr_copy), copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("just some words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void webAddressWithoutSchemeOpensAsHttp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, QRResultActivity.class).putExtra(QRResultActivity.SCAN_RESULT, "www.example.com");
        QRResultActivity activity = Robolectric.buildActivity(QRResultActivity.class, intent).setup().get();
        activity.findViewById(R.id.button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com", view.getDataString());
    }

    private static File picture(Context context, String name, BitMatrix code) throws Exception {
        int size = code.getWidth();
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
