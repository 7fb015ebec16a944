package com.LorlaTro;

import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* search over the board, byte[x][y], where 0 is a free cell and any other value blocks. The
 * board is read as it is at each FindPath call.
 */
public class PathFinderFast implements IPathFinder
{
	public enum HeuristicFormula
	{
		Manhattan;

		int estimate(int dx, int dy)
		{
			return dx + dy;
		}
	}

	private static final int[][] DIRECTIONS = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}, {1, -1}, {1, 1}, {-1, 1}, {-1, -1}};

	private byte[][] mGrid;
	private int mGridX;
	private int mGridY;
	private PathFinderNodeFast[] mCalcGrid;
	private PriorityQueue<Integer> mOpen;
	private volatile boolean mStop = false;

	private HeuristicFormula mFormula = HeuristicFormula.Manhattan;
	private boolean mDiagonals = true;
	private boolean mHeavyDiagonals = false;
	private int mHEstimate = 2;
	private boolean mPunishChangeDirection = false;
	private boolean mTieBreaker = false;
	private int mSearchLimit = 2000;
	private boolean mDebugProgress = false;
	private boolean mReopenCloseNodes = false;
	private boolean mDebugFoundPath = false;

	public PathFinderFast(byte[][] grid)
	{
		mGrid = grid;
		mGridX = grid.length;
		mGridY = grid[0].length;
		mCalcGrid = new PathFinderNodeFast[mGridX * mGridY];
		mOpen = new PriorityQueue<Integer>(mCalcGrid.length, new ComparePFNodeMatrix(mCalcGrid));
	}

	/**
	 * Returns the path end first and start last, or null when the end is off the board or taken,
	 * no free path joins the two, more than the search limit of cells were closed, or
	 * FindPathStop was called.
	 */
	public List<PathFinderNode> FindPath(Point start, Point end)
	{
		mStop = false;
		if (!isFree(end.x, end.y))
		{
			return null;
		}
		for (int i = 0; i < mCalcGrid.length; i++)
		{
			mCalcGrid[i] = new PathFinderNodeFast();
		}
		mOpen.clear();
		PathFinderNodeFast first = mCalcGrid[start.y * mGridX + start.x];
		first.PX = start.x;
		first.PY = start.y;
		first.Status = PathFinderNodeFast.OPEN;
		mOpen.add(start.y * mGridX + start.x);
		int closeCount = 0;
		boolean found = false;

		while (!mOpen.isEmpty() && !mStop)
		{
			int location = mOpen.poll();
			PathFinderNodeFast node = mCalcGrid[location];
			node.Status = PathFinderNodeFast.CLOSED;
			int x = location % mGridX;
			int y = location / mGridX;
			if (x == end.x && y == end.y)
			{
				found = true;
				break;
			}
			if (++closeCount > mSearchLimit)
			{
				break;
			}
			if (mDebugProgress)
			{
				Log.d(GameManager.LogTitle, "closed " + x + "," + y + " F=" + node.F);
			}
			for (int d = 0; d < (mDiagonals ? 8 : 4); d++)
			{
				int newX = x + DIRECTIONS[d][0];
				int newY = y + DIRECTIONS[d][1];
				if (!isFree(newX, newY))
				{
					continue;
				}
				int newG = node.G + (d >= 4 && mHeavyDiagonals ? 2 : 1);
				// A step that leaves the line from the parent costs one more.
				if (mPunishChangeDirection && (node.PX != x || node.PY != y)
						&& (newX - x != x - node.PX || newY - y != y - node.PY))
				{
					newG++;
				}
				int newLocation = newY * mGridX + newX;
				PathFinderNodeFast next = mCalcGrid[newLocation];
				if (next.Status != PathFinderNodeFast.UNSEEN && next.G <= newG)
				{
					continue;
				}
				if (next.Status == PathFinderNodeFast.CLOSED && !mReopenCloseNodes)
				{
					continue;
				}
				double h = mHEstimate * mFormula.estimate(Math.abs(newX - end.x), Math.abs(newY - end.y));
				if (mTieBreaker)
				{
					// Among equal F, prefers cells near the straight line from start to end.
					int cross = (newX - end.x) * (start.y - end.y) - (start.x - end.x) * (newY - end.y);
					h += Math.abs(cross) * 0.001;
				}
				// An entry's F may change only while it is out of the queue.
				mOpen.remove(newLocation);
				next.PX = x;
				next.PY = y;
				next.G = newG;
				next.F = newG + h;
				next.Status = PathFinderNodeFast.OPEN;
				mOpen.add(newLocation);
			}
		}
		if (!found)
		{
			return null;
		}

		List<PathFinderNode> path = new ArrayList<PathFinderNode>();
		int x = end.x;
		int y = end.y;
		while (true)
		{
			PathFinderNodeFast node = mCalcGrid[y * mGridX + x];
			path.add(new PathFinderNode(node.F, x, y));
			if (mDebugFoundPath)
			{
				Log.d(GameManager.LogTitle, "path " + x + "," + y);
			}
			if (x == start.x && y == start.y)
			{
				return path;
			}
			x = node.PX;
			y = node.PY;
		}
	}

	/** True for a cell on the board that holds no ball. */
	private boolean isFree(int x, int y)
	{
		return x >= 0 && y >= 0 && x < mGridX && y < mGridY && mGrid[x][y] == 0;
	}

	public void FindPathStop()
	{
		mStop = true;
	}

	public void setFormula(HeuristicFormula formula)
	{
		mFormula = formula;
	}

	public void setDiagonals(boolean enabled)
	{
		mDiagonals = enabled;
	}

	public void setHeavyDiagonals(boolean enabled)
	{
		mHeavyDiagonals = enabled;
	}

	public void setHeuristicEstimate(int value)
	{
		mHEstimate = value;
	}

	public void setPunishChangeDirection(boolean enabled)
	{
		mPunishChangeDirection = enabled;
	}

	public void setTieBreaker(boolean enabled)
	{
		mTieBreaker = enabled;
	}

	public void setSearchLimit(int value)
	{
		mSearchLimit = value;
	}

	public void setDebugProgress(boolean enabled)
	{
		mDebugProgress = enabled;
	}

	public void setReopenCloseNodes(boolean enabled)
	{
		mReopenCloseNodes = enabled;
	}

	public void setDebugFoundPath(boolean enabled)
	{
		mDebugFoundPath = enabled;
	}
}
