/*
 * Shows the score leaderboard. onCreate loads records from Records, turns each one into a map
 * keyed rank, name and score, and binds these to the list row's three text fields through
 * MySimpleAdapter. An ad banner is set up in onCreate and torn down in onDestroy.
 */
package com.LorlaTro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.energysource.szj.embeded.AdManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroActivity extends Activity {
	
	 private ListView lvHero=null;
	 private ImageView imageView=null;
	 
	@Override
	protected void onDestroy() 
	{
		AdManager.destoryAd();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);		
		
		lvHero=findViewById(R.id.lvHero);
	 
		AdManager.openPermissionJudge();
		AdManager.initAd(HeroActivity.this, "");
		AdManager.addAd(101, 1000, 83, 0, 0);		

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();	
		    
		Records rs=new Records(this);
		List<ScoreRecord> list=new ArrayList<ScoreRecord>();			
		// If reading the records fails, the trace is printed and the list stays empty, so no rows
		// are shown.
		try 
		{
			list = rs.getTotalRecord();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}

		
		for(int i=0;i<list.size();i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();			
			ScoreRecord sr=list.get(i);			
			map.put("rank", sr.getRank());
			map.put("name", sr.getGameName());
			map.put("score", sr.getGameScore());	
			listItem.add(map);
		}          
        // The key array and the id array match by position: rank goes to txtId, name to txtName
        // and score to txtScore.
        MySimpleAdapter listItemAdapter = new MySimpleAdapter(this, listItem, R.layout.listhero,
                new String[]{"rank", "name", "score"}, 
                new int[]{R.id.txtId, R.id.txtName,R.id.txtScore}
       );             
        lvHero.setAdapter(listItemAdapter);
	}
}
