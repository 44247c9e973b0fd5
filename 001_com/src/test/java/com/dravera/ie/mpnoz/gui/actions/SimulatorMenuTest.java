package com.dravera.ie.mpnoz.gui.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.gui.framework.MPNOZReflectionHandler;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * The simulator is switched on and off by the debug mode command (LaunchDebugModeAction), whose
 * check item leads Device > Debug mode; the submenu's other commands act on the running simulator.
 */
public class SimulatorMenuTest {

    @Test
    public void deviceMenuHoldsTheDebugModeSwitchAndTheFrameItsHandler() throws Exception {
        ResourceBundle settings = ResourceBundle.getBundle("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        assertTrue(Arrays.asList(settings.getString("MNU_DEVICE").split(" +")).contains("MNU_DEBUG_MODE"));
        List<String> debugMenu = Arrays.asList(settings.getString("MNU_DEBUG_MODE").split(" +"));
        assertTrue(debugMenu.toString(), debugMenu.contains("CHK_DEBUG_MODE"));
        assertNotNull(MPNOZReflectionHandler.class.getMethod(IPNOZActionConstants.CMD_METHOD_NAME_DEBUG_MODE));
    }
}
