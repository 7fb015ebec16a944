package com.LorlaTro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

/**
 * The launcher: shows the MenuView and acts on its buttons; a game runs through gameManage.
 */
public class PathFinderTest extends Activity {

	public GameManager gameManage = null;
	private MenuView menuView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records.isHero judges a score against the loaded list; no score.txt yet is no error.
		try {
			new Records(this).getTotalRecord();
		} catch (IOException e) {
			e.printStackTrace();
		}
		gameManage = new GameManager(this);
		menuView = new MenuView(this);
		menuView.addMyListener(new MyListener() {
			@Override
			public void EventActivated(MenuViewEvent me) {
				switch (me.getClickMenu()) {
				case MenuView.STARTMENU:
					startGame();
					break;
				case MenuView.HEROMENU:
					heroList(MenuView.HEROMENU);
					break;
				case MenuView.ABOUTMENU:
					new AlertDialog.Builder(PathFinderTest.this).setTitle(R.string.about)
							.setView(R.layout.about).setPositiveButton(R.string.sure, null).show();
					break;
				case MenuView.QUITMENU:
					ask(R.string.areyousure, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					});
					break;
				}
			}
		});
		setContentView(menuView);
	}

	public void startGame() {
		gameManage.StartGame();
	}

	/**
	 * Opens the hero list. After a game over (PlayView.GAMEOVER) a new game waits under it.
	 */
	public void heroList(int from) {
		if (from == PlayView.GAMEOVER) {
			startGame();
		}
		startActivity(new Intent(this, HeroActivity.class));
	}

	@Override
	public void onBackPressed() {
		if (gameManage.playview.getParent() == null) {
			super.onBackPressed();
			return;
		}
		ask(R.string.areyousureback, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setContentView(menuView);
			}
		});
	}

	private void ask(int message, DialogInterface.OnClickListener onSure) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.sure, onSure)
				.setNegativeButton(R.string.cancel, null).show();
	}
}
