/*
 * A SurfaceView that draws a square board of colored balls and turns touches into moves between
 * cells. It also draws the score, a preview of the next colors and the selection highlights. A
 * touch-down on a ball picks the start cell and a later touch or drag sets the end cell. On
 * touch-up a worker thread asks gm.mPathFinder for a path, runs MoveBallThread and waits for it to
 * finish. It then clears any run of more than four matching balls, or else drops the previewed
 * colors onto random free cells. Results reach the UI thread through myHandler as GAMEOVER or
 * PATHNOTFINDER messages, and the surface callbacks start and stop the drawing and ad-rotation
 * threads.
 */
package com.LorlaTro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayView extends SurfaceView implements SurfaceHolder.Callback {

	
	/**
	 * Set true only by a touch-down inside the grid, and reset after a move finishes; ACTION_MOVE
	 * updates the end cell only while it is true.
	 */
	Boolean isDown=false;
	/**
	 * Used as msg.what for myHandler, and GAMEOVER is also passed to father.heroList after a score
	 * is saved.
	 */
	public final static int GAMEOVER =0;
	public final static int PATHNOTFINDER=1;
	/**
	 * Written by the ad-rotation thread as an index into ADS.
	 */
	public static int ADSIndex=0;
	
    /**
     * Slot number equals the value stored in a board cell; slot 0 also holds p_1, but cells with
     * value 0 are never drawn.
     */
    Bitmap[] balls =new Bitmap[8];
    Bitmap[] ADS= new Bitmap[9];
    /**
     * Color of the ball being moved, read before the move so the line check at the end cell can
     * use it; reset to 0 when the move is finished.
     */
    byte tmpIndex =0;//最有一个点的值
    int currentX=-1;
    int currentY=-1;
    
    /**
     * top is the pixel offset of the grid and also the height of the score band above it and of
     * the preview band below it.
     */
    int  top=100;
    int  left=10;
    /**
     * The grid spans left to left+border*width; with border 46 and left 10, cell column 3 starts
     * at x=148.
     */
    int	border=46;//一个格子的大小
	int  width=GameManager.MWIDTH;//格子的个数
	
	private DrawPlayViewThread dvt = null;
	
	PathFinderTest father=null;
	
	private List<Point> randomPts=new ArrayList<Point>();
	
	private AlertDialog dlg=null;
	GameManager gm=null;
	Handler myHandler=null;
	/**
	 * Shared by startDrawThread's ad loop and stopDrawThread; clearing it ends that loop.
	 */
	boolean  threadFlag=true;
	public PlayView(PathFinderTest context,GameManager m) {
		super(context);
		gm=m;
		father=context;

		initBall(father);
		initADS(father);
		getHolder().addCallback(this);

		// Handler() with no Looper binds to the constructing thread, so the dialogs and toasts
		// below run there even though the messages come from worker threads.
		myHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
			@Override
			public void dispatchMessage(Message msg) {
				// The switch runs before super.dispatchMessage, which then still calls
				// handleMessage.
				switch(msg.what)
				{
				case GAMEOVER:
					Log.d("aabb", "=====================================GAMEOVER");
					int score=father.gameManage.getScore();
					if(Records.isHero(score))
					{
						Log.d("aabb", "enter is hero");
						highScore(score);
					}
					else
					{
						notInHero(score);
					}
					break;
				case PATHNOTFINDER:
					Toast.makeText(father, R.string.pathNotFind,   Toast.LENGTH_SHORT ).show();    
			        break;
				}
				super.dispatchMessage(msg);
			}
		};
	}


	/**
	 * Shows the final score; OK restarts through father.startGame and nothing is saved.
	 */
	private void notInHero(int score)
	{
		String title=getContext().getResources().getString(R.string.Score)+score;
		new AlertDialog.Builder(father)
		.setTitle(title)
		.setMessage(R.string.inputYourName)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				
				father.startGame();
			}
		})
		.show();
	}
	
	/**
	 * Name-entry dialog for a qualifying score; Cancel restarts the game.
	 */
	private void highScore(final int score) 
	{
		LayoutInflater factory = LayoutInflater.from(father);  
		final View textEntryView=factory.inflate(R.layout.highscore, null);
		String title=getContext().getResources().getString(R.string.Score)+score;
    	 
    	   AlertDialog.Builder builder;
    	   builder = new AlertDialog.Builder(father);
    	        builder.setTitle(title)
    	               .setView(textEntryView)
    	               .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
    	                   public void onClick(DialogInterface dialog, int whichButton) 
    	                   {  
    	                   	EditText textName=textEntryView.findViewById(R.id.editName);
    	                   	// With an empty name, OK does nothing beyond closing the dialog.
    	                   	if(textName!=null && textName.length()>0)
    	                   	{
    	                   		String editname=textName.getText().toString();
    	                   		Records rs=new Records(father);
    	                   	// A failed read is only logged, so the new score is still added and
    	                   	// sorted into whatever rs already holds.
    	                   	try {
								rs.getTotalRecord();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
    	                   		ScoreRecord sc=new ScoreRecord();
    	                   		sc.setGameName(editname);
    	                   		sc.setGameScore(score);
    	                   		rs.Add(sc);
    	                   		rs.Sort();
    	                   	// If the write fails a toast is shown, but the hero list still opens.
    	                   	try {
								rs.writeRecords();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(father, R.string.notSaved, Toast.LENGTH_SHORT).show();
							}
    	                   		father.heroList(GAMEOVER);
    	                   	}
    	                   }
    	               })
    	               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
    	                   public void onClick(DialogInterface dialog, int whichButton) {
    	            	   father.startGame();
    	                            return;
    	                   }
    	               })
    	               .show();
		
	}


	/**
	 * Nine banners; the ad thread starts at the last one and later picks random indexes 0 to 8.
	 */
	private void initADS(Context context)
	{
		Resources  r =context.getResources();
		 ADS[0] = BitmapFactory.decodeResource(r, R.drawable.shuidaomianmo);
		 ADS[1] = BitmapFactory.decodeResource(r, R.drawable.tieyuan);
		 ADS[2] = BitmapFactory.decodeResource(r, R.drawable.xianmisheng);
		 ADS[3] = BitmapFactory.decodeResource(r, R.drawable.zhuozu);
		 ADS[4] = BitmapFactory.decodeResource(r, R.drawable.aier);
		 ADS[5] = BitmapFactory.decodeResource(r, R.drawable.kongbu);
		 ADS[6] = BitmapFactory.decodeResource(r, R.drawable.lanmei);
		 ADS[7] = BitmapFactory.decodeResource(r, R.drawable.dinashi);
		 ADS[8] = BitmapFactory.decodeResource(r, R.drawable.shishangyouji);
	}

	private void initBall(Context context)
	{
		Resources  r =context.getResources();
		 balls[0] = BitmapFactory.decodeResource(r, R.drawable.p_1);
		 balls[1] = BitmapFactory.decodeResource(r, R.drawable. p_1);   
		 balls[2] = BitmapFactory.decodeResource(r, R.drawable.p_2);
		 balls[3] = BitmapFactory.decodeResource(r, R.drawable. p_3);   		
		 balls[4] = BitmapFactory.decodeResource(r, R.drawable.p_4);
		 balls[5] = BitmapFactory.decodeResource(r, R.drawable.p_5); 
		 balls[6] = BitmapFactory.decodeResource(r, R.drawable.p_6);
		 balls[7] = BitmapFactory.decodeResource(r, R.drawable.p_7); 
	}

	/**
	 * Paints three bands from the top: score text, then the grid with highlights and balls, then
	 * the "next" label with preview balls.
	 */
	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		 
		Paint paint = new Paint();
		
		paint.setTextSize(40); 
		paint.setAntiAlias(true);
		
		FontMetrics fm =paint.getFontMetrics(); 
		// Full text height used to center a line vertically inside a band of height this.top.
		int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
		
		String title1=getResources().getString(R.string.Score);
		String title2=getResources().getString(R.string.NextColor);
		paint.setColor(Color.WHITE);
		
		FontMetrics fontMetrics=paint.getFontMetrics();
		// This local top shadows the field, so the field is written this.top in the rest of this
		// method; fontMetrics.top is negative, so subtracting it moves the baseline down from the
		// top of the band.
		float top = (this.top - fontHeight)/2 - fontMetrics.top; 
		int widthIn=(int) paint.measureText(title2);
		
		canvas.drawText(title1+gm.getScore(), left, top, paint);
		// Same in-band offset, moved below the grid so the label sits in the lower band.
		canvas.drawText(title2,left,  this.top+width*border+top, paint);
		
		//显示鼠标拖到的区域
		if(gm.getEndPt().x!=-1&&gm.getEndPt().y!=-1)
		{
            // The end cell's row and column are filled first, so the grid lines and balls drawn
            // later show on top of them.
            drawLine(	gm.getEndPt().x,gm.getEndPt().y,canvas,new Paint());
		}
		
		int i=0;
		 //画下个颜色块
		for( i=0;i<gm.nextBalls.length;i++)
		{
			if(gm.nextBalls[i]>0)
			{
		        Rect src = new Rect(0, 0, balls[gm.nextBalls[i]].getWidth(), balls[gm.nextBalls[i]].getHeight());
		        // Preview i sits after the label at x = left+widthIn+(border+left)*i, e.g. i=2
		        // with widthIn 150 gives 10+150+112 = 272, and is centered vertically in the lower
		        // band.
		        Rect des = new Rect(left+widthIn+(border+left)*i,this.top+width*border+(this.top-balls[gm.nextBalls[i]].getHeight())/2, left+widthIn+(border+left)*i+balls[gm.nextBalls[i]].getWidth(), this.top+width*border+(this.top-balls[gm.nextBalls[i]].getHeight())/2+ balls[gm.nextBalls[i]].getHeight());

		        canvas.drawBitmap(balls[gm.nextBalls[i]], src, des, paint);
			}
		}
		
		//画表格
		
		paint.setColor(Color.BLUE);
		 // Runs width+1 times so both outer edges of the grid are drawn.
		 for( i=0;i<=width;i++)
		{
	    	paint.setStrokeWidth(1); 
			canvas.drawLine(left, (this.top+border*i), (left+border*width), (this.top+border*i), paint);
			canvas.drawLine((left+border*i), this.top, (left+border*i), this.top+width*border, paint);
		}
		 
		 
		  //点击选中框
		 drawSelectRect(canvas,paint,gm.getStartPt().x,gm.getStartPt().y,Color.GREEN);
		 
		 // The first index of mMutrix is the column (x) and the second is the row (y), matching
		 // drawBall's arguments.
		 for(i=0;i<width;i++)
			{
				for(int j=0;j<width;j++)
				{
					if(gm.mMutrix[i][j]>0)
					{
						int picIndex=gm.mMutrix[i][j];
						if(balls[picIndex]!=null)
						{
		                    drawBall(balls[picIndex],i, j, canvas, paint);
						}
					}
				}
			}
		 
    
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	public void surfaceCreated(SurfaceHolder holder) {
		startDrawThread();
	}

	/**
	 * Blocks until the draw thread reports that it has finished, before the surface goes away.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopDrawThread();
		
	}

	public void startDrawThread()
	{
		 threadFlag=true;
		// A new thread is built on each call, so isAlive() is false and start() always runs.
		dvt=new DrawPlayViewThread(this, getHolder());
		if(dvt.isAlive()==false)
		{
		dvt.start();
		}
		
		//广告条
		new Thread()
		{
			public void run()
			{
				int count=0;
				// The last ad is shown first. After that a new index is picked every 31 one-second
				// ticks, and the loop exits within a second of threadFlag going false or of a
				// newer start replacing its draw thread.
				final DrawPlayViewThread ownDvt=dvt;
				ADSIndex=ADS.length-1;
				while(threadFlag&&dvt==ownDvt)
				{
					count++;
					if(count>30)
					{
						ADSIndex=GameManager.getRandom(0, ADS.length-1);	
						Log.d("aaa", "ADSIndex"+ADSIndex);
						count=0;
					}
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Clears threadFlag and nulls dvt, and either one ends the ad loop; the 1 ms polling waits for
	 * the draw thread to set finishFlag.
	 */
	public void stopDrawThread()
	{
		threadFlag=false;
		if( dvt!=null&&  dvt.isAlive())
		{
		dvt.flag=false;
		while( dvt.finishFlag!=true)
		{
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
     dvt=null;
		}
	}
	
	
	
	public boolean onTouchEvent(MotionEvent  e)
	{
		// Touch-downs are ignored while gm.isMove is set, so no new selection can begin during an
		// animation.
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			if(gm.isMove==true)
			{
				Log.d("bbbb", "ismove=true");
			}
			else
			{
				Log.d("bbbb", "ismove=false");
                    float  x=e.getX();
				    float  y=e.getY();
				    
				    int _x=(int) x-left;
				    int _y=(int) y-this.top;	
				    
				    // floor rather than an int cast keeps points just left of or above the grid
				    // negative: x=5 gives -5/46, which floors to -1 and is rejected, while a cast
				    // would give 0; x=150 gives 140/46, which is cell 3.
				    int _cellX=(int) Math.floor((float)_x/border);
				    int _cellY=(int) Math.floor((float)_y/border);
				
				    if(_cellX>-1&&_cellX<this.width&&_cellY>-1&&_cellY<this.width)
				    {
				    	isDown=true;
				    	currentX=_cellX;
				    	currentY=_cellY;
				    	// With a start already chosen, tapping another ball moves the selection,
				    	// and tapping an empty cell sets the target.
				    	if(gm.getStartPt().x >-1&&gm.getStartPt().y >-1)
				    	{
				    	if(gm.mMutrix[currentX][currentY]>0)//在原来的区域选框处选区
				    	{
                        setPt(gm.getStartPt(),currentX,currentY);
				        }
				    	else//在边框选择处区
				    	{
                        setPt(gm.getEndPt(),currentX,currentY);
				    	}
				    	}
				    	else//还为选择区域
				    	{
				    		// With no start yet, only a cell holding a ball can become the start.
				    		if(gm.mMutrix[currentX][currentY] >=1)
				    		{
					    	setPt(gm.getStartPt(),currentX,currentY);
					    	}
				    	}
				    }
				    else
				    {
				    	 currentX=-1;
     				     currentY=-1;
				    }
			    }
		}
		else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			// A move runs only when both cells are set and differ; the search and animation run
			// off the UI thread.
			if(gm.getStartPt().x >-1&&gm.getStartPt().y >-1&&gm.getEndPt().x  >-1&&gm.getEndPt().y  >-1&&(gm.getStartPt().x  !=gm.getEndPt().x  ||gm.getStartPt().y  !=gm.getEndPt().y ))
			{
				new Thread()
				{
					public void run()
					{	
						gm.list=gm.mPathFinder.FindPath(gm.getStartPt(), gm.getEndPt());
						if(gm.list==null)
						{
							Message m=new Message();
							m.what=PATHNOTFINDER;
							myHandler.sendMessage(m);
							// Clearing both points removes the selection box and the drag
							// highlight.
							setPt(gm.getStartPt(),-1,-1);
							setPt(gm.getEndPt(), -1, -1);
						}
						else
						{
						    Log.d("aabb", "begin gm.getRandomList().size()="+gm.getRandomList().size());
							tmpIndex=gm.mMutrix[gm.getStartPt().x][gm.getStartPt().y];
			                Point pt=new Point(gm.getStartPt().x,gm.getStartPt().y);
			                Log.d("aaaa", "join point="+gm.getStartPt().x+","+gm.getStartPt().y);
			                // Free-cell bookkeeping is updated before the animation: the source
			                // becomes free and the target is taken.
			                GameManager.addRandomList(gm.getRandomList(),pt);//将源点加入空点集合
			                GameManager.removeRandomList(gm.getEndPt());//将目标点从点集合中去除
							
			                setPt(gm.getStartPt(),-1,-1);
			                MoveBallThread mbt=new MoveBallThread(gm);
							mbt.start();
							gm.isMove=true;
							// Blocks this worker until the move thread has ended. join() checks
							// isAlive() first, so an end that comes before the wait is not missed.
							synchronized(mbt)//等待动画线程结束
							{
								try {
									mbt.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							gm.isMove=false;
							isDown=false;
							Log.d("aabb", "middle gm.getRandomList().size()="+gm.getRandomList().size());
							// A run of more than four, e.g. 5 balls, scores 5*2 = 10 and is
							// cleared, with its cells returned to the free list; no new balls drop
							// on that turn.
							List<Point> pts=GameManager.checkSameBall(gm.getEndPt().x,gm.getEndPt().y,tmpIndex, gm.mMutrix);
							if(pts!=null&&pts.size()>4)
							{
								gm.setScore(pts.size()*2+gm.getScore());
								for(int i=0;i<pts.size();i++)
					    		       {
					    			    gm.mMutrix[pts.get(i).x][pts.get(i).y]=0;
					    			    GameManager.addRandomList(gm.getRandomList(), pts.get(i));
					    		
					    			  
					    		}
							}
							else
							{
                              //先计算之前的可消除的点，在计算下一个点
							    Log.d("aabb","randomPts.size()="+randomPts.size()+"--3--getRandomList().size()="+gm.getRandomList().size());
								randomPts.clear();
								// Up to three free cells are chosen; the i-th gets nextBalls[i]
								// and is checked at once for a run of its own.
								randomPts =GameManager.getRandomLocation(gm.getRandomList(),3);
								 Log.d("aaaa", "size="+randomPts.size());
								Log.d("aabb","randomPts.size()="+randomPts.size()+"--2--getRandomList().size()="+gm.getRandomList().size());
								for(int i=0;i<randomPts.size();i++)
					    		       {
					    			    gm.mMutrix[randomPts.get(i).x][randomPts.get(i).y]=(byte) gm.nextBalls[i];
					    			    pts.clear();
					    			    
					    			    pts=GameManager.checkSameBall(randomPts.get(i).x, randomPts.get(i).y, gm.nextBalls[i], gm.mMutrix);//查看消除情况
					    			    if(pts!=null&&pts.size()>4)
										{
											gm.setScore(pts.size()*2+gm.getScore());
											for(int j=0;j<pts.size();j++)
								    		       {
								    			    gm.mMutrix[pts.get(j).x][pts.get(j).y]=0;
								    			    GameManager.addRandomList(gm.getRandomList(), pts.get(j));
								    		
								    			  
								    		}
										}
					    		}
							    Log.d("aabb", "randomPts.size()="+randomPts.size()+"--1--getRandomList().size()="+gm.getRandomList().size());
								
				                // New preview colors are drawn only after the old ones have been
				                // placed.
				                gm.nextBalls= GameManager.getRandomColor(3,1,7);
				                Log.d("aabb","randomPts.size()="+randomPts.size()+"----getRandomList().size()="+gm.getRandomList().size());
				                // The game ends when fewer than three cells could be filled or no
				                // free cell is left.
				                if(randomPts.size() < 3||gm.getRandomList().size()==0)
				                {
				                	Message m=new Message();
				                	m.what=GAMEOVER;
				                	myHandler.sendMessage(m);
				                	Log.d("aabb","GAMEOVER");
				                }
							}
							// Resetting the end point also hides the row and column highlight.
							tmpIndex=0;
							//还原
							setPt(gm.getEndPt(),-1,-1);
						}
						
					}
				}.start();
			}
		}
		else if(e.getAction()==MotionEvent.ACTION_MOVE&&gm.getStartPt().x >-1&&gm.getStartPt().y >-1&&isDown==true)
		{
			              float  x=e.getX();
					      float  y=e.getY();
					  int _x=(int) x-left;
					    int _y=(int) y-this.top;	
					    
					    int _cellX=(int) Math.floor((float)_x/border);
					    int _cellY=(int) Math.floor((float)_y/border);
					  gm.setEndPt(new Point(_cellX, _cellY));
		}
		
		// Returning true keeps the later move and up events of the gesture coming to this view.
		return  true;
	}
	
	//设置点的坐标
	public void setPt(Point pt,int x,int y)
	{
		// The Point passed in is changed in place rather than replaced.
		pt.x=x;
		pt.y=y;
	}
	//画运动到某个位置的小球
	public void drawBall (Bitmap  bmp,int x,int y,Canvas canvas, Paint paint)
	{
		 Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		
			
	      // The destination is the bitmap's own size placed at the cell's top-left corner, so the
	      // ball is not scaled to border.
	      Rect des = new Rect(left+border*x, top+border*y, left+border*x+bmp.getWidth(),top+border*y+bmp.getHeight());
    
		  canvas.drawBitmap(bmp, src, des, paint);
	}
	
	//点击后选中框
	private void drawSelectRect(Canvas canvas,Paint paint,int x,int y,int color)
	{
		if(x>-1&&y>-1)
		{
			paint.setColor(color);
			Rect rect = new Rect();
	        // With border 46, left 10 and x=0, the box runs from 12 to 56, which starts 2 px in
	        // from the cell's left edge and ends on the next grid line; balls drawn later cover
	        // it.
	        rect.left = left+border*x+2; 
	        rect.top = top+border*y+2; 
	        rect.right = rect.left+border-2;
	        rect.bottom = rect.top+border-2;  
	       
	        canvas.drawRect(rect, paint);
		}
	}
	
	//画点所在的行和列
	private void drawLine(int x,int y,Canvas canvas,Paint paint)
	{
		 // Fills the whole column x and the whole row y of the grid; each is skipped when its
		 // coordinate is -1.
		 paint.setColor(getResources().getColor(R.color.choiceColor));
		 if(x>-1)
		 {
	     Rect r = new Rect (left+border*x,top,left+border*(x+1),top+border*width);
	     canvas.drawRect(r,paint  );
		 }
		 
		 if(y>-1)
		 {
	     Rect r = new Rect (left,top+border*y,left+border*width,top+(y+1)*border);
	     canvas.drawRect(r,paint  );
		 }
	}
}
