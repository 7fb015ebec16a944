/*
 * Orders path-finder nodes by ascending F; equal F values compare as zero.
 */
package com.LorlaTro;

import java.util.Comparator;

public class ComparePFNode implements Comparator<PathFinderNode>
{
    @Override
    public int compare(PathFinderNode x, PathFinderNode y)
    {
        return x.F > y.F ? 1 : x.F < y.F ? -1 : 0;
    }
}
