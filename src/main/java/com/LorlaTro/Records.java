/*
 * Keeps a high-score table of at most ten entries in one static list and stores it as text in a
 * private app file. getTotalRecord loads and parses the file into that list; Add, Remove and Sort
 * change the list; writeRecords saves its first ten entries, one tab-separated line each. isHero
 * reads the tenth entry, so the list should be sorted first.
 */
package com.LorlaTro;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Records {
	/**
	 * Cap used when writing, parsing and checking whether a score enters the table.
	 */
	private final static int scoreNum=10;
 /**
  * Static, so every Records instance shares one list; getTotalRecord replaces it, and Add and
  * Remove change it in place.
  */
 private static List<ScoreRecord> lists = new ArrayList<ScoreRecord>();
 private String fileName="score.txt";
 private Context context;
 
 
public static List<ScoreRecord> getLists() {
	return lists;
}
public static void setLists(List<ScoreRecord> lists) {
	Records.lists = lists;
}
 
 public Records(Context context)

 {


	this.context=context;

  
  
 }

 public void Add(ScoreRecord score)
 {
  lists.add(score);
 }
 
 public void Remove(ScoreRecord score)
 {
  lists.remove(score);
 }
 
 public void Remove(int index)
 {
  lists.remove(index);
 }
 
 /**
  * An empty file leaves the current list unchanged; openFileInput throws an IOException when the
  * file does not exist yet.
  */
 public List<ScoreRecord> getTotalRecord() throws IOException

 {
	 String returnStr=getRecordString();
	 if(returnStr.length()>0)
	 {
		 setLists(parseString(returnStr));
	 }
	 return lists;
  
 }
 
 
 
 private String getRecordString() throws IOException
 {
	 FileInputStream fis=context.openFileInput(fileName);
	 byte[] buffer=new byte[fis.available()];
	 fis.read(buffer);
	 fis.close();
	 return new String(buffer);
  
 }
 
 // True when the score would make it into the top ten
 public static boolean isHero(int score){
	 if(lists == null )
		 return true;
	 if(lists.size()<scoreNum){
		 return true;
	 }
		 // With ten or more entries, a score equal to the tenth is not enough: 40 against a tenth
		 // score of 40 gives false.
		 return score>lists.get(scoreNum-1).getGameScore();
 }

 

 public String getString(List<ScoreRecord> lists) {

  
  StringBuilder sb=new StringBuilder();
  int count;
  if(lists.size()<scoreNum)
  {
	  count=lists.size();
  }else
  {
	  count=scoreNum;
  }
  for(int i=0;i<count;i++){
   // Each line is position, name and score, e.g. "3\tx\t50\r\n"; the number written is the list
   // position plus one, not the entry's rank field.
   sb.append((i+1)+"\t"+lists.get(i).getGameName()+"\t"+lists.get(i).getGameScore()+"\r\n");
  }
  


  return sb.toString();

 }


 public List<ScoreRecord> parseString(String strScore)

 {
  String[] strs=strScore.split("\r\n");
  List<ScoreRecord> list =new ArrayList<ScoreRecord>();
  // Lines past the tenth are ignored.
  int count=strs.length>scoreNum?scoreNum:strs.length;
  for(int i=0;i<count;i++)

  {
   String[] record=strs[i].split("\t");
   ScoreRecord score=new ScoreRecord();
   // Column 0, the written position, is skipped; the rank is rebuilt from the line order.
   score.setGameName(record[1]);
   score.setGameScore(Integer.parseInt(record[2]));
   score.setRank(i+1);
   list.add(score);
  }
  


  return list;
 }


 public void writeRecords() throws IOException {
  
  String writeString=getString(lists);
  FileOutputStream out =context.openFileOutput(fileName, Context.MODE_PRIVATE);
  try {
  out.write(writeString.getBytes());
  } finally {
  out.close();
  }
 }


 // Sorts by score, highest first
 public void Sort()
 {
	 // Only the last argument, isAsc, is read by compare; the other values have no effect on the
	 // ordering.
	 Collections.sort(lists, new ScoreRecord(fileName,scoreNum,scoreNum,false));
 }

}
