/*
 * Plays the game as a player would, from the menu through moves, scoring lines, game over and the
 * back key, by touching views and clicking dialogs in Robolectric. Every test starts from the
 * activity's own setup with an empty score list. Helpers turn board cells into touch points, wait
 * for a move to settle and read the board from gm.mMutrix. Tests that play call startGame first,
 * and those that arrange the board call clearBoard and then put.
 */
package com.LorlaTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the player does, each through PathFinderTest as it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

	private PathFinderTest game;
	private GameManager gm;
	private MenuView menu;

	@Before
	public void start() {
		// The score list is static and outlives a test, so it is emptied before the activity is
		// built and its onCreate reads the records.
		Records.setLists(new ArrayList<ScoreRecord>());
		game = Robolectric.buildActivity(PathFinderTest.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		gm = game.gameManage;
		menu = (MenuView) content();
		// Robolectric makes no surface callbacks, so the menu's are sent here by hand.
		LaunchGame.surface(menu, true);
	}

	@After
	public void stop() {
		LaunchGame.surface(menu, false);
		LaunchGame.surface(gm.playview, false);
	}

	@Test
	public void menuShowsAndPressedImageWhileTouched() {
		Bitmap shot = shot();
		assertEquals(0xFF102040, shot.getPixel(20, 20));
		assertEquals(0xFF2E6FD8, shot.getPixel(145, 600));
		// A press held at (240,600) only changes the button drawn at (145,600). The hero list
		// opens on the release, and the menu stays the content view.
		touch(menu, MotionEvent.ACTION_DOWN, 240, 600);
		assertEquals(0xFFF0A020, shot().getPixel(145, 600));
		assertNull(shadowOf(game).getNextStartedActivity());
		touch(menu, MotionEvent.ACTION_UP, 240, 600);
		assertEquals(HeroActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0xFF2E6FD8, shot().getPixel(145, 600));
		assertSame(menu, content());
	}

	@Test
	public void startShowsNewGame() {
		startGame();
		assertEquals(4, balls());
		assertEquals(0, gm.getScore());
		assertEquals(96, gm.getRandomList().size());
		for (int color : gm.nextBalls) {
			assertTrue(color >= 1 && color <= 7);
		}
	}

	@Test
	public void moveBallThenNextBallsCome() {
		startGame();
		clearBoard();
		put(0, 0, 1);
		move(0, 0, 5, 5);
		assertEquals(1, gm.mMutrix[5][5]);
		// One moved ball plus three new ones, with no line formed, makes four balls and 96 free
		// cells, and the score stays 0.
		assertEquals(4, balls());
		// the old cell is free unless one of the three new balls came down on it
		assertEquals(gm.getRandomList().contains(new Point(0, 0)), gm.mMutrix[0][0] == 0);
		assertEquals(96, gm.getRandomList().size());
		assertEquals(0, gm.getScore());
	}

	@Test
	public void fiveInALineClearAndScore() {
		startGame();
		clearBoard();
		// Four balls of colour 2 go on (0,9) to (3,9); the fifth, brought from (9,0) to (4,9),
		// completes the row.
		for (int x = 0; x < 4; x++) {
			put(x, 9, 2);
		}
		put(9, 0, 2);
		int[] next = gm.nextBalls.clone();
		move(9, 0, 4, 9);
		// The test expects an empty board after the clearing move, so no new balls are dropped. It
		// also expects ten points, all 100 cells free and the first queued next colour unchanged.
		assertEquals(0, balls());
		assertEquals(10, gm.getScore());
		assertEquals(100, gm.getRandomList().size());
		assertEquals(next[0], gm.nextBalls[0]);
	}

	@Test
	public void blockedMoveShowsToastAndKeepsBoard() {
		startGame();
		clearBoard();
		put(0, 0, 1);
		// (8,9) and (9,8) close off the corner (9,9), because the game's search steps only up,
		// down, left and right.
		put(8, 9, 2);
		put(9, 8, 3);
		byte[][] before = copy(gm.mMutrix);
		move(0, 0, 9, 9);
		assertEquals(game.getString(R.string.pathNotFind), ShadowToast.getTextOfLatestToast());
		for (int x = 0; x < 10; x++) {
			assertTrue(java.util.Arrays.equals(before[x], gm.mMutrix[x]));
		}
		assertEquals(-1, gm.getStartPt().x);
		assertEquals(-1, gm.getEndPt().x);
	}

	@Test
	public void gameOverSavesHeroName() throws Exception {
		AlertDialog dialog = gameOver(30);
		((EditText) dialog.findViewById(R.id.editName)).setText("Ann");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// Emptying the static list first makes getTotalRecord show the saved records rather than
		// what is held in memory.
		Records.setLists(new ArrayList<ScoreRecord>());
		List<ScoreRecord> saved = new Records(game).getTotalRecord();
		assertEquals(1, saved.size());
		assertEquals("Ann", saved.get(0).getGameName());
		assertEquals(30, saved.get(0).getGameScore());
		// Saving opens the hero list and, as heroList does for GAMEOVER, starts a new game under
		// it, with score 0 and four balls.
		assertEquals(HeroActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, gm.getScore());
		assertEquals(4, balls());
	}

	@Test
	public void gameOverEmptyNameSavesNothingAndCancelRestarts() {
		// An empty name with the positive button writes no score file, opens nothing and keeps the
		// score of 30, so no restart happens. The negative button then restarts.
		click(gameOver(30), DialogInterface.BUTTON_POSITIVE);
		assertFalse(game.getFileStreamPath("score.txt").exists());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(30, gm.getScore());
		click(gameOver(30), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, gm.getScore());
		assertEquals(4, balls());
	}

	@Test
	public void gameOverBelowTopTenOnlyRestarts() {
		// Ten records of 100 fill the top ten, so 30 does not qualify. The dialog's title is the
		// score text followed by 30, and confirming only restarts, without opening the hero list.
		for (int i = 0; i < 10; i++) {
			Records.getLists().add(new ScoreRecord("P" + i, 100, i + 1, false));
		}
		AlertDialog dialog = gameOver(30);
		assertEquals(game.getString(R.string.Score) + 30, shadowOf(dialog).getTitle().toString());
		assertEquals(game.getString(R.string.inputYourName), shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, gm.getScore());
		assertEquals(4, balls());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void aboutShowsAboutTexts() {
		// About and quit act on the press itself, with no release needed, unlike the hero button.
		touch(menu, MotionEvent.ACTION_DOWN, 150, 670);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(game.getString(R.string.aboutTxt), ((TextView) dialog.findViewById(R.id.TextView01)).getText().toString());
	}

	@Test
	public void quitAsksFirst() {
		touch(menu, MotionEvent.ACTION_DOWN, 320, 670);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.areyousure), shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		touch(menu, MotionEvent.ACTION_UP, 320, 670);
		touch(menu, MotionEvent.ACTION_DOWN, 320, 670);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backFromGameAsksThenShowsMenu() {
		startGame();
		// With the play view shown, back asks first. Cancelling keeps the game, and confirming
		// shows the menu without finishing. A further back, with the play view detached, finishes
		// the activity.
		game.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.areyousureback), shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertSame(gm.playview, content());
		game.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertSame(menu, content());
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	/** Fills the board but for the target (1,0) and (9,9), in a pattern with no two alike in a line, and moves (0,0) there. */
	private AlertDialog gameOver(int score) {
		startGame();
		gm.setScore(score);
		clearBoard();
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				if (!(x == 1 && y == 0) && !(x == 9 && y == 9)) {
					// (x + 2y) mod 7 changes by 1 along a row, 2 down a column, 3 on a diagonal
					// and 6 on an anti-diagonal, none of them a multiple of 7. Neighbours in any
					// line therefore always differ, and no line of five can form.
					put(x, y, (x + 2 * y) % 7 + 1);
				}
			}
		}
		// Colour 1 moves from (0,0) to (1,0), beside colours 3, 4, 5 and 3, and forms no line.
		// That leaves only (0,0) and (9,9) free for three next balls, which the tests expect to
		// end the game with the score dialog.
		move(0, 0, 1, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void startGame() {
		LaunchGame.surface(menu, false);
		touch(menu, MotionEvent.ACTION_DOWN, 240, 530);
		touch(menu, MotionEvent.ACTION_UP, 240, 530);
		assertSame(gm.playview, content());
		LaunchGame.surface(gm.playview, true);
	}

	private void move(int fromX, int fromY, int toX, int toY) {
		for (int[] cell : new int[][] {{fromX, fromY}, {toX, toY}}) {
			// Each cell is tapped at its centre, with cells 46 pixels wide starting at (10,100);
			// for example, cell (5,5) is tapped at (263,353).
			touch(gm.playview, MotionEvent.ACTION_DOWN, 10 + 46 * cell[0] + 23, 100 + 46 * cell[1] + 23);
			touch(gm.playview, MotionEvent.ACTION_UP, 10 + 46 * cell[0] + 23, 100 + 46 * cell[1] + 23);
		}
		// The move may finish after the taps return. Its end point goes back to x = -1 when it
		// does, so this polls for up to 5000 ms, and the assert fails the test if it never
		// settles.
		long until = System.currentTimeMillis() + 5000;
		while (gm.getEndPt().x != -1 && System.currentTimeMillis() < until) {
			Thread.yield();
		}
		assertEquals(-1, gm.getEndPt().x);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void clearBoard() {
		gm.initMutrix(gm.mMutrix, 10, 10);
	}

	private void put(int x, int y, int color) {
		gm.mMutrix[x][y] = (byte) color;
		// The cell also leaves the free-cell list, keeping that list in step with the board.
		GameManager.removeRandomList(new Point(x, y));
	}

	private int balls() {
		int count = 0;
		for (byte[] column : gm.mMutrix) {
			for (byte cell : column) {
				count += cell > 0 ? 1 : 0;
			}
		}
		return count;
	}

	private View content() {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private Bitmap shot() {
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		menu.draw(new Canvas(shot));
		return shot;
	}

	private static byte[][] copy(byte[][] m) {
		byte[][] c = new byte[m.length][];
		for (int i = 0; i < m.length; i++) {
			c[i] = m[i].clone();
		}
		return c;
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// A dialog button click posts its listener call, so the looper is idled before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
