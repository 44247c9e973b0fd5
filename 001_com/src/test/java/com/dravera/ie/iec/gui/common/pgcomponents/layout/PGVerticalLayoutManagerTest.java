package com.dravera.ie.iec.gui.common.pgcomponents.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.lang.reflect.Proxy;

import org.junit.Test;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;

/**
 * A network's comment container stacks the comment label (100 x 15) over the comment field
 * (775 x 30) with this layout: it is as wide as the wider of the two, and as high as both with a
 * 5 px gap after each.
 */
public class PGVerticalLayoutManagerTest
{
    @Test
    public void theCommentContainerIsAsWideAsItsWidestPart()
    {
        PGVerticalLayoutManager layout = new PGVerticalLayoutManager();
        layout.addComponent(component(100, 15), Integer.valueOf(0));
        layout.addComponent(component(775, 30), Integer.valueOf(1));
        layout.doLayout();
        assertEquals(new Dimension(775, 55), layout.getTotalSize());
    }

    private static IPGComponent component(final int width, final int height)
    {
        return (IPGComponent) Proxy.newProxyInstance(IPGComponent.class.getClassLoader(),
            new Class[] { IPGComponent.class }, (proxy, method, args) -> {
                switch (method.getName())
                {
                    case "getWidth":
                        return width;
                    case "getHeight":
                        return height;
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        return method.getReturnType() == int.class ? 0 : null;
                }
            });
    }
}
