/*
 * Category node that groups the pilz macros. Its label comes from a resource key, and it has a
 * fixed icon and element type 0, like the open category. Because it does not override the context
 * menu, it keeps the inherited behaviour.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.mpnoz.gui.workspace.tree.generic.ATreeCategoryNode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class PilzMacrosParentNode
    extends ATreeCategoryNode
{
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("MACRO_LIBRARY_PILZ_MACROS");
    }

    @Override
    public String getImageName() {
        return "images/pilzMacros16x16.png";
    }

    @Override
    public int getElementType()
    {
        return 0;
    }

}
