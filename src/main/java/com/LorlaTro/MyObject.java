package com.LorlaTro;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the menu's listeners and hands each event to every one of them.
 */
public class MyObject {

	private List<MyListener> listeners = new ArrayList<MyListener>();

	public void addMyListener(MyListener ml) {
		listeners.add(ml);
	}

	public void removeMyListener(MyListener ml) {
		listeners.remove(ml);
	}

	public void activateMyEvent(MenuViewEvent me) {
		for (MyListener ml : listeners) {
			ml.EventActivated(me);
		}
	}
}
