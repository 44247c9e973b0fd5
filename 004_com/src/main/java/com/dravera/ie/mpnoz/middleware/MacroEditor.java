/*
 * Applies each diagram edit (add, remove, connect, update, move, cut, paste) to the project's
 * current macro table, then either accepts the result or rolls it back. Most editing methods first
 * snapshot the block list with getBackupOfBlock, call the table operation, and run the flag
 * consistency check, with loop detection added for connections, block updates and pastes. On
 * rejection they restore the snapshot, copy the table's messages into the project and keep the
 * previous saved flag. On acceptance most of them refresh the table's project macro validator and
 * call modelChanged(false). modelChanged recomputes the macro's error flag, stores a language
 * backup and notifies every registered listener.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Block diagram model backed by the project's current macro table.
 */
public class MacroEditor extends ProjectContext implements BlockDiagramModel {

	/**
	 * Notified at the end of each modelChanged call; being a HashSet, a listener added twice is
	 * held and notified once, in no defined order.
	 */
	private final Set<ModelListener> _modelListeners = new HashSet<ModelListener>();
	/**
	 * Successful edits clear this through modelChanged(false), while rejected edits pass its
	 * current value back so a refused edit never marks the diagram unsaved.
	 */
	private boolean _isSaved;

	public MacroEditor(ProjectManager proj) {
		super(proj);
	}

	@Override
	public boolean addBlock(TableBlock2 block) {
		// Restore point for undoMacroTable if the table refuses the block or the flag check fails
		// afterwards.
		List<TableBlock2> blocks = getBackupOfBlock();
		// Because of short-circuiting, validationChecks runs only when the table accepted the
		// block.
		if (theProject._currMacroTable.addBlock(block) && validationChecks()) {
			updateMacroValidatorInEditor();
			modelChanged(false);
			return true;
		}
		theProject._currMacroTable.undoMacroTable(blocks);
		// Copies the table's messages and their count into the project so the rejection reason is
		// shown.
		theProject.setMessages(theProject._currMacroTable.getMessages(), theProject._currMacroTable.getMessageCount(), 1);
		modelChanged(isEditorSaved());
		return false;
	}

	@Override
	public boolean removeBlocks(List<TableBlock2> blocks,
			byte connectedElements, boolean skipConfirmation) {
		List<TableBlock2> backupOfBlock = getBackupOfBlock();
		boolean success = theProject._currMacroTable.removeBlocks(blocks,
				connectedElements, skipConfirmation);
		// The flag check runs only after a successful removal; either failure restores the
		// snapshot.
		if (success && validationChecks()){
			updateMacroValidatorInEditor();
			modelChanged(false);
		} else {
			theProject._currMacroTable.undoMacroTable(backupOfBlock);
			modelChanged(isEditorSaved());
			success = false;
		}
		return success;
	}

	@Override
	public boolean addConnection(TableBlock2 block1, TableBlock2 block2,
			byte connector1, byte connector2) {
		List<TableBlock2> blocks = getBackupOfBlock();
		boolean result = theProject._currMacroTable.addConnection(block1, block2, connector1, connector2);
		boolean loopDetected = false;
		if (!result){
			theProject.setMessages(theProject._currMacroTable.getMessages(), theProject._currMacroTable.getMessageCount(), 1);
		} else {
			// A loop can only form between logic block elements, so loop detection is skipped for
			// any other pair.
			if(block1.isLogicBlockElement() && block2.isLogicBlockElement()){
				loopDetected = LoopDetector.hasLoop(theProject._currMacroTable);
				if (loopDetected) {
					theProject._currMacroTable.setMessage(MPNOZResourceManager.instance().getResourceString("ADD_CONNECTION_MSG"));
				}
			}
		}
		theProject.setMessages(theProject.getMessages(), 0, 1);
		// Rejects on any of three causes; for example, linking two logic blocks into a cycle sets
		// loopDetected, so the snapshot is restored and false is returned without running the flag
		// check.
		if(loopDetected || !result || !validationChecks()) {
			theProject._currMacroTable.undoMacroTable(blocks);
			theProject.setMessages(theProject._currMacroTable.getMessages(), theProject._currMacroTable.getMessageCount(),
			1);
			modelChanged(isEditorSaved());
			return false;
		} else {
			if(result) {
				updateMacroValidatorInEditor();
				modelChanged(false);
			}
			return result;
		}
	}
	@Override
	public boolean removeConnection(TableBlock2 block, boolean disconnectLeft,
			byte connectorNumber) {
		List<TableBlock2> blocks = getBackupOfBlock();
		boolean success = theProject._currMacroTable.removeConnection(block, disconnectLeft, connectorNumber);
		if (success && validationChecks()){
			updateMacroValidatorInEditor();
			modelChanged(false);
		} else {
			theProject._currMacroTable.undoMacroTable(blocks);
			modelChanged(isEditorSaved());
			success = false;
		}

		return success;
	}

