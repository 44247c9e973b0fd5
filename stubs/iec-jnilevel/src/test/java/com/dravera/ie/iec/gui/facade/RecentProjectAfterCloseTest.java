package com.dravera.ie.iec.gui.facade;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Closes a project as Project > Close project does, then reads the open project's folder as a
 * recent-project entry of the Project menu does before it opens its project (an entry in the open
 * project's folder opens nothing).
 */
public class RecentProjectAfterCloseTest {

	@Test
	public void closedProjectIsNoLongerTakenForTheOpenOne() throws Exception {
		IPssProject project = Application.instance().getProject();
		File file = new File(Files.createTempDirectory("iec").toFile(), "recent.pss");
		assertEquals(0, project.Create(file.getPath()));
		assertEquals(file.getParent(), project.GetPath());

		assertEquals(0, project.Close());
		assertEquals("", project.GetPath());
		assertEquals(0, project.Open(file.getPath()));
		assertEquals(file.getParent(), project.GetPath());
	}
}
