/*
 * Orders integer indexes into a node array by the ascending F of the nodes they point to; equal F
 * values give zero.
 */
package com.LorlaTro;

import java.util.Comparator;

public class ComparePFNodeMatrix implements Comparator<Integer>
{
    PathFinderNodeFast[] mMatrix;

    public ComparePFNodeMatrix(PathFinderNodeFast[] matrix)
    {
        mMatrix = matrix;
    }

    @Override
    public int compare(Integer a, Integer b)
    {
        return mMatrix[a].F > mMatrix[b].F ? 1 : mMatrix[a].F < mMatrix[b].F ? -1 : 0;
    }
}