	@Override
	public boolean updateBlock(TableBlock2 block) {
		List<TableBlock2> blocks = getBackupOfBlock();
		boolean loopDetected = false;
		boolean success = theProject._currMacroTable.updateBlock(block);
		// If there is any impact with loops check for loop
		if (success && block.isLogicBlockElement()){
			loopDetected = LoopDetector.hasLoop(theProject._currMacroTable);
			if (loopDetected){
				theProject.setMessage(MPNOZResourceManager.instance().getResourceString("ADD_CONNECTION_MSG"));
			}
		}
		// Accepts only if the update succeeded, created no loop and passed the flag check, which
		// runs last and only when the first two hold.
		if (!(success && !loopDetected && validationChecks())){
			theProject._currMacroTable.undoMacroTable(blocks);
			theProject.setMessages(theProject._currMacroTable.getMessages(), theProject._currMacroTable.getMessageCount(), 1);
			modelChanged(isEditorSaved());
		} else {
			updateMacroValidatorInEditor();
			modelChanged(false);
			return true;
		}
		return false;
	}

	/**
	 * @return a copy of the list of table blocks from the macrotable
	 */
	public List<TableBlock2> getBackupOfBlock() {
		// The table builds the copy from its live list, so later edits to the live list leave this
		// snapshot as a valid restore point.
		final List<TableBlock2> blocks = theProject._currMacroTable.getBlocks();
		return theProject._currMacroTable.getCopyOfBlockList(blocks);
	}

	public boolean moveBlock(List<TableBlock2> blocks, int xdistance,
			int ydistance, int inmovement) {
		List<TableBlock2> backupOfBlock = getBackupOfBlock();
		// Unlike the other accepted edits, a successful move does not refresh the macro validator.
		if (theProject._currMacroTable.moveBlock(blocks, xdistance, ydistance,
				inmovement) && validationChecks()){
			modelChanged(false);
			return true;
		}
		theProject._currMacroTable.undoMacroTable(backupOfBlock);
		theProject.setMessages(theProject._currMacroTable.getMessages(), theProject._currMacroTable.getMessageCount(), 1);
		modelChanged(isEditorSaved());
		return false;

	}

	@Override
	public boolean canPaste(int guiAnchorX, int guiAnchorY) {
		return theProject._currMacroTable.canPaste(guiAnchorX, guiAnchorY);
	}

	@Override
	public boolean cutBlocks(List<TableBlock2> blocks) {
		// No snapshot is taken here; on failure the table is left as cutBlocks and the flag check
		// leave it, and only the listeners are notified with the previous saved flag.
		boolean success = theProject._currMacroTable.cutBlocks(blocks);
		if (success && validationChecks()){
			updateMacroValidatorInEditor();
			modelChanged(false);
		} else {
			modelChanged(isEditorSaved());
			success = false;
		}
		return success;
	}

	@Override
	public boolean copyBlocks(List<TableBlock2> blocks) {
		return theProject._currMacroTable.copyBlocks(blocks);
	}

	@Override
	public IPasteResult pasteBlocks(int guiAnchorX, int guiAnchorY) {
		List<TableBlock2> blocks = getBackupOfBlock();
		IPasteResult pasteResult = theProject._currMacroTable.pasteBlocks (guiAnchorX, guiAnchorY);

		// A refused paste or a failed flag check restores the snapshot and reports the table's
		// messages with their count.
		if (pasteResult.getResult() == false || validationChecks() == false) {
			theProject._currMacroTable.undoMacroTable(blocks);
			// get soft messages
			final String[] messages = theProject._currMacroTable.getMessages();

			theProject.setMessages(messages, theProject._currMacroTable.getMessageCount(), 1);
			modelChanged(isEditorSaved());
		} else {
			theProject.setMessages(theProject._currMacroTable.getMessages(), 0, 1);
			// Every successful paste is checked for loops, whatever kinds of blocks were pasted.
			final boolean hasLoop = LoopDetector.hasLoop(theProject._currMacroTable);

			if (hasLoop) {
				// Restores the snapshot by refilling the live block list directly, then marks the
				// result as failed without a positional error so callers can tell this refusal
				// from a placement problem.
				theProject._currMacroTable.getBlocks().clear();
				theProject._currMacroTable.getBlocks().addAll(blocks);
				pasteResult.setPositionalError(false);
				pasteResult.setResult(false);

				theProject.setMessages(theProject.getMessages(), 0, 1);
				modelChanged(isEditorSaved());
			} else {
				// In this branch the paste result is always true, so the validator refresh and
				// unsaved state always follow.
				if (pasteResult.getResult()) {
					updateMacroValidatorInEditor();
					modelChanged(false);
				}
			}
		}
		return pasteResult;
	}

