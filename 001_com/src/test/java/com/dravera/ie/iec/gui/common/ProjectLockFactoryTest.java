package com.dravera.ie.iec.gui.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Save As copies the project folder: a project closed with its rewire over leaves no lock file to
 * copy, one closed with a rewire pending keeps it, so that the next open finds the rewire state.
 */
public class ProjectLockFactoryTest
{
    @Test
    public void theLockFileGoesOnCloseOnlyWithoutRewireState() throws Exception
    {
        File project = new File(Files.createTempDirectory("project").toFile(), "Alpha1.pss");
        File lockFile = new File(project + ".lck");
        ProjectLockFactory lock = new ProjectLockFactory();

        assertTrue(lock.tryLockProjectFile(project.getPath(), true));
        assertTrue(lockFile.isFile());
        lock.tryRemoveLock();
        assertFalse(lockFile.exists());

        assertTrue(lock.tryLockProjectFile(project.getPath(), true));
        lock.writeInt(ProjectLockFactory.REWIRE_PENDING_ACCEPT_REJECT);
        lock.tryRemoveLock();
        assertTrue(lockFile.isFile());
    }
}
