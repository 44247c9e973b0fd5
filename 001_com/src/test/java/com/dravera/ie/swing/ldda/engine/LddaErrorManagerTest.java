package com.dravera.ie.swing.ldda.engine;

import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import com.dravera.ie.common.error.PilzErrorManagerFactory;
import com.dravera.ie.common.runtime.PilzComponentRegistry;

/**
 * The function block diagram editor routes its connection lines with the ldda engine, whose error
 * manager is made while the application's own error manager is registered.
 */
public class LddaErrorManagerTest
{
    @Test
    public void isMadeBesideTheApplicationsErrorManager()
    {
        assertNotNull(PilzErrorManagerFactory.getInstance());
        assertNotNull(LddaErrorManager.getInstance());
    }

    /** a later start loads the state file that the first one stored */
    @Test
    public void loadsTheStateItStored()
    {
        assertNotNull(PilzErrorManagerFactory.getInstance());
        PilzComponentRegistry.getInstance().store("Pilz Error Manager");
        PilzComponentRegistry.getInstance().load("Pilz Error Manager");
    }

    /** the components' state files, which they write into the working folder when they are made */
    @After
    public void removeTheComponentsFiles()
    {
        new File("Pilz Error Manager.properties").delete();
        new File("Ldda Error Manager.properties").delete();
    }
}