	public boolean existsBlock(int guiX, int guiY) {
		return theProject._currMacroTable.existsBlock(guiX, guiY);
	}

	@Override
	public List<TableBlock2> getBlocks(){
		return theProject._currMacroTable.getBlocks();
	}
	@Override
	public int getReservedFlagsCount() {
		return theProject._currMacroTable.getReservedFlagsCount();
	}

	@Override
	public int getUsedFlagConnectorCount() {
		return theProject._currMacroTable.getUsedFSFlagConnectorCount();
	}

	@Override
	public int getMaxNumOfFlags() {
		return theProject._currMacroTable.getMaxNumOfFSFlags();
	}

	@Override
	public boolean validateConnection(
			TableBlock2 block1,
			TableBlock2 block2,
			byte connector1,
			byte connector2) {
		boolean result = false;
		// Validation is delegated to the first block; on failure the messages come from that
		// block's own table manager, not from the project's current table.
		result = block1.validateConnection(block2, connector1, connector2);

		if (result == false) {
			//add error message to message box
			ProgramTableManager tm;
			tm = block1.getBlockManager().getTableManager();
			theProject.setMessages(tm.getMessages(), tm.getMessageCount(), 1);
		}
		return result;
	}

	@Override
	public boolean addMacroData(MacroData macroData) {

		boolean isSuccess;
		EList<?> blocks =macroData.getBlocks();
		isSuccess = true;
		// The macro data is set even when nothing is opened; a null or empty block list leaves
		// isSuccess true, and no listener is notified.
		theProject._currMacroTable.setMacroData(macroData);
		if ((blocks != null) && (blocks.size() > 0)) {
			isSuccess = theProject._currMacroTable.openMacroInEditor(macroData).getResult();
		}
		return isSuccess;
}

	@Override
	public boolean addProjectMacroData(MacroData macroData,
			List<TableBlock2> projectMacro) {
		boolean isSuccess;
		isSuccess = true;
		theProject._currMacroTable.setMacroData(macroData);
		// Same pattern as addMacroData, but the blocks to open come from the separate projectMacro
		// list.
		if ((projectMacro != null) && (projectMacro.size() > 0)) {
			isSuccess = theProject._currMacroTable.openProjectMacroInEditor(macroData, projectMacro);
		}
		return isSuccess;
	}

	@Override
	public void addModelListener(ModelListener modelListener) {
		_modelListeners.add(modelListener);
	}

	@Override
	public void removeModelListener(ModelListener modelListener) {
		_modelListeners.remove(modelListener);
	}
	@Override
	public void modelChanged(boolean isSaved) {
		// The saved flag is set before listeners run so they read the new state.
		setEditorSaved(isSaved);
		// Update the error flag on a copy of the macro data from the current blocks
		final MacroData ed = EcoreUtil.copy(theProject._currMacroTable.getMacroData());
		// For example, a diagram where one block has two unconnected connectors makes
		// checkIfProblemsExist return true, so the copy is marked as containing errors.
		ed.setContainsErrors(checkIfProblemsExist());
		theProject._currMacroTable.setMacroData(ed);

		// The cast requires the table's block manager to be a MacroBlockManager2; its description
		// key is what gets backed up for a later cancel.
		LanguageDataManager.getInstance().storeMacroBackupDataForCancelling(
				((MacroBlockManager2) theProject._currMacroTable.getBlockManager()).getMacroDescriptionTranslationKey());
		for (ModelListener modelListener : _modelListeners) {
			modelListener.modelChanged();
		}
	}
	/**
	 * Iterates through all blocks of this macro and checks if there is a
	 * missing connection. If yes, it returns true, otherwise false.
	 *
	 * @return true if there are not connected connectors
	 */
	public boolean checkIfProblemsExist() {
		// Returns at the first block with any missing connector; an empty diagram yields false.
		for (TableBlock2 block2 : getBlocks()) {
			if (block2.getGUIMissingConnectorAmount() > 0) {
				return true;
			}
		}
		return false;
	}

