/*
 * Draws the main menu on a SurfaceView and turns taps on its four image buttons into MenuViewEvent
 * notifications, which eventObj sends to registered listeners. The constructor loads the bitmaps.
 * surfaceCreated starts a DrawMenuThread and computes the button positions, and surfaceDestroyed
 * stops that thread. Touch handling sets pressed flags, and drawMenus reads them to swap in the
 * pressed-state images, so the pressed look and the fired event both come from the same hit test.
 */
package com.LorlaTro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Codes passed through MenuViewEvent.setClickMenu to say which button was hit.
	 */
	public final static int STARTMENU = 0;
	public final static int HEROMENU = 1;
	public final static int ABOUTMENU = 2;
	public final static int QUITMENU = 3;

	/**
	 * Pixel layout: MENUBORDER is the vertical gap between button rows, FIRSTMENUTOP is the y of
	 * the first button, and QUITBORDER is the horizontal gap between About and Quit.
	 */
	private final int MENUBORDER = 13;
	private final int FIRSTMENUTOP = 500;
	private final int QUITBORDER = 65;

	/**
	 * Pressed flags, set on ACTION_DOWN and all cleared on ACTION_UP.
	 */
	private boolean isStartDown = false;
	private boolean isHeroDown = false;
	private boolean isAboutDown = false;
	private boolean isQuitDown = false;

	private Point startPt = null;
	private Point heroPt = null;
	private Point aboutPt = null;
	private Point quitPt = null;

	private int quitTop = 0;
	private int quitLeft = 0;
	private int aboutTop = 0;
	private int aboutLeft = 0;

	private PathFinderTest father = null;
	private DrawMenuThread dmt = null;

	private Bitmap imageBg = null;
	private Bitmap imageMenuStart = null;
	private Bitmap imageHero = null;
	private Bitmap imageAbout = null;
	private Bitmap imageQuit = null;

	private Bitmap imageBg_ = null;
	/**
	 * Pressed-state variants that drawMenus uses while the matching flag is true.
	 */
	private Bitmap imageMenuStart_ = null;
	private Bitmap imageHero_ = null;
	private Bitmap imageAbout_ = null;
	private Bitmap imageQuit_ = null;

	MyObject eventObj = new MyObject();

	public void addMyListener(MyListener ml) {
		eventObj.addMyListener(ml);
	}

	public void removeMyListener(MyListener ml) {
		eventObj.removeMyListener(ml);
	}

	/**
	 * Decodes the normal and pressed button bitmaps. surfaceCreated and onTouchEvent read their
	 * sizes, so this has to run before either one, and the constructor calls it first.
	 */
	public void initMenuImage(Context context) {
		Resources r = context.getResources();
		imageBg = BitmapFactory.decodeResource(r, R.drawable.bg);
		imageMenuStart = BitmapFactory.decodeResource(r, R.drawable.begin);
		imageHero = BitmapFactory.decodeResource(r, R.drawable.hero);
		imageAbout = BitmapFactory.decodeResource(r, R.drawable.about);
		imageQuit = BitmapFactory.decodeResource(r, R.drawable.quit);

		imageMenuStart_ = BitmapFactory.decodeResource(r, R.drawable.begin_);
		imageHero_ = BitmapFactory.decodeResource(r, R.drawable.hero_);
		imageAbout_ = BitmapFactory.decodeResource(r, R.drawable.about_);
		imageQuit_ = BitmapFactory.decodeResource(r, R.drawable.quit_);
	}

	public MenuView(PathFinderTest context) {
		super(context);
		father = context;
		initMenuImage(father);
		// Registers for surface callbacks, which drive the layout and the draw thread.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Worked layout: on a 480-px-wide view with a 200-px Start image, Start sits at x 140, y
		// 500, and Hero sits one Start height plus 13 px below it. About and Quit share the next
		// row, centred as a pair with 65 px between them; if both are 100 px wide, aboutLeft is
		// (480-100-65-100)/2 = 107 and quitLeft is 107+65+100 = 272.
		startDrawThread();
		int menuLeft = (this.getWidth() - imageMenuStart.getWidth()) / 2;
		int menuTop = FIRSTMENUTOP;
		aboutLeft = (this.getWidth() - imageAbout.getWidth() - QUITBORDER - imageQuit.getWidth()) / 2;
		quitLeft = aboutLeft + QUITBORDER + imageAbout.getWidth();
		startPt = new Point(menuLeft, menuTop);
		menuTop += imageMenuStart.getHeight() + MENUBORDER;
		heroPt = new Point(menuLeft, menuTop);
		menuTop += imageHero.getHeight() + MENUBORDER;
		aboutPt = new Point(aboutLeft, menuTop);
		quitPt = new Point(quitLeft, menuTop);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopDrawThread();
	}

	/**
	 * A new DrawMenuThread is built on every call, so the isAlive check always passes and start
	 * runs.
	 */
	public void startDrawThread() {
		Log.d("aaaa","startDrawThread");
		dmt = new DrawMenuThread(this, getHolder());
		if (!dmt.isAlive()) {
			dmt.start();
		}
	}

	/**
	 * Clears the thread's run flag, then polls finishFlag every millisecond, so surfaceDestroyed
	 * returns only after the thread sets finishFlag.
	 */
	public void stopDrawThread() {
		if (dmt != null && dmt.isAlive()) {
			dmt.flag = false;
			while (dmt.finishFlag != true) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			dmt = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Clears to black, then turns on anti-aliasing and bitmap filtering for every later draw
		// on this canvas.
		canvas.drawColor(Color.BLACK);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		drawBg(canvas);
	}

	public void drawBg(Canvas canvas) {
		Paint paint = new Paint();// 创建画笔
		canvas.drawBitmap(imageBg, 0, 0, paint);// 绘制背景图片
		drawMenus(canvas);
	}

	public void drawMenus(Canvas canvas) {
		if (isStartDown == false) {
			drawMenu(canvas, imageMenuStart, startPt);
		} else {
			drawMenu(canvas, imageMenuStart_, startPt);
		}

		if (isHeroDown == false) {
			drawMenu(canvas, imageHero, heroPt);
		} else {
			drawMenu(canvas, imageHero_, heroPt);
		}

		if (isAboutDown == false) {
			drawMenu(canvas, imageAbout, aboutPt);
		} else {
			drawMenu(canvas, imageAbout_, aboutPt);
		}

		if (isQuitDown == false) {
			drawMenu(canvas, imageQuit, quitPt);
		} else {
			drawMenu(canvas, imageQuit_, quitPt);
		}
	}

	public void drawMenu(Canvas canvas, Bitmap bmp, Point pt) {
		Paint paint = new Paint();// 创建画笔
		canvas.drawBitmap(bmp, pt.x, pt.y, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On press, the touch point is tested against each button's bitmap bounds, and the pressed
		// flags are set from the results.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Point touchPt = new Point((int) event.getX(), (int) event.getY());

			Rect startRect = new Rect(startPt.x, startPt.y, startPt.x + imageMenuStart.getWidth(), startPt.y + imageMenuStart.getHeight());
			Rect heroRect = new Rect(heroPt.x, heroPt.y, heroPt.x + imageHero.getWidth(), heroPt.y + imageHero.getHeight());
			Rect aboutRect = new Rect(aboutPt.x, aboutPt.y, aboutPt.x + imageAbout.getWidth(), aboutPt.y + imageAbout.getHeight());
			Rect quitRect = new Rect(quitPt.x, quitPt.y, quitPt.x + imageQuit.getWidth(), quitPt.y + imageQuit.getHeight());

			isStartDown = checkInRect(touchPt, startRect);
			isHeroDown = checkInRect(touchPt, heroRect);
			isAboutDown = checkInRect(touchPt, aboutRect);
			isQuitDown = checkInRect(touchPt, quitRect);

			// Start, About and Quit fire on press. Start first sleeps 200 ms, which blocks the UI
			// thread for that time.
			if (isStartDown == true) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MenuViewEvent mve = new MenuViewEvent(this);
				mve.setClickMenu(STARTMENU);
				eventObj.activateMyEvent(mve);
			}
			if (isQuitDown == true) {
				MenuViewEvent mve = new MenuViewEvent(this);
				mve.setClickMenu(QUITMENU);
				eventObj.activateMyEvent(mve);
			}
			if (isAboutDown == true) {
				MenuViewEvent mve = new MenuViewEvent(this);
				mve.setClickMenu(ABOUTMENU);
				eventObj.activateMyEvent(mve);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Hero fires only on release, and only if the press landed on it; the release position
			// is not checked.
			if (isHeroDown == true) {
				MenuViewEvent mve = new MenuViewEvent(this);
				mve.setClickMenu(HEROMENU);
				eventObj.activateMyEvent(mve);
			}
			isStartDown = false;
			isHeroDown = false;
			isAboutDown = false;
			isQuitDown = false;
		}
		// Returning true claims the gesture, so ACTION_UP is delivered here, which the Hero button
		// depends on.
		return true;
	}

	/**
	 * All four bounds are exclusive, so a touch on a button's edge pixel is a miss; a rect from x
	 * 140 to 340 accepts x 141 to 339.
	 */
	public boolean checkInRect(Point pt, Rect rect) {
		if (pt.x > rect.left && pt.x < rect.right) {
			if (pt.y > rect.top && pt.y < rect.bottom) {
				return true;
			}
		}
		return false;
	}
}
