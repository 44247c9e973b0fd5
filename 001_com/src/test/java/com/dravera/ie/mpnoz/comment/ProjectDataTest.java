package com.dravera.ie.mpnoz.comment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProjectDataTest {

	/**
	 * Clearing gives each program its own empty data: a comment or author set on one cleared
	 * program must not show up in another.
	 */
	@Test
	public void clearedProgramsDoNotShareTheirCommentOrAuthor() {
		ProjectData first = new ProjectData(null);
		ProjectData second = new ProjectData(null);
		first.clearData();
		first.clearProjectData();
		second.clearData();
		second.clearProjectData();

		first.setComment("first comment");
		first.setAuthor("first author");

		assertEquals("", second.getComment());
		assertEquals("", second.getAuthor());
	}
}