	public int getGuiYCoord(int xpos, int ypos) {
		return theProject._currMacroTable.getGuiYcoord(xpos, ypos);
	}

	public boolean isBurnerElementConnectionValid(TableBlock2 block1,
			TableBlock2 block2, byte connector1, byte connector2) {
		return theProject._currMacroTable.isBurnerElementConnectionValid(block1, block2, connector1, connector2);
	}

	public boolean isPVISOnCounterBlocksSupported() {
		boolean isPVISOnCounterBlocksSupported = theProject._currMacroTable
				.isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE);
		return isPVISOnCounterBlocksSupported;
	}

	@Override
	public boolean isNewLogicBlkWithNegationSupported() {
		return theProject._currMacroTable.isNewLogicBlkWithNegationSupported();
	}

	@Override
	public List<String> getAvailableMacroInputList() {
		return theProject._currMacroTable.getAvailableMacroInputList();
	}

	@Override
	public List<String> getAvailableMacroOutputList() {
		return theProject._currMacroTable.getAvailableMacroOutputList();
	}

	public boolean isEditorSaved() {
		return _isSaved;
	}

	public void setEditorSaved(boolean editorSaved) {
		this._isSaved = editorSaved;
	}

	@Override
	public boolean updateMacroData(MacroData newMacroData) {
		theProject._currMacroTable.setMacroData(newMacroData);
		modelChanged(false);
		return true;
	}

	public int getNumMissingConnections() {
		return theProject._currMacroTable.getGUIMissingConnectorAmount();
	}

	/**
	 * Checks the flag consistency of the current macro table.
	 *
	 * @return boolean
	 */
	private boolean validationChecks() {
		// Shared acceptance test for every editing method above; a false result makes the caller
		// roll back.
		return theProject._currMacroTable.checkFlagConsistency();
	}

	@Override
	public List<Byte> getUnusedMacroDiagnosticBitNumbers() {
		return theProject._currMacroTable.getUnusedMacroDiagnosticBitNumbers();
	}

	@Override
	public void setActiveProjectLanguage(String language, boolean isProject) {

		// With no current macro table the call does nothing, and listeners are not notified.
		if(theProject._currMacroTable == null) {
			return;
		}

		// Project data is updated in the new language only when the table reports that the
		// language was set.
		if(theProject._currMacroTable.setActiveProjectLanguage(language)) {
			theProject._currMacroTable.updateProjectDataWithActiveLanguage(
					language);
		}

		MacroAccessType macroAccess = theProject._currMacroTable.getMacroData().getAccess();
		// A project-wide language change keeps the saved flag; otherwise only a saved,
		// write-protected macro keeps it, and any other macro is marked unsaved.
		if (isProject) {
			this.modelChanged(isEditorSaved());
		} else if(isEditorSaved() && macroAccess.isWriteProtected()) {
			// saved write-protected macro data keeps its saved state
            this.modelChanged(isEditorSaved());
        } else{
			this.modelChanged(false);
		}

	}

	public void resetLibraryMacroWithOriginalTransationKeysForCancel() {
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		String activeLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		// Each block's equipment text is re-read from its own translation key in the active
		// project language, so in-editor text edits are dropped.
		for (TableBlock2 block : getBlocks()) {
			String key = block.getEquipmentIdTranslationKey();
			String text = languageDataManager.getTextStringForUniqueIdAndLanguage(key, activeLanguageTag);
			block.setEquipmentIdAndTranslationKey(text, key);
		}
		((MacroBlockManager2) theProject._currMacroTable.getBlockManager())
				.setMacroDescriptionTranslationKey(languageDataManager.getMacroEditorDescriptionKeyBackup());
	}

	private void updateMacroValidatorInEditor() {
		ProjectMacroValidator validator = theProject._currMacroTable.getBlockManager().getMacroValidatorInEditor();
		// Called only after accepted edits, so the validator handed to the table is always marked
		// as a safe data change.
		validator.setSafeDataChange(true);
		theProject._currMacroTable.setProjectMacroValidator(validator);
	}


}
