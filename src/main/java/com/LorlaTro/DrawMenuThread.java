package com.LorlaTro;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * While flag is true, draws the view on its surface a frame at a time; sets finishFlag when it
 * ends.
 */
public class DrawMenuThread extends Thread {

	private static final int FRAME_MS = 40;

	public volatile boolean flag = true;
	public volatile boolean finishFlag = false;

	private SurfaceView view;
	private SurfaceHolder holder;

	public DrawMenuThread(SurfaceView view, SurfaceHolder holder) {
		this.view = view;
		this.holder = holder;
	}

	public void run() {
		while (flag) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					view.draw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		finishFlag = true;
	}
}
