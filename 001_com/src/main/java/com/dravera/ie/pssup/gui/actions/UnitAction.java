/*
 * Adds the constructor's unit to, or deletes it from, the current project's workspace and tree
 * view, and keeps the shared state flags and the main frame in step. Both methods find the unit's
 * tree node by matching unit IDs. addUnit registers the unit and its modules with the controllers
 * before it selects the unit. deleteUnit removes the node, then either clears the workspace or
 * moves the selection.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class UnitAction {
    
    /**
     * Taken once when the action is built, so it holds the workspace that was current then, not
     * the one current when a method runs.
     */
    protected Workspace _workspace = WorkspaceController.getInstance().getCurrentWorkspace();
	
    protected MainFrame _mainFrameInstance = (MainFrame) MainFrame.getInstance();
    
    
    private Unit _unit;
    
    public UnitAction(Unit unit) {
        _unit = unit;
    }
    
	
	protected void addUnit() {
        int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
        // At 64 units an error box is shown and the method returns before any state or controller
        // changes.
        if(unitCount == 64){
            MessageBox msgDialog = new MessageBox(MainFrame.getInstance().getShell(), SWT.ICON_ERROR | SWT.OK);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MAX_UNIT_ASSIST"));
            msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
            msgDialog.open();
            return ;
        }
        PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
        // Scrolling stays off while the unit and its modules are added and is turned back on near
        // the end.
        WorkspaceController.getInstance().setScroll(false);
        UnitController.getInstance().setCurrentUnit(_unit);
        WorkspaceController.getInstance().addUnit(_unit);
        int k = 1;
       
  
       // Adds modules from index 1 upward and raises the pasting flag only around each addModule
       // call. With 3 modules, indexes 1 and 2 are added and k ends at 3.
       for(; k<_unit.getModuleCount();k++){
            ModuleController.getInstance().setIsPasting(true);
            WorkspaceController.getInstance().addModule(_unit.getModule(k));
           
            ModuleController.getInstance().setIsPasting(false);
        }
        WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        TableTreeController.addUnit(_unit);
        TableTreeController.setSelectedUnit(_unit);
        TableTreeController.setUnitSelection(_unit);
        // k exceeds 1 only if the loop ran. A unit with 3 modules gives type 4, while 0 or 1
        // module leaves k at 1 and gives type 3.
        if(k>1){
            TableTreeController.setSelectionType(4);
        }
        else{
            TableTreeController.setSelectionType(3);
        }
      
        PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
        MainFrame frame = (MainFrame)MainFrame.getInstance();
        // CONFIG and SETUP both select the root's first sub-category. Otherwise the project node's
        // children, up to the unit count, are scanned, and the last one whose unit ID matches is
        // selected.
        if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
            TableTreeInfo root = frame.getTreeViewer().getRootNode();
            TableTreeInfo inf = root.getSubCategory(0);
            frame.getTreeViewer().setSelectedUnit(inf);
        }
        else if(PilzStateManager.getSoleInstance().getState("SETUP").getState()){
            TableTreeInfo root = frame.getTreeViewer().getRootNode();
            TableTreeInfo inf = root.getSubCategory(0);
            frame.getTreeViewer().setSelectedUnit(inf);
        }
         else{ 
            TableTreeInfo pssup = frame.getTreeViewer().getProjectNode();
            for(int i = 0; i< PSSUPModel.getSingleton().getProject().getUnitCount();i++){
                if(pssup.getSubCategory(i).getUnit().getUnitID()
                        ==_unit.getUnitID())
                {
                    TableTreeInfo inf = pssup.getSubCategory(i);
                    frame.getTreeViewer().setSelectedUnit(inf);
                }
                
                
            }
           
        }
       
        frame.getTreeViewer().setSelectedDevice(null);
        WorkspaceController.getInstance().setScroll(true);
        
        
        _mainFrameInstance.checkIfNeedLogicalTab();
        
        _mainFrameInstance.setSaved(false);
		
	}

    /**
     * Removes the unit's tree node, then resets or reselects. Both paths end by marking the frame
     * unsaved and hiding the logical view tab.
     */
    protected void deleteUnit() {
        TableTreeInfo currentSelected = TableTreeController.getSelectedUnit();
        /**get a refrence to that tree node*/
         TableTreeInfo nodeToGO = null;
         TableTreeInfo unitNode = _mainFrameInstance.getTreeViewer().getProjectNode();
        // Finds the project-node child whose unit ID matches and keeps the last match. With no
        // match, null goes to deleteUnit.
        for(int i = 0; i< PSSUPModel.getSingleton().getProject().getUnitCount();i++){
          if(unitNode.getSubCategory(i).getUnit().getUnitID()
              ==_unit.getUnitID())
           nodeToGO = unitNode.getSubCategory(i);
        }
        TableTreeController.deleteUnit(nodeToGO);
        int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
        System.out.println("this  is the unit count "+unitCount);
        // The count is read again after deletion. A count of 0 means no unit is left, so the
        // workspace, problem list, output window and both selection states are reset.
        if(unitCount == 0){
            _mainFrameInstance.clearWorkspace();
            /* Clear the  problem  list */
            _mainFrameInstance.getOutputWindow().clearProblemList();
            /*update the  output window */
            _mainFrameInstance.getOutputWindow().updateOutPutWindow();
            PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
            PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
           
        }
        else{
            WorkspaceController.getInstance().removeWorkspace(WorkspaceController.getInstance().getCurrentWorkspace());
            // The selection read before deletion decides the outcome. If nothing was selected, or
            // the deleted unit was selected, selection moves to the first workspace; otherwise it
            // stays.
            if(currentSelected == null){
            _mainFrameInstance.selectFirstWorkspace();
            }
            else if (currentSelected.getUnit().getUnitID() == _unit.getUnitID() ) {
                _mainFrameInstance.selectFirstWorkspace();
            }
            

            
        }
        

      
        
        _mainFrameInstance.setSaved(false);
        _mainFrameInstance.hideLogicalViewTab();
    }
    
}
