/*
 * Contract for a grid path finder. FindPath returns a node list between two points, FindPathStop
 * stops a search, and the setters configure the search before it runs.
 */
package com.LorlaTro;

import android.graphics.Point;

import java.util.List;

public interface IPathFinder
{
    List<PathFinderNode> FindPath(Point start, Point end);
    void FindPathStop();
    void setFormula(PathFinderFast.HeuristicFormula formula);
    void setDiagonals(boolean enabled);
    void setHeavyDiagonals(boolean enabled);
    void setHeuristicEstimate(int value);
    void setPunishChangeDirection(boolean enabled);
    void setTieBreaker(boolean enabled);
    void setSearchLimit(int value);
    void setDebugProgress(boolean enabled);
    void setReopenCloseNodes(boolean enabled);
    void setDebugFoundPath(boolean enabled);
}
