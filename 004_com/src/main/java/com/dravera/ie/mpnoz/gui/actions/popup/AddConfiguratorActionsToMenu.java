/*
 * Adds configurator launch entries to a popup menu for the remote projects of a safety network
 * project. The constructor used decides the set of remote project names: every remote project
 * found by NetworkEditorMappedIOs, a single given name, or a given set.
 * addConfiguratorActionsToMenu reads the XMI imports from the project's safety network sync
 * folder. It sorts each remote project by its exported tool type into a PNOZ multi submenu or a
 * PASmotion submenu, then adds both submenus to the popup. For non-network projects it adds
 * nothing, and an import failure is logged and leaves the popup unchanged.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.logic.clientimport.MappingInterfaceException;
import com.dravera.common.engtoolexport.logic.clientimport.SafetyNet_Import_XMI;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.ie.mpnoz.gui.framework.NetworkEditorMappedIOs;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.SafetyNetProjectController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class AddConfiguratorActionsToMenu
{
    private IMenuManager _popupMenuManager;
    private Set<String>  _remoteProjects;

    private final static Logger logger = LoggerFactory.getLogger(AddConfiguratorActionsToMenu.class);

    public AddConfiguratorActionsToMenu(IMenuManager popupMenuManager)
    {
        this._popupMenuManager = popupMenuManager;
        this._remoteProjects = (new NetworkEditorMappedIOs()).getRemoteProjects();
    }

    public AddConfiguratorActionsToMenu(IMenuManager popupMenuManager, String remoteProjectName)
    {
        this._popupMenuManager = popupMenuManager;
        this._remoteProjects = new HashSet<>();
        this._remoteProjects.add(remoteProjectName);
    }

    public AddConfiguratorActionsToMenu(IMenuManager popupMenuManager, Set<String> remoteProjectNames)
    {
        this._popupMenuManager = popupMenuManager;
        this._remoteProjects = new HashSet<>();
        // The caller's set replaces the new HashSet and is kept by reference, so later changes to
        // that set are seen here.
        this._remoteProjects = remoteProjectNames;
    }

    /**
     * Looks the name up in the import map; a name absent from the map leaves pne null, and the
     * next call then throws NullPointerException. Without a file source or tool type, the project
     * counts as not multi.
     */
    private static boolean isMultiProject(String remoteProjectName, Map<String, PneExport> linkToProjectNamesMap)
    {
        boolean isMultiProject = false;

        PneExport pne = linkToProjectNamesMap.get(remoteProjectName);
        if ((pne.getFileSource() != null) && (pne.getFileSource().getToolType() != null))
        {
            isMultiProject = pne.getOriginalToolInfo().getFileSource().getToolType().equals(ToolType.PNO_ZMULTI);
        }

        return isMultiProject;
    }

    public void addConfiguratorActionsToMenu()
    {
        // PNOZ multi configurator
        MenuManager launchPnozMultiConfigMenuManager = new MenuManager(MPNOZResourceManager.instance()
                .getResourceString("CMD_NAME_LAUNCH_PNOZ_MULTI"), ImageDescriptor.createFromImage(
                IconManager.getInstance().getImageIcon("images/Application_Icon_16x16.jpg")), null);

        // PASmotion configurator
        MenuManager launchPASmotionConfigMenuManager = new MenuManager(MPNOZResourceManager.instance()
                .getResourceString("CMD_NAME_LAUNCH_PASMOTION"), ImageDescriptor.createFromImage(
                IconManager.getInstance().getImageIcon("images/PASmotion.png")), null);

        SafetyNet_Import_XMI snXmi = null;
        Map<String, PneExport> linkToProjectNamesMap;
        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        if (project.getSafetyNetInterface().isNetworkProject())
        {
            snXmi = new SafetyNet_Import_XMI();
            File orignalPathToRemoteProject = project.getSafetyNetInterface().getSafetyNetSyncFolder();
            try
            {
                linkToProjectNamesMap = snXmi.getXMIImports(orignalPathToRemoteProject.getAbsolutePath());
                // Each remote project lands in exactly one submenu: the PNO_ZMULTI tool type goes
                // to PNOZ multi, and everything else, including exports without a tool type, goes
                // to PASmotion.
                for (String remoteProjectName : _remoteProjects)
                {
                    if (isMultiProject(remoteProjectName, linkToProjectNamesMap))
                    {
                        launchPnozMultiConfigMenuManager
                                .add(IPopupActionFactory.SingleTon.getInstance().launchPNOZMultiConfigurator(
                                        remoteProjectName));
                    }
                    else
                    {
                        launchPASmotionConfigMenuManager
                                .add(IPopupActionFactory.SingleTon.getInstance().launchPASmotionConfigurator(
                                        remoteProjectName));
                    }
                }

                // Both submenus are added even when one of them received no entries.
                _popupMenuManager.add(launchPnozMultiConfigMenuManager);
                _popupMenuManager.add(launchPASmotionConfigMenuManager);
            }
            catch (MappingInterfaceException e)
            {
                // When a MappingInterfaceException is thrown in the try block, neither submenu is
                // added, because the add calls come only after the loop. The warning text is built
                // from the exception and the sync folder.
                String exceptionMessage = SafetyNetProjectController.getImportErrorMessage(e, orignalPathToRemoteProject);
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exceptionMessage, e);
            }
        }
    }
}
