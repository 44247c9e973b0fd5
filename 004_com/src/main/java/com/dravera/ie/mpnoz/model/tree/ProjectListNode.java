/*
 * Root tree element for the project list: it has no parent, is always enabled and takes its label
 * from a resource string. Its only child is one ProjectNode built during construction.
 */
package com.dravera.ie.mpnoz.model.tree;

import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectListNode extends ProjectTreeElement
{

    private final List<ProjectNode> _projects;

    public ProjectListNode()
    {
        // Passing null makes this element the tree root.
        super(null);
        // The child list is fixed here; getChildren copies it into a new array on each call.
        this._projects = getProjects();

    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    /**
     * @return the project nodes
     */
    protected List<ProjectNode> getProjects() {
        List<ProjectNode> projectNodes;
        projectNodes = new ArrayList<ProjectNode>();
        projectNodes.add(new ProjectNode(this));
        return projectNodes;
    }

 
    @Override
    public IWorkspaceTreeElement[] getChildren()
    {
        return _projects.toArray(new IWorkspaceTreeElement[_projects.size()]);
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("ProjectListProject_List");
    }
}
