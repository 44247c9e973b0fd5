/*
 * FS-mode commands for block leaf nodes in the project structure tree. Each override calls the
 * superclass first so the switch into FS mode is attempted, then reads FS mode again and acts only
 * if it is set. The node to work on is always the last selected node of the project structure
 * tree. Delete, properties, compare, open and rename act on that node. Save-as flushes an open
 * code block first, then lets the user create the copy. It reopens the current desktop frame with
 * the new block and refreshes the program structure.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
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

/**
 *  PGFSLeafNodeCommand, just for FS mode
 */
public class PGFSLeafNodeCommand extends PGFSInnerNodeCommand
    {
	/**
	 * Contants for the user defined block.
	 */
	public static final short         USER_BLOCK  = 33;

	/**
	 * Action code of the new-block dialog that triggers reopening the frame with the new block.
	 */
	private static final int OK = 1;
	public void delete()
    {
		// Attempts the mode switch; the block is deleted only if FS mode is on afterwards.
		super.delete();

		Application.instance().getAppOperationMode();
		if (AppOperationMode.FSmode.getState())
		((PGMainFrame)PGMainFrame.instance()).deleteBlock();
	}

	public void handleBlockProperties()
    {
		super.handleBlockProperties();

		PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().
		getLastSelectedPathComponent();
		// Both values are read before the FS and node-type checks, so they are taken even when no
		// dialog opens.
		short blockID       = node.getBlockID();
		short blockType = node.getBlockType();
		if (AppOperationMode.FSmode.getState())
		{
			if (node instanceof PGBlockNode)
			{
				// The following IF evaluates, if a block is a DB. The DB properties are to be handled
				// with a special dialog. All other blocks will use the default PGBlockPropertiesDialog.
				if(node.getName().substring(0,2).equals("DB"))
				{
					// Data blocks, recognised by the first two characters of the name, get their
					// own properties dialog; both dialogs use the same 375 by 405 size.
					new DataBlockProperties( (PGMainFrame)PGMainFrame.instance(),
							                (short)3,
							                new Dimension(375, 405),
							                blockID,
	                                        blockType);
				}
				else
				{
					new PGBlockPropertiesDialog( (PGMainFrame)PGMainFrame.instance(),
							                     (short)3,
							                     new Dimension(375, 405),
							                     blockID,blockType);
				}
			}
		}
	}

    public void handleCompareBlock()
	{
        super.handleCompareBlock();//In FS Mode
	// A new compare manager is created on every call, before the mode and selection checks.
	CompareManager _compareMgr = new CompareManager( (PGMainFrame) PGMainFrame.instance() );

        PGBrowserTree progStruTree = PGMainFrame.getBrowserWin().getProjectStructureTree();
	PGTreeNode node = (PGTreeNode) progStruTree.getLastSelectedPathComponent();


	// Requires both FS mode and a non-empty selection; only block nodes are compared, by block id
	// within the current project.
	if (AppOperationMode.FSmode.getState() && (!progStruTree.isSelectionEmpty()))
	{ // Block Selected
		if (node instanceof PGBlockNode)
		{
                       

			_compareMgr.compareBlock( Application.instance().getProject(), node.getBlockID());
		}
	}
}
	public void handleSaveBlockAs(short blockID, short blockType)
	{
		//Before save as dialogue gets open this method will check if code block is opened in desktop.
		//If it is opened then we will save the block in the memory with the help of blockcontroller.
		PGFrame frame = (PGFrame) PGMainFrame.getDesktop().getSelectedFrame();
		// The flush happens before the superclass call, so it takes place even if the mode switch
		// then fails.
		if(frame instanceof CodeBlockFrame)
		{
			CodeBlockFrame _codeBlockFrame = (CodeBlockFrame) frame;
			_codeBlockFrame.flushToModel();
		}
		super.handleSaveBlockAs(blockID, blockType);
		Application.instance().getAppOperationMode();
		if (AppOperationMode.FSmode.getState())
		{
			PGNewBlock _newBlockDialog = new PGNewBlock((com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame) PGMainFrame.instance(),
                                                        (short)0,
                                                        new java.awt.Dimension( 400, 408 ), blockID, true, blockType );
			// Any action other than OK leaves the desktop and tree untouched.
			if (_newBlockDialog.getAction() == OK)
			{
				// The parameter is overwritten with the id of the block the dialog created, which
				// the frame is then reopened with.
				blockID   = (short)_newBlockDialog.getNewBlock().getId();
				PGFrame frame1 = (PGFrame) PGMainFrame.getDesktop().getSelectedFrame();
				frame1.reopenWithBlock(blockID);
				// Refreshed after reopening so the new block appears in the program structure.
				PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();
			}
		}
	}

	public void execute()
	{
		super.execute();

		PGTreeNode node = (PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree().
		                                          getLastSelectedPathComponent();
		short blockID = node.getBlockID();

                Application.instance().getAppOperationMode();
                if (AppOperationMode.FSmode.getState() && node instanceof PGBlockNode)
		{
                // Openable blocks get a desktop frame; otherwise a message names the block, with
                // separate texts for config blocks and all others.
                BlockPropertiesAdapter adapter = new BlockPropertiesAdapter(blockID);
		PGBlockNode block = (PGBlockNode)node;

			if (adapter.isOpenable())
			{ // add frame for block
				PGMainFrame.getDesktop().show(node);
			}

                        else if(!adapter.isConfigBlock())
			{
				String message = getArgMessage("CANNOT_OPEN_BLOCK",new Object [] { block.getName()});
				MessageRouter.instance().addMessage(message);
			}

			else // adapter.isConfigBlock()
			{
				String message = getArgMessage( "CANNOT_OPEN_SYSTEM_BLOCK",new Object [] { block.getName()});
				MessageRouter.instance().addMessage(message);
			}
		}
	}

	public void handleRenameBlock()
	{
		// Overrides handleRenameBlock but calls the superclass's handleBlockRename, which is where
		// the mode switch is attempted.
		super.handleBlockRename();
		PGTreeNode node = (PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree().
		                                          getLastSelectedPathComponent();

		String blockType = node.toString(); // e.g. DB, OB...
		// Keeps the first two characters of the display text, trimmed, so "OB1" gives "OB" and "F
		// 2" gives "F".
		blockType = blockType.substring(0, 2).trim();

		Application.instance().getAppOperationMode();
		if (AppOperationMode.FSmode.getState()  && node instanceof PGBlockNode)
		{
                    // Uses the cached adapter for the block id, whereas execute builds a fresh
                    // one.
                    BlockPropertiesAdapter adapter = BlockAdapterCash.get().getBlockPropertiesAdapter( node.getBlockID() );
		    if (adapter.isRenamable())
			{
			    String errStr = getResString("PG_RENAME_ERROR") + " " + node.getName();
				// isBlockOpened returns -1 for a block not on the desktop; any other value means
				// it is open, and the rename is refused.
				if (PGMainFrame.getDesktop().isBlockOpened(node.getName()) != -1)
				{ // block is in desktop; show error dialog
					showErrorMsg(errStr);
				}
				else
				{
					new PGRenameBlockDialog( (PGMainFrame)PGMainFrame.instance(),
											(short)0,
											new Dimension(400, 408),
											blockType,
											adapter.getShortSymbol()
											);
				}
			}
			else
			{
				// Shown when the block type does not allow renaming at all.
				showErrorMsg(getResString("PG_RENAME_INVALID"));
			}
		}
	}

    /**
     * Looks up plain resource text; used here to build the rename error messages.
     */
    public String getResString(String p_resID)
    {
        return PilzResourceManager.instance().getResourceString(p_resID);
    }
}
