/*
 * Checks the game rules without the UI: line detection on hand-built boards, the top-ten score
 * records, and the A* finder set up as the game sets it. Each board is a fresh byte[10][10] where
 * 0 is empty.
 */
package com.LorlaTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: GameManager.checkSameBall, Records and PathFinderFast. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void checkSameBallFindsFiveInEachLine() {
		// start cell and step: column, row, the diagonal on, below and above the main one, and the
		// anti-diagonal on, below and above the one from (9,0)
		int[][] lines = {{2, 4, 1, 0}, {3, 0, 0, 1}, {2, 2, 1, 1}, {4, 0, 1, 1}, {0, 3, 1, 1},
				{9, 0, -1, 1}, {9, 3, -1, 1}, {6, 0, -1, 1}};
		// Each line gets five 3s from its start cell and a 4 on the sixth cell to cap the run, and
		// is checked from its middle cell. For {9, 3, -1, 1} that means (9,3) to (5,7), the 4 on
		// (4,8), checked from (7,5).
		for (int[] line : lines) {
			byte[][] m = new byte[10][10];
			for (int i = 0; i < 5; i++) {
				m[line[0] + i * line[2]][line[1] + i * line[3]] = 3;
			}
			m[line[0] + 5 * line[2]][line[1] + 5 * line[3]] = 4;
			List<Point> found = GameManager.checkSameBall(line[0] + 2 * line[2], line[1] + 2 * line[3], 3, m);
			assertEquals(5, found.size());
			for (Point p : found) {
				assertEquals(3, m[p.x][p.y]);
			}
			// Emptying the first cell leaves only four alike, which must yield nothing.
			m[line[0]][line[1]] = 0;
			assertEquals(0, GameManager.checkSameBall(line[0] + 2 * line[2], line[1] + 2 * line[3], 3, m).size());
		}
	}

	@Test
	public void recordsKeepTopTenBestFirst() throws Exception {
		Records rs = new Records(RuntimeEnvironment.getApplication());
		Records.setLists(new ArrayList<ScoreRecord>());
		for (int i = 1; i <= 12; i++) {
			rs.Add(new ScoreRecord("P" + i, i * 10, 0, false));
		}
		rs.Sort();
		rs.writeRecords();
		Records.setLists(new ArrayList<ScoreRecord>());
		List<ScoreRecord> read = rs.getTotalRecord();
		// Twelve scores from 10 to 120 come back as ten, from 120 down to 30, ranked 1 to 10.
		assertEquals(10, read.size());
		for (int i = 0; i < 10; i++) {
			assertEquals(i + 1, read.get(i).getRank());
			assertEquals("P" + (12 - i), read.get(i).getGameName());
			assertEquals((12 - i) * 10, read.get(i).getGameScore());
		}
		// 30 ties the lowest kept score and is no hero score, while 31 beats it. Once Remove(9)
		// takes a record out, the test expects even 0 to qualify.
		assertFalse(Records.isHero(30));
		assertTrue(Records.isHero(31));
		rs.Remove(9);
		assertTrue(Records.isHero(0));
	}

	@Test
	public void pathFinderReturnsPathEndFirst() {
		byte[][] board = new byte[10][10];
		board[0][0] = 1;
		// The start (0,0) holds the ball, and only the end must be free. (0,0) to (3,2) is five
		// steps, so six cells, end first.
		List<PathFinderNode> path = finder(board).FindPath(new Point(0, 0), new Point(3, 2));
		assertEquals(6, path.size());
		assertCell(3, 2, path.get(0));
		assertCell(0, 0, path.get(5));
		assertSteps(board, path);
	}

	@Test
	public void pathFinderGoesRoundWalls() {
		byte[][] board = new byte[10][10];
		board[0][0] = 1;
		for (int y = 0; y < 9; y++) {
			board[2][y] = 1;
		}
		List<PathFinderNode> path = finder(board).FindPath(new Point(0, 0), new Point(4, 0));
		// The wall at x = 2 leaves only (2,9) open. Four steps across plus nine down and nine up
		// make 22 steps, or 23 cells, and closing (2,9) leaves no path.
		assertEquals(23, path.size());
		assertSteps(board, path);
		board[2][9] = 1;
		assertNull(finder(board).FindPath(new Point(0, 0), new Point(4, 0)));
	}

	@Test
	public void pathFinderRefusesTakenOffBoardOrTooFarTargets() {
		byte[][] board = new byte[10][10];
		board[0][0] = 1;
		board[5][5] = 2;
		IPathFinder finder = finder(board);
		assertNull(finder.FindPath(new Point(0, 0), new Point(5, 5)));
		assertNull(finder.FindPath(new Point(0, 0), new Point(10, 3)));
		assertNull(finder.FindPath(new Point(0, 0), new Point(3, 10)));
		// The same finder is reused, which works because each FindPath resets its cell grid and
		// queue. Five closed cells are too few to reach (9,9), while 1000 allows the 18-step,
		// 19-cell path.
		finder.setSearchLimit(5);
		assertNull(finder.FindPath(new Point(0, 0), new Point(9, 9)));
		finder.setSearchLimit(1000);
		assertEquals(19, finder.FindPath(new Point(0, 0), new Point(9, 9)).size());
	}

	/** A finder set as GameManager.StartGame sets it. */
	private static IPathFinder finder(byte[][] board) {
		IPathFinder finder = new PathFinderFast(board);
		finder.setFormula(PathFinderFast.HeuristicFormula.Manhattan);
		finder.setDiagonals(false);
		finder.setHeavyDiagonals(false);
		finder.setHeuristicEstimate(2);
		finder.setPunishChangeDirection(false);
		finder.setTieBreaker(false);
		finder.setSearchLimit(1000);
		finder.setReopenCloseNodes(true);
		return finder;
	}

	private static void assertCell(int x, int y, PathFinderNode node) {
		assertEquals(x, node.X);
		assertEquals(y, node.Y);
	}

	/** Each step goes to a free neighbour, up, down, left or right. */
	private static void assertSteps(byte[][] board, List<PathFinderNode> path) {
		// Stops before the last cell, the start, which holds the ball.
		for (int i = 0; i < path.size() - 1; i++) {
			PathFinderNode a = path.get(i);
			PathFinderNode b = path.get(i + 1);
			assertEquals(1, Math.abs(a.X - b.X) + Math.abs(a.Y - b.Y));
			assertEquals(0, board[a.X][a.Y]);
		}
	}
}
