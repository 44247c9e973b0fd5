package com.dravera.ie.mpnoz.gui.dialogs.application;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.middleware.ChipCardManager;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;

import java.lang.reflect.Proxy;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Program comparison with an empty chip card (a CRC of 0) closes its progress dialog and itself
 * on the display thread, and shows no result.
 */
public class ProgramComparisonDialogTest {

    @Test
    public void anEmptyChipCardClosesTheComparisonAndItsProgressDialog() throws Exception {
        ExportImportStubTest.userSettingsFolder();
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(87, "a1", "", null));
        // the card reader answers a CRC of 0 after a moment; the rest is the middleware's own
        ChipCardManager emptyCard = (ChipCardManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ChipCardManager.class }, (proxy, method, args) -> {
                    Thread.sleep(500);
                    return 0;
                });
        MiddlewareHolder.setMiddleware((Middleware) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Middleware.class }, (proxy, method, args) -> method.getName().equals("getCardInterface")
                        ? emptyCard : method.invoke(middle, args)));
        MultiConnectionManager.setChipCardPort("S30 chip card stand-in");
        Display display = Display.getDefault();
        Shell parent = new Shell(display);

        ProgramComparisonDialog comparison = new ProgramComparisonDialog(parent, true, "");
        long end = System.currentTimeMillis() + 5000;
        while (!comparison.getShell().isDisposed() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                Thread.sleep(10);
            }
        }

        assertTrue("the comparison dialog stayed", comparison.getShell().isDisposed());
        assertTrue(comparison._progressDlg.getShell().isDisposed());
        parent.dispose();
    }
}
