package com.LorlaTro;

import android.view.SurfaceHolder;

/**
 * Draws the PlayView on its surface, as DrawMenuThread does for the menu.
 */
public class DrawPlayViewThread extends DrawMenuThread {

	public DrawPlayViewThread(PlayView view, SurfaceHolder holder) {
		super(view, holder);
	}
}
