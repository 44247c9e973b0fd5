package com.dravera.ie.mpnoz.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * A macro's connector blocks, as the macro table stores them, are read back with their standard
 * flag and their UTF-16 equipment ID.
 */
public class MacroByteStreamSerializerTest {

    @Test
    public void aStandardInputConnectorKeepsItsFlagAndItsEquipmentId() throws Exception {
        UserSettingsFolder.make();
        ProgramTableManager.setMultiLiteActive(true);
        ProgramTableManager table = TableRegistry.getTableForVersion(100, false);
        // the current program's table gives the parsed blocks their block manager
        setMiddlewareWithTable(table);
        // module 171 (aux copy block), 1 = standard, x, y, output, input, "\u00ff", delimiter
        byte[] record = { (byte) 171, 1, 3, 0, 4, 0, 5, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
        MacroDefinition macro = new MacroDefinition((byte) 1);

        new MacroByteStreamSerializer(null).parseMacroConnectorBlockByteStream(record, macro);

        MacroInputConnectorBlock connector = macro.getMacroInputConnectorBlocks().get(0);
        assertTrue(connector.isStandardBlock());
        assertEquals("\u00ff", connector.getEquipmentId());
        ProgramTableManager.setMultiLiteActive(false);
    }

    /** A middleware whose current program's table is the given one; its other parts answer null. */
    public static void setMiddlewareWithTable(final ProgramTableManager table) {
        MiddlewareHolder.setMiddleware((Middleware) Proxy.newProxyInstance(Middleware.class.getClassLoader(),
                new Class<?>[] { Middleware.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getTableManager")) {
                            return table;
                        }
                        return method.getReturnType().isInterface() ? Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[] { method.getReturnType() }, this) : null;
                    }
                }));
    }
}
