/*
 * Base handlers for browser-tree node commands that need the application in FS mode. Each handler
 * first calls changeMode, which sets FS mode when it is off and the "REWIRE_NOT_RUNNING" state is
 * on. Otherwise it shows a warning and leaves the mode unchanged. Handlers that do work then read
 * FS mode again and act only if the switch took effect. Subclasses override the bare handlers,
 * call super first, and make the same check.
 */
package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import javax.swing.JOptionPane;

public class PGFSInnerNodeCommand extends PGNodeCommand
{
	/**
	 * The bare handlers only try the mode switch; subclass overrides do the real work after
	 * calling super.
	 */
	public void handleRenameVT()
	{
		this.changeMode();
	}

	public void delete()
	{
		this.changeMode();
	}

	public void handleBlockProperties()
	{
		this.changeMode();
	}
        
        public void handleCompareBlock()
	{
		this.changeMode();
	}


	public void handleBlockRename()
	{
		this.changeMode();
	}

	public void handleSaveBlockAs(short blockID, short blockType)
	{
		this.changeMode();
	}

	public void handleProjectProperties()
	{

		this.changeMode();
		Application.instance().getAppOperationMode();
		// Checked again because changeMode may have failed; the project properties dialog opens
		// only once FS mode is on.
		if (AppOperationMode.FSmode.getState())
		super.handleProjectProperties();

	}

	public void handleNewBlock()
	{

		this.changeMode();
		Application.instance().getAppOperationMode();
		if (AppOperationMode.FSmode.getState())
		((PGMainFrame)PGMainFrame.instance()).createBlock();

	}

	public void handleNewVT()
	{

		this.changeMode();
		Application.instance().getAppOperationMode();
		if (AppOperationMode.FSmode.getState())
		((PGMainFrame)PGMainFrame.instance()).createVT();

	}
	public void execute()
	{

		// The node comes from the project structure tree's selection, not from the caller.
		PGTreeNode node = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();

		// Only block and variable-table nodes trigger the switch here; other nodes switch only
		// when they are the symbol node below.
		if (node instanceof PGBlockNode  || node instanceof PGVarTableNode)
		this.changeMode();

     	// If Customer wants to Open the symbol table in FS mode

	    String symbolNodeName = PilzResourceManager.instance().getResourceString("BROW_NAME_SYMBOL");
		// The name is compared with the localized resource text, so the match follows the current
		// language resources.
		if (node.getName().equals(symbolNodeName))
		{
				this.changeMode();

				Application.instance().getAppOperationMode();
				if (AppOperationMode.FSmode.getState())
				((PGMainFrame)PGMainFrame.instance()).handleOpenSymbolTable();
		}
	 }

	/**
	 * Tries to change the mode to FS mode if it is necessary.
	 */
	private void changeMode()
	{
		Application.instance().getAppOperationMode();
		// Already being in FS mode makes this a no-op, so handlers may call it repeatedly.
		if (!AppOperationMode.FSmode.getState())
		{
			// If REWIRE not running, change mode to Safe
			if (PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState())
			{
				Application.instance().getAppOperationMode();
				// The mode only changes on this branch; the other branch leaves it off and only
				// warns.
				AppOperationMode.FSmode.setState(true);
			}
			else
				// we need to inform that change mode cannot be performed because the REWIRE is running
				Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PG_CANNOT_CHANGE_MODE"), Application.instance().getDialogTitle(), JOptionPane.WARNING_MESSAGE);
		}
	}

};
