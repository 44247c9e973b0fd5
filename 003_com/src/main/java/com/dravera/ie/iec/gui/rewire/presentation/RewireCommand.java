package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.rewire.facade.RewireLogic;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Command for performing rewire on blocks.
 * 
 */
class RewireCommand implements ICommand {
	/**
	 * Every collaborator is passed in by RewireDialog.processRewireAction; execute() overwrites
	 * _blocks with the result of closing them, so the same vector can be handed back to
	 * reopenBlocks.
	 */
	private final RewireDialog _dialog;
	private RewireProgress _progress;
	private blockVector _blocks;
	private RewireMediator _mediator;
	
	public RewireCommand(RewireDialog dialog, RewireProgress progress, blockVector blks, RewireMediator mediator) {
		_progress = progress;
		_dialog = dialog;
		_blocks = blks;
		_mediator = mediator;
	}
	
	/**
	 * The order is freeze, close blocks and tables, back up, rewire, reopen, then restart the
	 * image. Reopening always runs, whether the backup or rewire failed or not, so the desktop is
	 * never left with blocks closed.
	 */
	public void execute() {
		//Make sure the image is frozen whilst closing all these blocks
		//just in case the user changes the block later!
		PGMainFrame.getDesktop().freezeImage();
		// closeBlocks returns the block set to reopen later. Keeping that result rather than the
		// original selection makes reopenBlocks restore exactly what was closed.
		_blocks = PGMainFrame.getDesktop().closeBlocks(_blocks, new StartupListener(_progress));
		
		boolean reopenAllocationTable=false;
		boolean reopenDiagnosticTable=false;
		
		//If it's affecting the symbol table close it.
		if(_dialog.isSymbolTableRewired())
		{
			// The tables are only closed when the symbol table is being adapted. The returned
			// flags record whether each one was open, so only those are reopened.
			reopenAllocationTable = PGMainFrame.getDesktop().closeAllocationTable();
			reopenDiagnosticTable = PGMainFrame.getDesktop().closeDiagnosticTable();
		}
		
		//Back up before rewiring
		boolean success = RewireLogic.instance().backup() == 0;	// 0: no error

		// The rewire is never attempted without a successful backup.
		if(success) {
			success = RewireLogic.instance().rewire(_progress);
			// When the rewire is cancelled, the accept dialog is dropped and the rewire dialog
			// becomes current again, so the progress dialog returns to it.
			if ( !success ) { //Assume the action was cancelled
				((JDialog)_mediator.getCurrentDialog()).dispose();
				_mediator.setCurrentDialog(_dialog);
				_progress.setNextDialog(_dialog);				
			}
			// This is set after any rewire attempt, even a cancelled one, because blocks may
			// already have been modified.
			PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);
		} else {
			//restore original dialog
			((JDialog)_mediator.getCurrentDialog()).dispose();
			_mediator.setCurrentDialog(_dialog);
			_progress.setNextDialog(_dialog);
			_progress.setMessage(ResUtils.getResString("CANCELLING_REWIRE"));
			_dialog.showBackUpFailed();
			// Forcing progress to 100 lets the progress dialog finish after the backup failure,
			// instead of waiting on a rewire that never ran.
			_progress.SetProgress((short)100);
		}
		
		if(reopenAllocationTable)
			PGMainFrame.getDesktop().reopenAllocationTable();
		if(reopenDiagnosticTable)
			PGMainFrame.getDesktop().reopenDiagnosticTable();
			
		PGMainFrame.getDesktop().reopenBlocks(_blocks, new FinishupListener(_progress));
		
		// Restarting the image is deferred to the event thread, so it runs after the reopen work
		// that is already queued.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PGMainFrame.getDesktop().restartImage();	
			}
		});
	}
}
