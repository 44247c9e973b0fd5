/*
 * Declares the popup-menu actions the workspace can request on top of the shared set from
 * ICommonActionFactory, and keeps one lazily created factory for the whole application. Callers
 * get the factory through SingleTon.getInstance and then ask it for individual actions.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;

import org.eclipse.jface.action.IAction;

public interface IPopupActionFactory extends ICommonActionFactory
{
   IAction getFindReplaceAction();

   IAction getFindElementIDsAction();

   IAction getFindHardwareIOsAction();

   IAction getFindDiagnosticPointsAction();

   IAction getFindConnectionPointsAction();

   IAction getFindTestPulsesAction();

   IAction getFindMacrosAction();

   IAction getFindFeedbackLoopsAction();

   IAction getFindProgramConnectorsAction();

   IAction getCreateCustomBlockAction(UserDefinedBlock instance);

   IAction getCreateOpenMacroAction();

   IAction getCreateClosedMacroAction();

   IAction getAddAnalogWatchListEntryAction();

   /**
    * The int position and the GridPosition are both handed on unchanged by PopupActionFactory to
    * DeleteFromWatchListAction.
    */
   IAction getDeleteAnalogWatchListEntryAction(int analogEntryPosition, GridPosition analogEntryPosition2);

   IAction launchPNOZMultiConfigurator(String projectName);

   IAction launchPNOZmultiNetworkEditor();

   IAction launchPASmotionConfigurator(String projectName);

   IAction debugModeRunAction();

   IAction debugModeSuspendAction();

   IAction debugModeRunOneCycleAction();

   IAction debugModeResetAllForcings();

	/**
	 * The one PopupActionFactory of the application, created on first use.
	 */
	public static class SingleTon {
		/**
		 * Stays null until getInstance is first called.
		 */
		private static IPopupActionFactory _instance;

		/**
		 * Builds a PopupActionFactory on the first call and returns that same object on later
		 * calls, so every caller shares its cached find-and-replace action.
		 */
		public static IPopupActionFactory getInstance() {
			if (_instance == null)
				_instance = new PopupActionFactory();
			return _instance;
		}
	}
}
