/*
 * Checks image loading under Robolectric. A local HTTP server serves a generated 40×30 PNG.
 * Imageyingyong's imageFetcher loads it into an ImageView while the test idles the main looper
 * until the fetched bitmap appears. The second test writes a bitmap through one ImageCache and
 * reads it back through a new ImageCache on the same directory.
 */
package com.example.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {

	@Test
	public void imageUrlLandsInItsImageViewAndTheDiskCache() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the OS pick a free port, which is read back through getAddress() when the
		// URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/news.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			// Set to mounted before Imageyingyong is constructed, so the storage state it sees
			// from then on is mounted.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Application app = RuntimeEnvironment.getApplication();
			Imageyingyong images = new Imageyingyong(app);
			ImageView view = new ImageView(app);
			images.imageFetcher.loadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/news.png", view);
			// Right after loadImage the view already holds a plain BitmapDrawable. The fetched
			// image only arrives later as a TransitionDrawable.
			assertTrue(view.getDrawable() instanceof BitmapDrawable);
			// Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
			// posted results run. If the wait runs out, the cast below fails with
			// ClassCastException.
			for (int i = 0; i < 500 && !(view.getDrawable() instanceof TransitionDrawable); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Layer 1 of the transition is the new image, and its width of 40 matches the served
			// PNG.
			BitmapDrawable image = (BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1);
			assertEquals(40, image.getBitmap().getWidth());
			// Exactly one entry in the image directory shows that the download was also written to
			// disk.
			assertEquals(1, new File(images.getImagePath(app)).list().length);
		} finally {
			// stop(0) closes the server at once, also when an assertion above has failed.
			server.stop(0);
		}
	}

	/**
	 * NATIVE graphics mode gives real bitmap encoding and decoding, so the written file decodes
	 * back with its true width.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pictureWrittenToTheDiskCacheIsReadBackByANewCache() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
		new ImageCache(new ImageCache.ImageCacheParams(dir)).addBitmapToCache("news.png",
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// A second ImageCache on the same directory reads the entry back by key. A width of 40
		// shows the bitmap went through the file written above.
		assertEquals(40, new ImageCache(new ImageCache.ImageCacheParams(dir)).getBitmapFromDiskCache("news.png").getWidth());
	}
}
