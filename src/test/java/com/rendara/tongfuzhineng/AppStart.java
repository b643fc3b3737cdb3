/*
 * Runs the app under Robolectric after starting BackendStandIn, DeviceCloud, a Gateway, a Camera
 * and a WifiDevice. A polling loop advances the main looper in 100 ms steps and launches each
 * activity or service the app asks to start. The activity launched last is the one printed and
 * drawn. Nothing is asserted; the output is the console trace of "->" lines and the final screen.
 */
package com.rendara.tongfuzhineng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendStandIn;
import standin.Camera;
import standin.DeviceCloud;
import standin.Gateway;
import standin.WifiDevice;

/**
 * The start of the app on its host, Robolectric (the README's start command; not a test, and left
 * out of the normal test run by its name). It starts the stand-ins on the loopback, launches the
 * app's launcher, GuideActivity (or the activity named by -Dactivity=...), through the manifest's
 * Application, follows the activities and services that the app starts while the main looper runs for
 * -Dseconds (default 10), then prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendStandIn.start();
		DeviceCloud.start();
		// Integer.getInteger returns null when gateway.port or camera.port is not set as a system
		// property.
		new Gateway(Integer.getInteger("gateway.port"));
		new Camera(Integer.getInteger("camera.port"));
		new WifiDevice("18:fe:34:00:00:01", "Plug");
		Application app = RuntimeEnvironment.getApplication();
		// the app's own launcher; the manifest's other launcher entries are the starts of single jobs
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, System.getProperty("activity", "com.rendara.tongfuzhineng.tianran.ui.GuideActivity"));
		Activity activity = launch(intent);
		// End time in milliseconds: -Dseconds times 1000, so the default 10 gives 10000 ms from
		// now.
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 10);
		while (System.currentTimeMillis() < end) {
			// Sleeping in real time as well as idling lets background threads make progress
			// between looper steps.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// At most one started activity and one started service are taken per 100 ms step.
			// Intents without a component are skipped.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				activity = launch(next);
			}
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null && service.getComponent() != null) {
				System.out.println("-> " + service.getComponent().getClassName());
				// Builds the named service with the started intent, then calls onCreate and
				// onStartCommand with flags 0 and start id 1.
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
			}
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		printTexts(root);
		// Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
		// height when the decor view was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create directories, so target must already exist.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * setup() takes the activity through create, start and resume with the given intent as its
	 * getIntent(). Throws ClassNotFoundException for an unknown class, or ClassCastException if
	 * the class is not an Activity.
	 */
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("-> " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Depth-first walk that skips any view not VISIBLE together with its whole subtree. It prints
	 * each non-empty TextView text, subclasses included, in child order.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
