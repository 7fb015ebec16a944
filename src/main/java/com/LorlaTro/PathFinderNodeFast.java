package com.LorlaTro;

/**
 * Search state of one cell: cost so far G, estimate F, the parent cell and whether it is open or
 * closed.
 */
public class PathFinderNodeFast
{
	public static final byte UNSEEN = 0;
	public static final byte OPEN = 1;
	public static final byte CLOSED = 2;

	public double F;
	public int G;
	public int PX;
	public int PY;
	public byte Status = UNSEEN;
}
