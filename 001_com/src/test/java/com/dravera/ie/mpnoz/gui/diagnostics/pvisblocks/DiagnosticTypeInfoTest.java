package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Confirming the diagnostic type dialog puts the edited bits back into the type, even when the bit
 * list was not read since the type was set.
 */
public class DiagnosticTypeInfoTest {

    @Test
    public void rebuildKeepsTheBitsOfATypeWhoseBitListWasNotRead() {
        Diagnostic bit = (Diagnostic) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Diagnostic.class }, (proxy, method, args) -> null);
        List<Diagnostic> bits = new ArrayList<Diagnostic>();
        bits.add(bit);
        DiagnosticInstance2 type = (DiagnosticInstance2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { DiagnosticInstance2.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSafetyDiagnostics":
                            return bits.toArray(new Diagnostic[bits.size()]);
                        case "removeAllSafetyDiagnostics":
                            bits.clear();
                            return true;
                        case "addClonedSafetyDiagnostic":
                            bits.add((Diagnostic) args[0]);
                            return null;
                        default:
                            return null;
                    }
                });

        DiagnosticTypeInfo info = DiagnosticTypeInfo.getInstance();
        info.setDiagnosticType(type);
        info.rebuildDiagnostic();

        assertEquals(1, bits.size());
        assertSame(bit, bits.get(0));
    }
}
