/*
 * Holds one table entry, with a name, a score and a rank, and also acts as the comparator that
 * orders entries by score.
 */
package com.LorlaTro;

import java.util.Comparator;

public class ScoreRecord implements Comparator<ScoreRecord>  {
	private boolean isAsc=false;
	private String gameName;
	private int gameScore;
	private int rank;
	
	
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public int getGameScore() {
		return gameScore;
	}
	
	public void setGameScore(int gameScore) {
		this.gameScore = gameScore;
	}
	
	public int getRank() {
		return rank;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	
	public ScoreRecord()
	{
		
	}
	
	public ScoreRecord(String gameName,int gameScore,int rank,boolean isAsc)
	{
		this.gameName=gameName;
		this.gameScore=gameScore;
		this.rank=rank;
		this.isAsc=isAsc;
	}
	
	@Override
	public int compare(ScoreRecord score1, ScoreRecord score2) {
		// Returns a score difference: with isAsc false it is score2 minus score1, so 90 against 70
		// gives -20 and the 90 sorts first.
		return isAsc ? score1.gameScore
                - score2.gameScore : score2.gameScore
                - score1.gameScore;
		
	}
}
