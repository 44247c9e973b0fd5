package com.dravera.ie.mpnoz.middleware;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;

public class PersistStubTest {

	/**
	 * Saving a project first checks that its file lies under a root of the file system with room
	 * for it: a path under any root passes, whatever the root's length ("C:\" or "/").
	 */
	@Test
	public void aProjectFileUnderAFileSystemRootHasRoomToBeSaved() throws Exception {
		Method check = PersistStub.class.getDeclaredMethod("hasEnoughDiskSpace", int.class, String.class);
		check.setAccessible(true);
		String projectFile = new File(System.getProperty("java.io.tmpdir"), "project.mpnoz").getAbsolutePath();

		assertTrue((Boolean) check.invoke(null, 1024, projectFile));
	}
}
