package com.dravera.ie.pascal.project.ui;

import com.dravera.ie.pascal.project.ui.editor.commands.SetZoomCommand;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelEnum;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * 
 * Populates the zoom options into the derived groups section of the workbench window.
 * 
 */
public class ZoomOptionsExtensionContribution extends CompoundContributionItem {

    /**
     * Constructs a contribution with no identifier.
     */
    public ZoomOptionsExtensionContribution() {
    }

    /**
     * Constructs a contribution with the given identifier.
     * 
     * @param id
     */
    public ZoomOptionsExtensionContribution(String id) {
        super(id);
    }

    /**
     * Builds one push item per zoom level, in the order getValuesArray returns them; every item
     * runs the same command and differs only in its parameter.
     */
    @Override
    protected IContributionItem[] getContributionItems() {
        List<IContributionItem> additions = new LinkedList<IContributionItem>();
        // retrieve the active workbench window service locator
        IWorkbenchWindow serviceLocator = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow();

        // Each item passes getZoomStr as the command value but shows getZoomDisplay as its label,
        // so the two strings can differ.
        for (SRFZoomLevelEnum srfZoomLevelEnum : SRFZoomLevelEnum.getValuesArray()) {
            // construct command contribution item parameter with service
            // locator, id, command id and style
            CommandContributionItemParameter p = new CommandContributionItemParameter(
                    serviceLocator, "", SetZoomCommand.COMMAND_ID,
                    CommandContributionItem.STYLE_PUSH);

            // command to set the zoom level with the zoom value as parameter
            Map<String, String> parameters = new HashMap<String, String>();
            // The handler for SetZoomCommand reads the zoom level from this parameter.
            parameters.put(SetZoomCommand.COMMAND_PARAMETER,
                    srfZoomLevelEnum.getZoomStr());
            String label = srfZoomLevelEnum.getZoomDisplay();
            p.label = label;
            p.parameters = parameters;
            CommandContributionItem item = new CommandContributionItem(p);
            item.setVisible(true);
            // add to the returned list of contribution items
            additions.add(item);
        }

        // An empty array, never null, is returned when there are no zoom levels.
        if (additions.isEmpty()) {
            return new IContributionItem[0];
        } else {
            IContributionItem[] list = new IContributionItem[additions.size()];
            for (int i = 0; i < additions.size(); i++) {
                list[i] = additions.get(i);
            }
            return list;
        }
    }
    
}
