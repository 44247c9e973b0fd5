package com.dravera.ie.iec.gui.editor.codeblock.ld;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.NullPainter;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * An element below the selection is found in every selected column, also when an element of a
 * higher column comes before one of a lower column in the selection.
 */
public class CompositeSelectionManagerTest
{
    @Test
    public void elementBelowAHigherColumnSelectedFirstIsFound()
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        // the network's model takes the selection rectangle as it is asked for
        ICompositeLD network = (ICompositeLD) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ICompositeLD.class}, (proxy, method, args) -> args[0]);
        LDContainer container = new LDContainer(network, null, 0, null)
        {
            public void loadModel(ICompositeLD compo, boolean doSelect)
            {
            }
        };
        // the element at column 2 comes first; the one at (2, 2) stands below the selection
        CompositeSelectionManager selection = new CompositeSelectionManager(new CompositeElement[] {
                element(container, network, 2, 0), element(container, network, 0, 1),
                element(container, network, 2, 2)}, container, network);
        IRectangle rectangle = new IRectangle();
        rectangle.setBottomRightX(2);
        rectangle.setBottomRightY(1);

        selection.selectElementsInRect(rectangle);

        assertTrue(selection.isElementBelowSelection());
    }

    private static CompositeElement element(LDContainer container, ICompositeLD network, int x, int y)
    {
        IElementLD model = new IElementLD();
        model.setLogicalX(x);
        model.setLogicalY(y);
        return new CompositeElement(new NullPainter((short) 1), container, network, model, null);
    }
}
