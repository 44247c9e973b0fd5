package com.dravera.ie.mpnoz.analog.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

public class CopyTimeFilterInputBlockTest {

    /**
     * A copy input with a filter time built in a workspace belongs to that workspace and keeps the
     * filter time it was given.
     */
    @Test
    public void aBlockBuiltInAWorkspaceKeepsItAndItsFilterTime() {
        BlockWorkspace workspace = (BlockWorkspace) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { BlockWorkspace.class },
                (proxy, method, args) -> method.getName().equals("toString") ? "workspace" : null);

        CopyTimeFilterInputBlock block = new CopyTimeFilterInputBlock(workspace, (byte) 0, 0,
                Collections.singletonList("I0"), (short) 40, false);

        assertSame(workspace, block.getBlockManager());
        assertEquals(40, block.getBounceDuration());
    }
}
