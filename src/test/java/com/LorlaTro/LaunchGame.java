package com.LorlaTro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start (README): launches PathFinderTest in Robolectric as Android would, makes the surface
 * callbacks that Robolectric leaves out, and saves what the menu shows to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchGame {

	@Test
	public void launch() throws Exception {
		ActivityController<PathFinderTest> controller = Robolectric.buildActivity(PathFinderTest.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		SurfaceView menu = (SurfaceView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		surface(menu, true);
		Bitmap screen = Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888);
		menu.draw(new Canvas(screen));
		File png = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The menu as it shows: " + png.getAbsolutePath());
		surface(menu, false);
		controller.pause().stop().destroy();
	}

	/** Makes the surface callbacks that Android makes when the view's surface comes and goes. */
	static void surface(SurfaceView view, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}
}
