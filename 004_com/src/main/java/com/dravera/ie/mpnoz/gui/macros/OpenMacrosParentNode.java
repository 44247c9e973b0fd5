/*
 * Category node that groups the open macros. Its label comes from a resource key, and it has a
 * fixed icon and element type 0. Its context menu offers a single export action built from the
 * category itself. Children and expansion are inherited from ATreeCategoryNode.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.mpnoz.gui.actions.ExportMacroAction;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.ATreeCategoryNode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;

public class OpenMacrosParentNode
    extends ATreeCategoryNode
{
    @Override
    public void fillContextMenu(IMenuManager menuMgr)
    {
        menuMgr.add(new ExportMacroAction(this));
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("MACRO_LIBRARY_OPEN_MACROS");
    }

    @Override
    public String getImageName()
    {
        return "images/openMacrosCategory16x16.png";
    }

    @Override
    public int getElementType()
    {
        return 0;
    }

}
