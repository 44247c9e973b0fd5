/*
 * Commands for leaf block nodes in the project browser tree. Most handlers first run the inherited
 * command, then act only when the application's FS mode state is off and the node is a
 * PGBlockNode. They can delete, rename, compare, show properties, save as or open the block. Every
 * handler except execute(PGTreeNode) reads its node from the tree's last selected path component.
 * Whether a block is openable decides between showing it on the desktop and routing a message
 * naming it.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.DataBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGBlockPropertiesDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGNewBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGRenameBlockDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.awt.Dimension;

public class PGSTLeafNodeCommand extends PGSTInnerNodeCommand{
    public static final short USER_BLOCK = 33;
    /**
     * Result code from the new-block dialog's getAction that means the user confirmed.
     */
    private static final int OK = 1;
    
    @Override
    public void delete() {
        super.delete();
        
        // The main frame removes the block only outside FS mode, after the inherited delete has
        // run.
        if (!Application.instance().getAppOperationMode().FSmode.getState()){
            ((PGMainFrame) PGMainFrame.instance()).deleteBlock();
        }
    }

    @Override
    public void handleRenameBlock() {
        super.handleRenameBlock();
        
        PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
        String blckName = node.toString();
        short blockID = 0;
        // Keeps the first two characters of the node text, trimmed, as the block prefix; a text
        // like "FB 12" gives "FB". This runs before any mode or type check, and text shorter than
        // two characters makes substring throw.
        blckName = blckName.substring(0,2).trim();
        
        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
        if (node instanceof PGBlockNode) {
            blockID = node.getBlockID();
            
            BlockPropertiesAdapter blockPropAd = new BlockPropertiesAdapter(blockID);
            // Blocks that are not renamable get an error and no dialog.
            if (!blockPropAd.isRenamable()) {
                this.showErrorMsg(getResString("PG_RENAME_INVALID"));
            }
            else {
                String errMessage = getResString("PG_RENAME_ERROR") + " " + node.getName();
                // isBlockOpened returns -1 when no editor holds the block; a block that is open in
                // an editor is not renamed.
                int pos = PGMainFrame.getDesktop().isBlockOpened(node.getName());
                if (pos != -1) {
                    this.showErrorMsg(errMessage);
                } else {
                    // The dialog gets the two-character prefix and the adapter's short symbol;
                    // this method keeps no use of the reference.
                    PGRenameBlockDialog rePGRenBlkDB = new PGRenameBlockDialog( (PGMainFrame) PGMainFrame.instance(),(short)0,new Dimension(400, 408),blckName ,blockPropAd.getShortSymbol());
                }
            }
        }
      }
    }
    
    @Override
    public void handleBlockProperties(){
    	super.handleBlockProperties();
    	
        PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
        short blockID = -1;
        short blockType = -1;
        
        // ID and type are read from the selected node before the mode and node-type checks.
        blockID = node.getBlockID();
        blockType = node.getBlockType();
        
        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
        	if (node instanceof PGBlockNode) {   
        		// Names starting with "DB" get the data-block dialog; every other block gets the
        		// general properties dialog, with the same mode and size.
        		if (node.getName().substring(0, 2).equals("DB")){
        			DataBlockProperties blkprop = new DataBlockProperties((PGMainFrame)PGMainFrame.instance(), (short) 3, new Dimension(375, 405), blockID, blockType);
        		}
        		else {
        			PGBlockPropertiesDialog blkprop = new PGBlockPropertiesDialog((PGMainFrame)PGMainFrame.instance(), (short) 3, new Dimension(375, 405), blockID, blockType);
        		}
        	}
        }
    }

    @Override
    public void handleCompareBlock() {
        super.handleCompareBlock();
        
        // The manager is built before the mode and selection checks, so it exists even when no
        // comparison runs.
        CompareManager manager = new CompareManager((PGMainFrame) PGMainFrame.instance());
        PGBrowserTree progtree = PGMainFrame.getBrowserWin().getProjectStructureTree();
        PGTreeNode node = (PGTreeNode) progtree.getLastSelectedPathComponent();
        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
            if (!progtree.isSelectionEmpty()) {
                if (node instanceof PGBlockNode) {
                    // Compares the selected block, by ID, against the application's current
                    // project.
                    manager.compareBlock(Application.instance().getProject(), node.getBlockID());
                }
            }
        }
    }
    
    public String getResString(String resouceName) {
        return PilzResourceManager.instance().getResourceString(resouceName);
    }
    
    @Override
    public void handleSaveBlockAs(short blockType, short newBlockID) {
    	// write pending editor changes to the model before the block is copied
    	PGFrame selectedFrame = (PGFrame) PGMainFrame.getDesktop().getSelectedFrame();
    	// Only code-block editors are flushed; other frame types are copied as already stored.
    	if (selectedFrame instanceof CodeBlockFrame) {
    		CodeBlockFrame blocFrame = (CodeBlockFrame) selectedFrame;
			blocFrame.flushToModel();
		}
    	
        // Runs after the flush so the inherited save-as sees the editor's current content.
        super.handleSaveBlockAs(blockType, newBlockID);
        
        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
            // The new-block dialog is opened in save-as mode (true), seeded with the block type
            // and the proposed new ID.
            PGNewBlock newBloDB = new PGNewBlock((PGMainFrame)PGMainFrame.instance(), (short) 0, new Dimension( 400, 408), blockType, true, newBlockID);
            int result = newBloDB.getAction();
            
            // Only a confirmed dialog moves the selected frame to the copy and refreshes the
            // program structure, so the tree lists the new block.
            if (result == OK){
                // The new block's ID is narrowed to short to match reopenWithBlock.
                short newid = (short) newBloDB.getNewBlock().getId(); 
                ((PGFrame) PGMainFrame.getDesktop().getSelectedFrame()).reopenWithBlock(newid);
                
                PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();
            
            }
        }
    }
    
    @Override
    public void execute(PGTreeNode node) {
        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
            if (node instanceof PGBlockNode) {
                
                // This variant takes the properties adapter from the shared cache instead of
                // building one, as execute() does.
                BlockAdapterCash blockadaptercash=BlockAdapterCash.get();
                BlockPropertiesAdapter blockPropertiesAdapter = blockadaptercash.getBlockPropertiesAdapter(node.getBlockID());
                
                PGBlockNode childNode = (PGBlockNode) node;
                
                // Openable blocks are shown or focused on the desktop; others only produce a
                // message.
                if (blockPropertiesAdapter.isOpenable()) {
                    PGMainFrame.getDesktop().show(node);
                } else {
                    printCannotOpenMessage(blockPropertiesAdapter, childNode);
                }
            }
        }
    }
    
    /**
     * <p>Description: set the focus on an opened block or open it </p>
     */
    @Override
    public void execute() {
        super.execute();
        
        PGTreeNode node = (PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
        
        if (!(Application.instance().getAppOperationMode().FSmode.getState())){
            if (node instanceof PGBlockNode) {
                
                // A fresh adapter is built for each call here, unlike the cached one in
                // execute(PGTreeNode).
                BlockPropertiesAdapter blockPropertiesAdapter = new BlockPropertiesAdapter(node.getBlockID());
                PGBlockNode childNode = (PGBlockNode) node;
                
                if (blockPropertiesAdapter.isOpenable()) {
                    PGMainFrame.getDesktop().show(node);
                } else {
                    printCannotOpenMessage(blockPropertiesAdapter, childNode);
                }
            }
        }
    }
    
    /**
     * Picks the message key by whether the adapter reports a configuration block and passes the
     * block name as the single argument.
     */
    private void printCannotOpenMessage(BlockPropertiesAdapter blockPropertiesAdapter, PGBlockNode node) {
        if (!blockPropertiesAdapter.isConfigBlock()) {
            String msg = getArgMessage("CANNOT_OPEN_BLOCK", new Object[] {node.getName()});
            MessageRouter.instance().addMessage(msg);
        } else {
            String msg = getArgMessage("CANNOT_OPEN_SYSTEM_BLOCK", new Object[] {node.getName()});
            MessageRouter.instance().addMessage(msg);
        }
    }
}
