/*
 * Checks the hero list screen. Records saved through Records are read back by HeroActivity in
 * score order, with a rank, name and score on each row and striped backgrounds, and no saved
 * records give no rows.
 */
package com.LorlaTro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hero list, opened as PathFinderTest opens it. */
@RunWith(RobolectricTestRunner.class)
public class HeroActivityTest {

	@Before
	public void noRecords() {
		// The static list would otherwise carry records from earlier tests into the activity.
		Records.setLists(new ArrayList<ScoreRecord>());
	}

	@Test
	public void showsSavedRecordsBestFirst() throws Exception {
		Records rs = new Records(Robolectric.setupActivity(PathFinderTest.class));
		rs.Add(new ScoreRecord("Bob", 20, 0, false));
		rs.Add(new ScoreRecord("Ann", 40, 0, false));
		rs.Sort();
		rs.writeRecords();
		// Emptying the list makes HeroActivity show what was written, not what Add left in memory.
		Records.setLists(new ArrayList<ScoreRecord>());
		ListView list = heroList();
		assertEquals(2, list.getChildCount());
		// Sort puts 40 first and gives ranks 1 and 2. The first row takes oddColor and the second
		// evenColor, as MySimpleAdapter stripes rows by position.
		assertRow(list.getChildAt(0), "1", "Ann", "40", R.color.oddColor);
		assertRow(list.getChildAt(1), "2", "Bob", "20", R.color.evenColor);
	}

	@Test
	public void showsNoRowsWithoutScoreFile() {
		assertEquals(0, heroList().getCount());
	}

	private static ListView heroList() {
		HeroActivity hero = Robolectric.buildActivity(HeroActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) hero.findViewById(R.id.lvHero);
	}

	private static void assertRow(View row, String rank, String name, String score, int color) {
		assertEquals(rank, ((TextView) row.findViewById(R.id.txtId)).getText().toString());
		assertEquals(name, ((TextView) row.findViewById(R.id.txtName)).getText().toString());
		assertEquals(score, ((TextView) row.findViewById(R.id.txtScore)).getText().toString());
		assertEquals(row.getResources().getColor(color), ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
	}
}
