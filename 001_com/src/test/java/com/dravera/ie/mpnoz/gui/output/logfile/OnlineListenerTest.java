package com.dravera.ie.mpnoz.gui.output.logfile;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.states.BooleanSubject;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * Going online reads the project log again for the base module types whose log the device
 * information reads (an mB1), not for an older base module.
 */
public class OnlineListenerTest {

    @Test
    public void goingOnlineReadsTheLogOfAnMB1AndNotOfAnOlderBaseModule() throws Exception {
        // the state manager with the ONLINE state alone: its constructor checks the licence, whose
        // library the tests do not have
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        PilzStateManager states = (PilzStateManager) ((sun.misc.Unsafe) unsafeField.get(null))
                .allocateInstance(PilzStateManager.class);
        Field subjects = PilzStateManager.class.getDeclaredField("_subjects");
        subjects.setAccessible(true);
        subjects.set(states, new Hashtable<String, IBooleanSubject>());
        states.registerState("ONLINE", new BooleanSubject("ONLINE"));
        PilzStateManager.setTestingInstance(states);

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
