package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

import static org.junit.Assert.assertNotNull;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The speed monitor's standstill fields take any letters, and text that is no number is reported
 * as out of range.
 */
public class MotionControlDataValidatorTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
        MiddlewareHolder.setMiddleware((Middleware) Proxy.newProxyInstance(Middleware.class.getClassLoader(),
                new Class<?>[] { Middleware.class }, (proxy, method, args) -> null));
    }

    @Test
    public void aStandstillTextThatIsNoNumberIsAnError() {
        MotionControlDataValidator validator = MotionControlDataValidator.instance();

        assertNotNull(validator.checkStandstillFrequencyRange("x", 5, (byte) 0, (byte) 2, false));
        assertNotNull(validator.checkStandstillSpeedMaximum("x", (byte) 0));
    }
}
