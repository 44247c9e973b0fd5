package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Two bits tables open side by side: disabling one leaves the other as it was.
 */
public class PVISBitsTableTest {

    @Test
    public void disablingOneTableLeavesTheOtherEnabled() {
        // the diagnostic interface and the project's language that the label provider reads
        MiddlewareHolder.setMiddleware((Middleware) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Middleware.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getReturnType().isInterface() ? Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[] { method.getReturnType() }, this) : null;
                    }
                }));
        Shell shell = new Shell(Display.getDefault());
        shell.setLayout(new GridLayout());
        PVISBitsTable first = new PVISBitsTable(shell);
        PVISBitsTable second = new PVISBitsTable(shell);

        first.setEnabled(false);

        assertFalse(first.getBitsTable().isEnabled());
        assertTrue("the second table was disabled with the first", second.getBitsTable().isEnabled());
        shell.dispose();
    }
}
