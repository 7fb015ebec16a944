/*
 * Holds the state of a 10-by-10 ball game: a byte grid where 0 marks an empty cell and other
 * values a ball colour, a static list of cells open for random placement, the score, three
 * upcoming colours and the chosen start and end points. StartGame has to run before any path
 * search, because it clears the grid, refills the open-cell list, drops four random balls, and
 * builds and configures the path finder. The static helpers pick random cells and colours.
 * checkSameBall scans the row, the column and both diagonals through a cell for runs of five or
 * more balls of one colour.
 */
package com.LorlaTro;

import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameManager
{
	public static final String LogTitle="TestList";
	public static final int MWIDTH=10;
	
	/**
	 * Static, so every GameManager shares one list. It holds the cells still open for random
	 * placement, and getRandomLocation removes each cell it picks.
	 */
	private static List<Point> randomList = new ArrayList<Point>();
	
	public boolean isMove=false;
	public int[] nextBalls=new int[3];
	
    public IPathFinder mPathFinder = null;
	
    private Point  startPt=null;
    private Point  endPt  =null; 
    
    public List<PathFinderNode> list=new ArrayList<PathFinderNode>();
    /**
     * Indexed [x][y], with both sizes MWIDTH; 0 is an empty cell, and StartGame fills other cells
     * with colours 1 to 7.
     */
    public byte[][]	mMutrix=null;
	public PlayView playview = null;	
	public PathFinderTest father = null;
	
	private int score=0;
	
	public Point getStartPt()
	{
		return startPt;
	}
	public void setStartPt(Point pt)
	{
		startPt=pt;
	}
	public void setStartPt(int x,int y)
	{
		setStartPt(new Point(x,y));
	}	
	public Point getEndPt()
	{
		return endPt;
	}
	public void setEndPt(Point pt)
	{
		endPt=pt;
	}
	public void setEndPt(int x,int y)
	{
		setEndPt(new Point(x,y));
	}	
	public GameManager(PathFinderTest father) 
	{
		this.father=father;		
		// The grid is allocated after the view is built, so mMutrix is still null while the
		// PlayView constructor runs.
		playview=new PlayView(father,this);
		mMutrix=new byte[MWIDTH][MWIDTH];
	}
	
	/**
	 * Forwards the touch event to the play view and returns its handled flag.
	 */
	public boolean TouchView(MotionEvent ev)
	{
		return playview.onTouchEvent(ev);	
	}
	public int getScore()
	{
		return score;
	}
	public void setScore(int num)
	{
		score=num;
	}	
	public List<Point> getRandomList()
	{
		return randomList;
	}
	
	/**
	 * Sets the first row by col cells to empty and rebuilds randomList with one Point per cell, in
	 * row-major order. The parameter shadows the field, so any grid at least that large can be
	 * cleared.
	 */
	public void initMutrix(byte[][] mMutrix,int row,int col)
	{
	    randomList.clear();      
	    for(int i=0;i<row;i++)
	    {
	    	for(int j=0;j<col;j++)
	    	{
	    		mMutrix[i][j]=0;
	    		randomList.add(new Point(i,j));
	    	}
	    }
	}
	
	public void StartGame()
	{
		this.setScore(0);		
		father.setContentView(playview);
		this.initMutrix(mMutrix,MWIDTH,MWIDTH);
		
        //初始化地图
		List<Point> randPts=getRandomLocation(randomList, 4);
		// getRandomLocation has already removed these four cells from randomList, so later random
		// picks cannot land on them.
		for(int i=0;i<randPts.size();i++){
			// Colour is drawn from 1 to 7 inclusive; see getRandom.
			mMutrix[randPts.get(i).x][randPts.get(i).y]=(byte) getRandom(1, 7);
		}         
        
        //初始化寻路工具
        try {
        	// Configured once per new game. An exception here is only printed, which leaves the
        	// remaining settings, nextBalls and the start/end reset unapplied.
        	mPathFinder = new PathFinderFast(mMutrix);
			
		    // 设置公式
        	mPathFinder.setFormula(PathFinderFast.HeuristicFormula.Manhattan);
		    // 指定是否可以斜线方向寻路
        	mPathFinder.setDiagonals(false);            
		    // 指定斜线是否比水平垂直方向消耗大
        	mPathFinder.setHeavyDiagonals(false);
        	mPathFinder.setHeuristicEstimate(2);
        	mPathFinder.setPunishChangeDirection(false);
        	mPathFinder.setTieBreaker(false);
        	mPathFinder.setSearchLimit(1000);
        	mPathFinder.setDebugProgress(true);
        	mPathFinder.setReopenCloseNodes(true);
        	mPathFinder.setDebugFoundPath(true);
        	
        	//取得随机三个小球
        	nextBalls=getRandomColor(3, 1, 7);
        	
    	    // (-1,-1) lies outside the board's 0 to 9 index range, so it matches no cell.
    	    startPt=new Point(-1,-1);
    	    endPt=new Point(-1,-1);
		
        } catch (Exception e) {
			e.printStackTrace();
		}   
	}
	
	public void EndGame()
	{
	}
	
	/**
	 * Returns a uniform int in [min, max] with both ends included. For min 1 and max 7, nextInt(7)
	 * yields 0 to 6, and adding 1 gives 1 to 7. A new Random is made on each call, and max < min
	 * makes nextInt throw IllegalArgumentException.
	 */
	public static int getRandom(int min,int max){
	    Random random = new Random();	    
	    int num=random.nextInt(max-min+1)+min;
	    return num;
	}
	
    /**
     * Picks min(num, list.size()) distinct entries at random and removes each one from the given
     * list, so the caller's list shrinks. With 3 entries and num 4, all 3 are returned and the
     * list ends empty.
     */
    public static List<Point> getRandomLocation(List<Point> list,int num)
    {
    	List<Point> listnew = new ArrayList<Point>();
    	int count=0;
    	if(list.size()<num)
    	{
    		count=list.size();
    	}else
    	{
    		count = num;
    	}

        for ( int i = 0; i < count; i++ )
        {
            int tmp = getRandom( 0, list.size() - 1 );
            listnew.add( list.get(tmp) );
            list.remove( tmp );
        }  
        return listnew;
    }
    
    /**
     * Relies on Point.equals comparing coordinates, so any Point with the same x and y is removed,
     * not only the same object.
     */
    public static void removeRandomList(Point pt)
    {
        if(randomList.contains(pt))
        {
        	randomList.remove(pt);
        }     	
    }

    /**
     * Adds pt only when no equal Point is already present, which keeps the list free of
     * duplicates.
     */
    public static void addRandomList(List<Point> list,Point pt)
    {
        if(!list.contains(pt))
        {
        	list.add(pt);
        }     	
    }    
    
    /**
     * Each of the num values is drawn independently, so repeats can occur.
     */
    public static int[] getRandomColor(int num,int min,int max)
    {
    	int[] returnNum=new int[num];
        for ( int i = 0; i < num; i++ )
        {
        	returnNum[i]=getRandom(min,max);
        }  
    	return returnNum;
    }
    
	/**
	 * Appends all of src to desc only when src has five or more items; shorter runs are dropped.
	 */
	public static <T>  void copyList(List<T> src,List<T> desc)
    {
    	//把超过五子的点copy到数组中
        if(src.size()>4)
        {
			for(int j=0;j<src.size();j++)
			{
				desc.add(src.get(j));
			}
	        return ;
        }    	
    }
    
    /**
     * Returns the cells of runs of five or more of the given colour on the column, the row and
     * both diagonals through (row, col), joined in that order, so a cell lying on two such lines
     * can appear twice. Each line keeps the first run of five or more it meets, or the run still
     * open when the line ends.
     */
    public static List<Point> checkSameBall(int row,int col,int color,byte[][] m)
    {
    	List<Point> tmpPoints=new ArrayList<Point>();
    	List<Point> returnPoints=new ArrayList<Point>();
    	int width=m.length;
    	// Height is read from the first row, so m must be non-empty and rectangular.
    	int height=m[0].length;
    	
    	//列相同,检查五子连珠
    	for(int j=0;j<width;j++)
    	{
    		// Walks the column with x = j. For example, if x 2 to 6 match and x 7 does not, the
    		// break at x 7 keeps those five cells for copyList.
    		if(m[j][col]==color)
    		{
    			tmpPoints.add(new Point(j,col));
    		}else
    		{
    			// A finished run of five or more ends the scan; a shorter run is discarded and
    			// counting restarts.
    			if(tmpPoints.size()>4)
    			{
    				break;
    			}
    			tmpPoints.clear();
    		}
    	}
    	copyList(tmpPoints,returnPoints);
    	tmpPoints.clear();

    	/////行相同,检查五子连珠
    	for(int j=0;j<height;j++)
    	{
    		if(m[row][j]==color)
    		{
    			tmpPoints.add(new Point(row,j));
    		}else
    		{
    			if(tmpPoints.size()>4)
    			{
    				break;
    			}
    			tmpPoints.clear();
    		}
    	}
    	copyList(tmpPoints,returnPoints);
    	tmpPoints.clear();
    	
    	//正方形检查
    	if(row==col)
    	{
        	//////////正对角线,检查五子连珠
        	for(int j=0;j<width;j++)
        	{
        		// On the main diagonal the whole line x == y is walked from (0,0).
        		if(m[j][j]==color)
        		{
        			tmpPoints.add(new Point(j,j));
        		}else
        		{
        			if(tmpPoints.size()>4)
        			{
        				break;
        			}
        			tmpPoints.clear();
        		}
        	}
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();        	
    	}else if(row>col)
    	{
        	////////////下侧，正对角线方向,检查五子连珠
        	int tmpj=0;
        	// Below the main diagonal the line starts at (row-col, 0). For row 5 and col 2 it
        	// walks (3,0), (4,1) up to (9,6), stopping when x reaches the width.
        	int tmpi=row-col;
        	for(int j=tmpj;tmpi<width;j++)
        	{
        		if(m[tmpi][j]==color)
        		{
        			tmpPoints.add(new Point(tmpi,j));
        		}else
        		{
        			if(tmpPoints.size()>4)
        			{
        				break;
        			}
        			tmpPoints.clear();
        		}
        		tmpi++;
        	}
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();         		
    	}else if(row<col)
    	{
        	////////右侧，正对角线方向,检查五子连珠
        	int tmpj=col-row;
        	int tmpi=0;
        	// Above the main diagonal the line starts at (0, col-row). For row 2 and col 5 it
        	// walks (0,3), (1,4) up to (6,9), stopping when y reaches the height.
        	for(int j=tmpi;tmpj<height;j++)
        	{
        		if(m[j][tmpj]==color)
        		{
        			tmpPoints.add(new Point(j,tmpj));
        		}else
        		{
        			if(tmpPoints.size()>4)
        			{
        				break;
        			}
        			tmpPoints.clear();
        		}
        		tmpj++;
        	}
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();         		    		
    	}
    	
    	/////反对角线,检查五子连珠
    	if(row+col==width-1)
        {
        	// On the anti-diagonal x + y == width-1 the walk runs from (width-1, 0) to (0,
        	// width-1).
        	int tmpi=0;
        	int tmpj=width-1;
        	for(int j=0;j<width;j++)
        	{
        		if(m[tmpj][tmpi]==color)
        		{
        			tmpPoints.add(new Point(tmpj,tmpi));
        		}else
        		{
        			if(tmpPoints.size()>4)
        			{
        				break;
        			}
        			tmpPoints.clear();
        		}
        		tmpi++;
        		tmpj--;
        	}
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();           	
        }else if(row+col > width-1)
        {        	
        	//右下侧,检查五子连珠
        	int tmpi=width-1;
        	// Walks the anti-diagonal with x + y == row + col, starting at x = width-1. For row 7
        	// and col 6 it starts at (9,4), then moves to (8,5) and (7,6), with x falling and y
        	// rising.
        	int tmpj=col-(width-1-row);
        	for(int j=0;j<width;j++)
        	{
        		if(tmpi==0)
        		{
        			break;
        		}
        		if(tmpj==width)
        		{
        			break;
        		}
        		if(m[tmpi][tmpj]==color)
        		{
        			tmpPoints.add(new Point(tmpi,tmpj));
        		}else
        		{
        			if(tmpPoints.size()>4)
        			{
        				break;
        			}
        			tmpPoints.clear();
        		}
        		tmpi--;
        		tmpj++;        		
        	}
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();       	
        }else if(row+col < width-1)
        {
        	//左上侧,检查五子连珠
        	int tmpi=0;
        	// Walks the anti-diagonal with x + y == row + col from (row+col, 0). For row 2 and col
        	// 3 it visits (5,0), (4,1) down to (0,5), then stops once x drops below 0.
        	int tmpj=row+col;
        	for(int j=0;j<width;j++)
        	{
        		if(tmpj<0)
        		{
        			break;
        		}
        		if(tmpj==width)
        		{
        			break;
        		}
        		if(m[tmpj][tmpi]==color)
        		{
        			tmpPoints.add(new Point(tmpj,tmpi));
        		}else
        		{
        			if(tmpPoints.size()>4)
        			{
        				break;
        			}
        			tmpPoints.clear();
        		}
        		tmpi++;
        		tmpj--;        		
        	}
        	copyList(tmpPoints,returnPoints);
        	tmpPoints.clear();         	
        }
    	return returnPoints;
    }
	public void saveGrid()
	{
	}
}
