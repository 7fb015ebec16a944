/*
 * Event carrying which menu button was clicked, as one of MenuView's STARTMENU to QUITMENU codes.
 */
package com.LorlaTro;

import java.util.EventObject;

public class MenuViewEvent extends EventObject {

	private int clickMenu=0;

	
	public int getClickMenu() {
		return clickMenu;
	}

	public void setClickMenu(int clickMenu) {
		this.clickMenu = clickMenu;
	}

	public MenuViewEvent(Object source) {
		super(source);
	}
}
