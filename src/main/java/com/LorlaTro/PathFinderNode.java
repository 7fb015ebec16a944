package com.LorlaTro;

/**
 * One cell of a found path: its column X, its row Y and the F that the search gave it.
 */
public class PathFinderNode
{
	public double F;
	public int X;
	public int Y;

	public PathFinderNode(double f, int x, int y)
	{
		F = f;
		X = x;
		Y = y;
	}
}
