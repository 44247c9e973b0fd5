/*
 * Lets the user undo a partial rewire. After a yes/no prompt, it queues an undo command on the
 * shared worker thread and shows a progress view. The command runs the undo through RewireLogic
 * with a listener that feeds percentages into that view. On success it appends a rejected entry to
 * the rewire log. The progress view field is shared between the controller and its inner classes.
 */
package com.dravera.ie.iec.gui.rewire.facade;

import com.dravera.ie.iec.gui.common.applicationuicomponents.IProgress;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.middletiermodel.IPercentageListener;

public class RewireController implements IRewireController
{
	//-----------------------------------------------------------------------------------
	//   PUBLIC
	//-----------------------------------------------------------------------------------
	/**
	 * Undo partial rewire
	 */
	public boolean undoPartialRewire()
	{
		// The progress view is created before the prompt and replaces any earlier one, but it is
		// shown only if the user agrees.
		_progressView = UIComponentFactory.get().getProgressView(ResUtils.getResString("UNDO_REWIRE_TITLE"),ResUtils.getResString("UNDO_REWIRE"));
		boolean out = false;
		out = UIComponentFactory.get().getMessageBox().yesNoPrompt(ResUtils.getResString("DO_YOU_WISH_TO_UNDO_INVALID_REWIRE"));
		if(out)
		{
			//-------------------------------------------------------------------------------
			// add the command to the workerthread
			//-------------------------------------------------------------------------------
			WorkerThread.getSoleInstance().addCommand(new UndoCommand());
			_progressView.showView();
		}
		// The result is the user's answer, not whether the undo succeeded, since the undo runs
		// later on the worker thread.
		return out;
	}
	//-----------------------------------------------------------------------------------
	//   PRIVATE
	//-----------------------------------------------------------------------------------
	class ProgListener implements IPercentageListener
	{
		/**
		 * Always returns true after forwarding the percentage.
		 */
		public boolean SetProgress(short percentage)
		{
			_progressView.setProgress(percentage);
			return true;
		}
	}
	class UndoCommand implements ICommand
	{
		public void execute()
		{
			// The rejected entry is written only when the undo reports success.
			if(RewireLogic.instance().undo(new ProgListener()))
				ILogStore.SingleTon.instance().writeRewireRejectedToLogFile();
		}
	}
	private IProgress _progressView = null;
}
