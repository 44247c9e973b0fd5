package com.dravera.ie.mpnoz.gui.output.logfile;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * Going online reads the project log again for the base module types whose log the device
 * information reads (an mB1), not for an older base module.
 */
public class OnlineListenerTest {

    @Test
    public void goingOnlineReadsTheLogOfAnMB1AndNotOfAnOlderBaseModule() throws Exception {
        // the state manager as the configurator's start builds it, after its texts and states: its
        // constructor reads the launcher settings of the tool's folder (user.dir, the run folder laid
        // from src/main/mpnoz) and checks the licence, which the licensing stand-in refuses (DEMO)
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/mpnoz").getAbsolutePath());
        PilzStateManager states = PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);

        int[] updates = { 0 };
        Field instance = ILogFileListController.SingleTon.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILogFileListController.class },
                (proxy, method, args) -> method.getName().equals("updateLog") ? updates[0]++ : null));
        BaseModuleInfo module = new BaseModuleInfo();
        MiddlewareHolder.setMiddleware((Middleware) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Middleware.class }, (proxy, method, args) -> module));

        new OnlineListener();
        IBooleanSubject online = states.getState("ONLINE");
        module.setBaseModuleType(0x20); // m1p ETH
        online.setState(true);
        Display display = Display.getDefault();
        while (display.readAndDispatch()) {
        }
        assertEquals(0, updates[0]);

        online.setState(false);
        module.setBaseModuleType(97); // mB1
        online.setState(true);
        while (display.readAndDispatch()) {
        }
        assertEquals(1, updates[0]);
    }
}
