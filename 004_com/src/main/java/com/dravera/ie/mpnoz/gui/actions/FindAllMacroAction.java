/*
 * An action labelled with the "FIND_ALL" resource string for a selected macro. It reports itself
 * as always enabled and picks a search icon accordingly.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class FindAllMacroAction extends Action {

    private final MacroData _macro;

    /**
     * @param macro The selected macro
     */
    public FindAllMacroAction(MacroData macro) {
        _macro = macro;
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("FIND_ALL");
    }

    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor() {
        // Because isEnabled returns true here, this branch yields the images/search.gif icon.
        if (isEnabled()) {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/search.gif"));
        } else {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/searchDisabled.gif"));
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled() {
        // No state is consulted, so the action is enabled regardless of mode or selection.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // not implemented
    }
}
