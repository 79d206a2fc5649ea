package com.taltatro.core.image.worker.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.taltatro.core.image.worker.listener.ImageLoadListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.net.http.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The image loader as the app sets it up: thumbnails of the app's hosts are fetched from a local
 * server through the host setting, shown in a drawee view, and a missing one fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	static final class Listener implements ImageLoadListener {
		final CountDownLatch done = new CountDownLatch(1);
		volatile Object result;
		volatile boolean failed;

		public void onComplete(Object result) { this.result = result; done.countDown(); }
		public void onFailed() { failed = true; done.countDown(); }
		public void onProgress(float progress) { }
		public void onCancelled() { done.countDown(); }
	}

	@Test
	public void fetchesAndDisplaysThroughHostSetting() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] bytes = png.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().endsWith("missing.jpg")) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
			}
			exchange.close();
		});
		server.start();
		String oldBase = RequestManager.getServerBase();
		RequestManager.setServerBase("http://127.0.0.1:" + server.getAddress().getPort());
		try {
			Context context = RuntimeEnvironment.getApplication();
			ImageLoader.getInstance().init(context, ImageLoaderUtils.getPipelineConfig(context));

			Listener encoded = new Listener();
			ImageLoader.getInstance().fetchEncoded("http://wallpaper.example/thumb/1.png", encoded);
			assertTrue(encoded.done.await(10, TimeUnit.SECONDS));
			assertArrayEquals(bytes, (byte[]) encoded.result);

			Listener missing = new Listener();
			ImageLoader.getInstance().fetchDecoded("http://wallpaper.example/thumb/missing.jpg", missing);
			assertTrue(missing.done.await(10, TimeUnit.SECONDS));
			assertTrue(missing.failed);

			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			FrameLayout root = new FrameLayout(activity);
			activity.setContentView(root);
			Simple2345DraweeView view = new Simple2345DraweeView(activity);
			root.addView(view);
			ImageLoader.getInstance().display(view, ImageLoader.createRequest("http://wallpaper.example/thumb/2.png"));
			for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(12, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		} finally {
			RequestManager.setServerBase(oldBase);
			server.stop(0);
		}
	}
}
