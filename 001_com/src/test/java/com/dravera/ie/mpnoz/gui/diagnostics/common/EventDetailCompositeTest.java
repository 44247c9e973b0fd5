package com.dravera.ie.mpnoz.gui.diagnostics.common;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.action.ErrorDefinitionImpl;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.lang.reflect.Proxy;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Selecting an event whose bit is disabled shows it read only and keeps the location texts stored
 * for it.
 */
public class EventDetailCompositeTest {

    @Test
    public void viewingADisabledEventKeepsItsLocationKeys() throws Exception {
        ExportImportStubTest.userSettingsFolder();
        ExportImportStubTest.middleStubWithoutStart();
        // an error with manual location on and its three location keys
        DiagnosticError error = new ErrorDefinitionImpl();
        error.setDeviceNameTranslationKey("B1");
        error.setEquipmentIdTranslationKey("B2");
        error.setLocationDescTranslationKey("D1");
        error.setOverrideValue((byte) 1);
        DiagnosticInstance2 type = (DiagnosticInstance2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { DiagnosticInstance2.class }, (proxy, method, args) -> method.getName().equals("getDiagnosticId")
                        ? (byte) 5 : method.getName().equals("getBaseTypeString") ? "SBTY_E_Stop" : null);
        Diagnostic disabledEvent = (Diagnostic) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Diagnostic.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParentDiagnostic":
                            return type;
                        case "getError":
                            return error;
                        case "isBitNumberEnabled":
                        case "isRisingEdge":
                            return false;
                        case "getPriorityValue":
                        case "getScopeValue":
                            return (byte) 0;
                        default:
                            return null;
                    }
                });
        Shell shell = new Shell(Display.getDefault());
        shell.setLayout(new GridLayout());

        new EventDetailComposite(shell, false).setSafetyDiagnostic(disabledEvent, false);

        assertEquals("B1", error.getDeviceNameTranslationkey());
        assertEquals("B2", error.getEquipmentIdTranslationKey());
        assertEquals("D1", error.getLocationDescTranslationKey());
        shell.dispose();
    }
}
