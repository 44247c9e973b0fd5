/*
 * Fills a context menu for the hardware perspective, filling it only when the target is a
 * configured module. The constructor stores the module, the target ID, the menu manager and the
 * perspective. Each time the menu is about to open, menuAboutToShow clears the stored menu and
 * adds move, remove and save-images actions, plus extra entries for certain module types. Items go
 * into the menu manager given to the constructor, not into the manager passed to menuAboutToShow.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.popup.AddConfiguratorActionsToMenu;
import com.dravera.ie.mpnoz.gui.actions.popup.LaunchPITmodeConfiguarationDialogAction;
import com.dravera.ie.mpnoz.gui.actions.popup.LaunchPNOZmultiNetworkEditorAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfigureHWPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfiguredModulesTableComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions.MoveDownAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions.MoveUpAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions.RemoveAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions.RemoveAllAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions.SaveImagesAction;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Pops up the right pop up menu when the user right clicks over a empty placeholder/configured module or the preview
 * area.
 * 
 */
public class PopupMenuListener implements IMenuListener
{

    /**
     * ID of the preview area selection target
     */
    public static final int PREVIEW_AREA_SELECTION = 0;

    /**
     * ID of an individual module (configured table) target
     */
    public static final int INDIVIDUAL_MODULE_SELECTION = 1;

    /**
     * (Pop-up) context menu manager
     */
    private final MenuManager _menuManager;

    /**
     * Reference to main perspective
     */
    private final ConfigureHWPerspectiveComposite _configureHWPerspectiveComposite;

    /**
     * Module the menu is shown for
     */
    private IConfiguredHardwareTreeNode _module;

    /**
     * ID of the selection target
     */
    private final int _targetID;

    /**
     * Constructor
     * 
     * @param module
     * @param targetID
     * @param menuManager
     * @param configureHWPerspectiveComposite
     */
    public PopupMenuListener(IConfiguredHardwareTreeNode module, int targetID, MenuManager menuManager,
                    ConfigureHWPerspectiveComposite configureHWPerspectiveComposite)
    {
        // The module is read in menuAboutToShow only for INDIVIDUAL_MODULE_SELECTION, so it must
        // be non-null for that target but may be null for the preview area.
        _module = module;
        _targetID = targetID;
        _menuManager = menuManager;
        _configureHWPerspectiveComposite = configureHWPerspectiveComposite;
    }

    /**
     * @param manager
     */
    public void menuAboutToShow(IMenuManager manager)
    {

        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

        // Only the individual-module target builds items; for PREVIEW_AREA_SELECTION or any other
        // ID the stored menu is left exactly as it was.
        if (_targetID == INDIVIDUAL_MODULE_SELECTION)
        {
            // The table composite is fetched from the perspective each time the menu opens, so the
            // actions work on whatever table the perspective holds at that moment.
            ConfiguredModulesTableComposite configuredModulesComp = _configureHWPerspectiveComposite
                            .getConfiguredModulesComp();
            // The menu is rebuilt on every show; without this clear, each right-click would append
            // another copy of every action.
            _menuManager.removeAll();

            _menuManager.add(new MoveUpAction(configuredModulesComp, resourceManager));
            _menuManager.add(new MoveDownAction(configuredModulesComp, resourceManager));
            _menuManager.add(new Separator());
            _menuManager.add(new RemoveAction(configuredModulesComp, resourceManager));
            _menuManager.add(new RemoveAllAction(configuredModulesComp, resourceManager));

            // The module type is looked up through module data and module, so none of these may be
            // null. A communication module of this type gets the network editor and configurator
            // entries; a PIT mode reader gets its own dialog instead.
            if (_module.getModuleData().getModule().getModuleType().equals(ModuleType2.MBX_COMMUNICATION_MODULE_SNP))
            {
                _menuManager.add(new Separator());
                _menuManager.add(new LaunchPNOZmultiNetworkEditorAction());
                // Entry point to PNOZmulti Configurator
                new AddConfiguratorActionsToMenu(_menuManager).addConfiguratorActionsToMenu();
            }
            else if ((_module.getModuleData().getModule().getModuleType().equals(ModuleType2.MBX_PIT_MODE_READER)))
            {
                // launch the PIT Mode configuration dialog
                _menuManager.add(new Separator());
                // The action is bound to this module's equipment ID as read when the menu opens.
                _menuManager.add(new LaunchPITmodeConfiguarationDialogAction(_module.getModuleData().getEquipmentId()));

            }

            // Add separator and Save Images Action
            _menuManager.add(new Separator());
            // Save Images closes the menu for every module type, after any type-specific entries.
            _menuManager.add(new SaveImagesAction());
        }
    }

}
