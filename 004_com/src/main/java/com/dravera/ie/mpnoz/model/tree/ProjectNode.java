/*
 * Represents the project root in the workspace tree, below the project list node. Its label, icon
 * and children are read on demand from the shared Middleware project: getChildren rebuilds the
 * hardware subtree on each call, with a main-program node followed by one node per device program,
 * and records those device nodes by equipment ID. The base node and the equipment map are filled
 * only by getChildren, so their getters reflect the most recent call.
 */
package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.ProjectPropertiesAction;
import com.dravera.ie.mpnoz.gui.devicePrograms.DeviceProgramHardwareNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IMenuManager;

public class ProjectNode extends ProjectTreeElement
{

    private final ProjectListNode _projectList;
    private final Middleware      _lnkMiddle;

    private final ArrayList<Integer>                    _pageNumberOrderList;
    private HardwareModuleTreeNode                      _baseNode     = null;
    private final Map<String, DeviceProgramHardwareNode> _nodeEquipIDMap = new HashMap<String, DeviceProgramHardwareNode>();

    /**
     * The middleware is fetched once here, and the node keeps using that instance for its whole
     * life.
     */
    public ProjectNode(ProjectListNode projectList)
    {
        super(projectList);
        _pageNumberOrderList = new ArrayList<Integer>();
        _lnkMiddle = MiddlewareHolder.getMiddleware();
        this._projectList = projectList;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public boolean isCategory()
    {
        return true;
    }

    @Override
    public IWorkspaceTreeElement[] getChildren()
    {

        // Returns null rather than an empty array while the hardware is not set up, and in that
        // case the base node and map keep their previous contents.
        if (_lnkMiddle.getProject().getHardwareInterface().isHWSetUp() == false)
        {
            return null;
        }

        // A fresh base node is built on every call, so earlier child objects are not reused and
        // getBaseNode returns the newest one.
        this._baseNode = new HardwareModuleTreeNode(this, _lnkMiddle.getProject().getMainProgram());
        List<IWorkspaceTreeElement> childs = new ArrayList<IWorkspaceTreeElement>();
        childs.add(_baseNode);

        _nodeEquipIDMap.clear();
        Collection<ProgramInterface> devicePrograms = _lnkMiddle.getProject().getAllDevicePrograms();

        if (devicePrograms.isEmpty() == false)
        {
            for (ProgramInterface devProg : devicePrograms)
            {
                DeviceProgramHardwareNode tmpNode = new DeviceProgramHardwareNode(this, devProg);
                childs.add(tmpNode);
                // Keyed by the associated equipment ID. A later program with the same ID replaces
                // the earlier entry, and entries from earlier calls are cleared before rebuilding.
                _nodeEquipIDMap.put(devProg.getAssociatedHWModuleEquipmentID(), tmpNode);
            }
        }


        return childs.toArray(new IWorkspaceTreeElement[childs.size()]);
    }

    @Override
    public String getText()
    {
        return _lnkMiddle.getProject().getProjectNameWithoutPath();
    }

    @Override
    public Object getParent()
    {
        return _projectList;
    }

    @Override
    public void fillContextMenu(IMenuManager manager)
    {
        manager.add(new ProjectPropertiesAction());
    }

    @Override
    public String getImageName()
    {

        // The flag comes from the sole state manager instance, not from this node, so every
        // ProjectNode shows the lock icon at the same time.
        if (isReadProtected())
        {
            return "images/lock.gif";
        }

        return "images/Application_Icon_16x16.jpg";
    }

    @Override
    public boolean isProjectRootNode()
    {
        return true;
    }



    /**
     * returns true if project is read protected
     * 
     * @return
     */
    public boolean isReadProtected()
    {
        return PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState();
    }

    /**
     * @return the _baseNode
     */
    public HardwareModuleTreeNode getBaseNode()
    {
        // Null until getChildren has run with the hardware set up.
        return _baseNode;
    }

    /**
     * method to get the mapping of equip-id to devicetreenode
     * @return
     */
    public Map<String, DeviceProgramHardwareNode> getNodesEquipIdMap()
    {
        // The live map is returned, so holders see it cleared and refilled by each getChildren
        // call.
        return _nodeEquipIDMap;
    }

}
