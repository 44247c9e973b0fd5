/*
 * Runs actions for the program structure tree, whose nodes carry a block ID and an instance path.
 * Activating a node expands it and opens its block on the desktop when the block properties
 * adapter allows it. While online, it also points the open code block frame at the node's instance
 * path and restarts a running power flow. handlePowerFlow performs only the trigger point step for
 * the current selection. Both methods read the selection from the program structure tree and the
 * selected frame from the desktop of PGMainFrame.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.iec.gui.browserwindow.PGStructureNode;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import javax.swing.tree.TreePath;

/**
 * Command class for the actions on the nodes of the program structure tree
 * that depend on the selected node.
 */

public class PGStructureTreeNodeCommand extends PGNodeCommand {
    
    /**
     * Execution of the activation button, which executes the selected action.
     */
    @Override
    public void execute() {
        PGStructureTree progStructure = PGMainFrame.getBrowserWin().getProgramStructure();
        Object node = progStructure.getLastSelectedPathComponent();
        
        BlockAdapterCash blockPropertiesAdapterCash = BlockAdapterCash.get();
        // Nothing happens unless the selection is a PGStructureNode. The node is expanded before
        // the open check, so a block that cannot be opened still shows its children.
        if (node instanceof PGStructureNode) {
                        
            PGStructureNode structureNode = (PGStructureNode) progStructure.getLastSelectedPathComponent();
            progStructure.expandPath(new TreePath(structureNode.getPath()));
            
            // The adapter comes from the shared BlockAdapterCash, keyed by the node's block ID.
            BlockPropertiesAdapter blockPropertiesAdapter = blockPropertiesAdapterCash.getBlockPropertiesAdapter(structureNode.getBlockID());
            
            try{
                if (!blockPropertiesAdapter.isOpenable()) {
                    if (!blockPropertiesAdapter.isConfigBlock()) {
                        String msg = getArgMessage("CANNOT_OPEN_BLOCK", new Object[] {structureNode.getName()});
                        MessageRouter.instance().addMessage(msg);
                    } else {
                        String msg = getArgMessage("CANNOT_OPEN_SYSTEM_BLOCK", new Object[] {structureNode.getName()});
                        MessageRouter.instance().addMessage(msg);
                    }
                } else {
                    PGMainFrame.getDesktop().show(structureNode);
                    
                    byte[] traceText = structureNode.getInstancePath();
                    // The frame is read after show, so it is the frame of the block just shown. A
                    // selected frame that is not a CodeBlockFrame throws ClassCastException, which
                    // the catch below wraps.
                    CodeBlockFrame selectedFrame = (CodeBlockFrame)PGMainFrame.getDesktop().getSelectedFrame();
                    // The trigger point is set only while online, and only when the selected frame
                    // holds the block named by the node, so the instance path belongs to that
                    // frame.
                    if (Application.instance().getAppOperationMode().online.getState() && selectedFrame!=null && selectedFrame.getBlockName().equals(structureNode.getName())){
                        selectedFrame.setTriggerPoint(traceText);
                        if (selectedFrame.isPowerFlowRunning()){
                            // A running power flow is stopped, the frame is revalidated and the
                            // flow is started again with its current type. The tree is then told
                            // that the flow started for this node and path.
                            selectedFrame.stopPowerflow();
                            selectedFrame.revalidate();
                            selectedFrame.startPowerflow(selectedFrame.getPowerflowType());
                            progStructure.PowerFlowStarted(structureNode.getName(), traceText);
                        }
                    }
                }
            } catch (Exception exc){
                throw new SevereRuntimeException(exc);
            }
        }
    }
    
    /**
     * Sets the instance path of the selected node as trigger point of the selected code block.
     */
    public void handlePowerFlow(){
        // Unlike execute, this sets the trigger point without the online check and without
        // restarting a running power flow. It acts only when the selected frame's block name
        // matches the node.
        PGStructureTree progStructure = PGMainFrame.getBrowserWin().getProgramStructure();
        PGStructureNode structureNode = (PGStructureNode) progStructure.getLastSelectedPathComponent();
        byte[] traceText = structureNode.getInstancePath();
        CodeBlockFrame selectedFrame = (CodeBlockFrame)PGMainFrame.getDesktop().getSelectedFrame();
        if (selectedFrame.getBlockName().equals(structureNode.getName())){
            selectedFrame.setTriggerPoint(traceText);
            progStructure.PowerFlowStarted(structureNode.getName(), traceText);
        }
    }
}
