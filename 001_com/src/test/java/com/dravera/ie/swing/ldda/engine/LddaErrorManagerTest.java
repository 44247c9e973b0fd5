package com.dravera.ie.swing.ldda.engine;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.dravera.ie.common.error.PilzErrorManagerFactory;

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
}
