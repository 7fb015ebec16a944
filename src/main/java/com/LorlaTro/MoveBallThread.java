/*
 * Slides a ball through gm.mMutrix along gm.list from the last node to the first, one step every
 * 25 ms, then notifies waiters on this thread.
 */
package com.LorlaTro;

public class MoveBallThread extends Thread 
{
	GameManager gm=null;
	public MoveBallThread(GameManager gm) 
	{
		super();
		this.gm=gm;
	}
	public void run() 
	{
		synchronized(this)
		{		
			for(int i=gm.list.size()-1;i>0;i--)
			{
				gm.mMutrix[gm.list.get(i-1).X][gm.list.get(i-1).Y]=gm.mMutrix[gm.list.get(i).X][gm.list.get(i).Y];
				gm.mMutrix[gm.list.get(i).X][gm.list.get(i).Y]=0;
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			notify();
		}
	}
}
