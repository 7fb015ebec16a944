/*
 * Menu event listener whose handler only prints a console line.
 */
package com.LorlaTro;

import java.util.EventListener;

public class MyListener implements EventListener {

	public void EventActivated(MenuViewEvent me) {
		System.out.println("raise event");
	}
}
