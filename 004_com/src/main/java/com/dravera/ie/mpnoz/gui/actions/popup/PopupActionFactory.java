/*
 * Builds the JFace actions for the workspace popup menus. Most getters create a new action on each
 * call, and many also keep it in a field; only the find-and-replace action is created once and
 * then reused. The annotation getters read the current selection when called and cast it, so they
 * rely on the selected cell and its type being GUI block classes.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeResetAllForcings;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeRunAction;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeRunOneCycleAction;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeSuspendAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;

import org.eclipse.jface.action.IAction;

public class PopupActionFactory implements IPopupActionFactory
{
   /**
    * Each field holds the action its getter built most recently; only _findReplaceAction is
    * returned again on later calls.
    */
   private IAction _cutAction;
   private IAction _copyAction;
   private PasteAction _pasteAction;
   private InsertElementAction _insertElementAction;
   private IAction _deleteAction;
   private IAction _addToWatchListAction;
   private IAction _deleteFromWatchListAction;
   private IAction _findReplaceAction;
   private IAction _findElementIDsAction;
   private IAction _findHardwareIOsAction;
   private IAction _findDiagnosticPointsAction;
   private IAction _findConnectionPointsAction;
   private IAction _findTestPulsesAction;
   private IAction _findMacrosAction;
   private IAction _findFeedbackLoopsAction;
   private IAction _findProgramConnectorsAction;
   private IAction _propertiesAction;
   private IAction _activateAction;

   @Override
   public IAction getIOPropertiesAction(int pageNumber, int blockNumber)
   {
      // Not cached; a new action is built for the given page and block number on each call.
      return new IOPropertiesAction(pageNumber, blockNumber);
   }

   @Override
   public IAction getCutAction()
   {
      // A new cut action on every call replaces the one kept before.
      _cutAction = new CutAction();
      return _cutAction;
   }

   @Override
   public IAction getCopyAction()
   {
      _copyAction = new CopyAction();

      return _copyAction;
   }

   @Override
   public IAction getDeleteAction()
   {
      _deleteAction = new DeleteAction();
      return _deleteAction;
   }

   @Override
   public IAction getPasteAction(int xPos, int yPos)
   {
      // The constructor already stores this position, so setLocation writes the same values a
      // second time.
      _pasteAction = new PasteAction(xPos, yPos);
      _pasteAction.setLocation(xPos, yPos);
      return _pasteAction;
   }

   @Override
   public IAction getInsertElementAction(GUICell cell)
   {
      _insertElementAction = new InsertElementAction(cell);
      return _insertElementAction;
   }

   @Override
   public IAction getFindReplaceAction()
   {
      // Built on the first request and then shared by every later caller. Because the singleton
      // holds one factory, the application works with one find-and-replace action.
      if (_findReplaceAction == null)
      {
         FindAction findRplAction = new FindAction();
         _findReplaceAction = findRplAction;
      }
      return _findReplaceAction;
   }

   @Override
   public IAction getPropertiesAction()
   {
      _propertiesAction = new PropertiesAction();
      return _propertiesAction;
   }

   @Override
   public IAction getActivateAction()
   {
      _activateAction = new ActivateAction();
      return _activateAction;
   }

   @Override
   public IAction getCreateCustomBlockAction(UserDefinedBlock user)
   {
      // A new action is built for the given user-defined block on each call.
      return new CreateCustomBlockAction(user);
   }

   @Override
   public IAction getFindConnectionPointsAction()
   {
      // Each find getter builds a FindCrossReferenceAction; they differ only in the
      // CrossReferenceType passed, here CONNECTION_POINT.
      _findConnectionPointsAction = new FindCrossReferenceAction(CrossReferenceType.CONNECTION_POINT);
      return _findConnectionPointsAction;
   }

   @Override
   public IAction getFindDiagnosticPointsAction()
   {
      _findDiagnosticPointsAction = new FindCrossReferenceAction(CrossReferenceType.DIAGNOSTIC_POINT);
      return _findDiagnosticPointsAction;
   }

   @Override
   public IAction getFindElementIDsAction()
   {
      _findElementIDsAction = new FindCrossReferenceAction(CrossReferenceType.ELEMENT_ID);
      return _findElementIDsAction;
   }

   @Override
   public IAction getFindHardwareIOsAction()
   {
      _findHardwareIOsAction = new FindCrossReferenceAction(CrossReferenceType.HARDWARE_IO);
      return _findHardwareIOsAction;
   }

   @Override
   public IAction getFindTestPulsesAction()
   {
      _findTestPulsesAction = new FindCrossReferenceAction(CrossReferenceType.TEST_PULSE);
      return _findTestPulsesAction;
   }

   @Override
   public IAction getFindMacrosAction()
   {
      // Macros and feedback loops use the MACROS and LOOPS constants respectively.
      _findMacrosAction = new FindCrossReferenceAction(CrossReferenceType.MACROS);
      return _findMacrosAction;
   }

   @Override
   public IAction getFindFeedbackLoopsAction()
   {
      _findFeedbackLoopsAction = new FindCrossReferenceAction(CrossReferenceType.LOOPS);
      return _findFeedbackLoopsAction;
   }

   @Override
   public IAction getFindProgramConnectorsAction()
   {
      _findProgramConnectorsAction = new FindCrossReferenceAction(CrossReferenceType.PROGRAM_CONNECTORS);
      return _findProgramConnectorsAction;
   }

   @Override
   public IAction getCreateOpenMacroAction()
   {
      // The open and closed macro actions are built fresh on each call and not stored.
      return new CreateOpenMacroAction();
   }

   @Override
   public IAction getCreateClosedMacroAction()
   {
      return new CreateClosedMacroAction();
   }

   @Override
   public IAction getCreateAnnotationAction()
   {
      // Casts the selected cell to GUIBlock, so selecting a cell of another class throws
      // ClassCastException, while no selection passes null to the action.
      GUIBlock cell = (GUIBlock) MPNOZFrame.getWorkspaceManager().getSelectionController().getSelectedCell();
      return new CreateCreateAnnotationAction(cell);
   }

   @Override
   public IAction getShowHideAnnotationAction()
   {
      // Calls getType() on the selected cell, so a selection is required, and the type must be a
      // GUIBlockType or the cast fails.
      GUIBlockType blockType = (GUIBlockType) MPNOZFrame.getWorkspaceManager().getSelectionController().getSelectedCell().getType();
      return new CreateShowHideAnnotationAction(blockType);
   }

   @Override
   public IAction getDeleteAnnotationAction()
   {
      // Has the same requirement as the show/hide getter: a selected cell whose type is a
      // GUIBlockType.
      GUIBlockType blockType = (GUIBlockType) MPNOZFrame.getWorkspaceManager().getSelectionController().getSelectedCell().getType();
      return new CreateDeleteAnnotationAction(blockType);
   }

   @Override
   public IAction launchPNOZmultiNetworkEditor()
   {
      // Each launch getter returns a new, unstored action; the two configurator launches carry the
      // given project name, which their run methods resolve to a file.
      return new LaunchPNOZmultiNetworkEditorAction();
   }

   @Override
   public IAction launchPNOZMultiConfigurator(String projectName)
   {
      return new LaunchPNOZMultiConfiguratorInstance(projectName);
   }

   @Override
   public IAction launchPASmotionConfigurator(String projectName)
   {
      return new LaunchPASmotionConfiguratorInstance(projectName);
   }

   @Override
   public IAction getAddAnalogWatchListEntryAction()
   {
      // The project's current program is read when this getter is called, not when the action
      // later runs.
      _addToWatchListAction = new AddToWatchListAction(MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram());
      return _addToWatchListAction;
   }

   @Override
   public IAction getDeleteAnalogWatchListEntryAction(int analogEntryPosition, GridPosition watchListPosition)
   {
      // Both positions go into the new action as given, with no check or conversion here.
      _deleteFromWatchListAction = new DeleteFromWatchListAction(analogEntryPosition, watchListPosition);
      return _deleteFromWatchListAction;
   }

   @Override
   public IAction debugModeRunAction()
   {
      // The four debug-mode getters each return a new action on every call, and none is kept by
      // the factory.
      return new DebugModeRunAction();
   }

   @Override
   public IAction debugModeSuspendAction()
   {
      return new DebugModeSuspendAction();
   }

   @Override
   public IAction debugModeRunOneCycleAction()
   {
      return new DebugModeRunOneCycleAction();
   }

   @Override
   public IAction debugModeResetAllForcings()
   {
      return new DebugModeResetAllForcings();
   }
}
