package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.fs.view.UnitFS;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETUnitFS;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.snapshot.WorkspaceSnapShot;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;

import java.io.File;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;

public class MainFrame extends SWTApplicationFrame implements Observer {

	// Menu Module
	/**
	 * Invokes the "FS Properties" Wizard for all the modules.
	 */
	public void handleFSModulesProperties() {
		try {

			// 1. change to Tree View
			WorkspaceController.getInstance().setModuleView(false);
			// 2. invoke the wizard for FS properties
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
				Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
				new PROFINETUnitFS(_shell, unit, true);

			} else {
				Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
				new UnitFS(_shell, unit);
			}

		} catch (Exception e) {
			// Any failure while switching the view or opening the wizard is logged at level 4 and
			// otherwise ignored.
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleFSModulesProperties()",
					StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
	}

	/**
	 * Returns true as soon as one FS module with an output block has an AND setting on any output
	 * that disagrees with its ST write flag. For example, three outputs with AND set only on
	 * output 2 and ST write false give true. Modules without IO or without an output block are
	 * skipped.
	 */
	private boolean checkIfStWriteAndingDifferent() {
		boolean stWriteAndingDifferent = false;
		Module[] modules = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getModule();
		for (Module m : modules) {
			if (m.getType().equals(ModuleType.FS.toString())) {
				if (m.getModuleChoice().getIo() != null) {
					Output output = m.getModuleChoice().getIo().getOutput();
					if (output != null) {
						int numOutputs = output.getNumOutputs();
						boolean andingSet = false;
						for (int j = 0; j < numOutputs; j++) {
							if (output.getOutputFSConfig(j).getAnding()) {
								andingSet = true;
								break;
							}
						}
						boolean stWriteSet = output.getSTWrite();
						if (andingSet != stWriteSet) {
							stWriteAndingDifferent = true;
							break;
						}
					}
				}
			}
		}
		return stWriteAndingDifferent;
	}

	private boolean checkModuleIfStWriteAndingDifferent(Module module) {
		boolean stWriteAndingDifferent = false;

		// These four device ids always yield false without looking at the outputs. The
		// non-short-circuit | evaluates all four comparisons, which has the same result as ||.
		boolean isWlanModule = (module.getDeviceId() == 0x0801)
				| (module.getDeviceId() == 0x0800)
				| (module.getDeviceId() == 0x0802)
				| (module.getDeviceId() == 0xC02);

		// these device types are not checked
		if (isWlanModule) {
			return stWriteAndingDifferent;
		}

		// Unlike the workspace-wide check, this assumes the module choice has an IO part. Only a
		// null output block is tolerated.
		Output output = module.getModuleChoice().getIo().getOutput();
		if (output != null) {
			int numOutputs = output.getNumOutputs();
			boolean andingSet = false;
			for (int j = 0; j < numOutputs; j++) {
				if (output.getOutputFSConfig(j).getAnding()) {
					andingSet = true;
					break;
				}
			}
			boolean stWriteSet = output.getSTWrite();
			// Any single output with AND set counts as "AND set". The result is true only when
			// that disagrees with the ST write flag.
			if (andingSet != stWriteSet) {
				stWriteAndingDifferent = true;
			}
		}
		return stWriteAndingDifferent;
	}

	/**
	 * This handler has an empty body.
	 */
	public void handleBaseCRail() {

	}

	public void handleNarrowKompaktModuleConnector() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// The handler acts only on an actual change, so repeating the current selection neither
		// redraws nor marks the project unsaved.
		if (!mod.getKompaktModuleConnector().getIsNarrowConnectorSelected()) {
			mod.getKompaktModuleConnector().setIsNarrowConnectorSelected(true);
			mod.setCompactConnectorType(0);
			TableTreeController.getSelectedDevice().setModule(mod);
			// Module positions are 1-based while workspace modules are indexed from 0, so position
			// 1 maps to index 0.
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			// In these handlers the first argument always matches the new C-rail state. The int is
			// 0 for the compact and digital variants, 1 for base module 1 and 2 for base module 2.
			// The last argument is true only in the C1 handler.
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			// A validation failure is only logged. The change is kept and the project is still
			// marked unsaved.
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(),
						"handleNarrowKompaktModuleConnector", StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}

	}

	public void handleWideKompaktModuleConnector() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		if (mod.getKompaktModuleConnector().getIsNarrowConnectorSelected()) {
			mod.getKompaktModuleConnector().setIsNarrowConnectorSelected(false);
			mod.setCompactConnectorType(1);
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(),
						"handleWideKompaktModuleConnector",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);

		}
	}

	public void handleWithCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		if (!mod.getCRail()) {
			mod.setCRail(true);
			mod.setC1Selected(false);
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleWithCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}

	public void handleWithoutCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		if (mod.getCRail()) {
			mod.setCRail(false);
			// Leaving the C-rail also drops any C1 selection.
			mod.setC1Selected(false);
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(false,
					TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0, false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleWithouCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}

	public void handleAnalogWithCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// This runs when there is no C-rail yet, or when a C-rail with base module 2 is active. It
		// switches to C-rail on base module 1 and always drops C1.
		if (!mod.getCRail() || (mod.getCRail() && mod.getBaseModule2())) {
			mod.setCRail(true);
			mod.setBaseModule2(false);
			mod.setC1Selected(false);
			// The size in the status bar is recalculated before the module is pushed back to the
			// selected device and redrawn.
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 1,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}

	public void handleAnalogWithoutCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// This runs when a C-rail is set or base module 2 is active. It switches to base module 1
		// without a C-rail.
		if (mod.getCRail() || (!mod.getCRail() && mod.getBaseModule2())) {
			mod.setCRail(false);
			mod.setBaseModule2(false);
			mod.setC1Selected(false);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(false,
					TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 1, false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithoutCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}

	public void handleAnalogWithCRail2() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// C1 also triggers the switch, so choosing plain base module 2 with a C-rail clears a
		// previous C1 selection.
		if (!mod.getCRail() || mod.getC1Selected()
				|| (mod.getCRail() && !mod.getBaseModule2())) {
			mod.setCRail(true);
			mod.setBaseModule2(true);
			mod.setC1Selected(false);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 2,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			// Here the project is marked unsaved before validation rather than after it. Either
			// way it ends up unsaved, because validation errors are caught.
			setSaved(false);

			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithCRail2",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}

		}
	}

	public void handleWithC1CRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// A C1 selection only counts while base module 2 is active.
		if (!mod.getBaseModule2()) {
			mod.setC1Selected(false);
		}
		// The C1 flag was cleared above when base module 2 was not selected. So switching from
		// base module 1 always passes this test, even if a stale C1 flag was left set.
		if (!mod.getCRail() || (mod.getCRail() && !mod.getC1Selected())) {
			mod.setCRail(true);
			mod.setBaseModule2(true);
			mod.setC1Selected(true);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 2,
					true);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			setSaved(false);

			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleWithC1rail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}

		}
	}

	public void handleAnalogWithoutCRail2() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// This runs when a C-rail is set or base module 1 is active. It ends on base module 2
		// without a C-rail or C1.
		if (mod.getCRail() || (!mod.getCRail() && !mod.getBaseModule2())) {
			mod.setCRail(false);
			mod.setBaseModule2(true);
			mod.setC1Selected(false);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(false,
					TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 2, false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			setSaved(false);

			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithoutCRail2",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}

		}
	}

	public void handleTakeWorkspaceSnapshot() {

		String filename = null;
		boolean filenameIsOk = false;

		String[] extensions = { ".jpeg", ".bmp", ".jpg" };

		/* File Dialog */
		String[] filterNames = new String[] { "JPEG (*.jpeg, *.jpg)", "BMP (*.bmp)" };
		String[] filterExtensions = new String[] { "*" + extensions[0], "*" + extensions[1] };

		// extensionIndex indicates the (type of) extension present in the given
		// input filename: i.e. 0=>(".jpeg"), 1=>(".bmp"), 2=>(".jpg")
		int extensionIndex = -1;

		while (!filenameIsOk) {

			FileDialog dialog = new FileDialog(_shell, SWT.SAVE);

			dialog.setFilterNames(filterNames);
			dialog.setFilterExtensions(filterExtensions);
			dialog.setText(PilzResourceManager.instance().getResourceString("TAKE_WORKSPACE_SNAPSHOT_FILE_DIALOG_TITLE"));

			filename = dialog.open();
			// A cancelled dialog returns null and leaves without taking a snapshot or showing a
			// message.
			if (filename == null) {
				return;
			}

			boolean hasCorrectExtension = false;

			/* check for extension: only for .jpeg, .jpg and .bmp */
			String filenameLwrCase = filename.toLowerCase();
			for (int i = 0; i < extensions.length; i++) {
				// The match is done on the lower-cased name, so "SHOT.JPG" is accepted as index 2.
				// ".jpg" has no filter entry of its own but is still accepted when typed.
				if (filenameLwrCase.endsWith(extensions[i])) {
					hasCorrectExtension = true;

					// if it has correct extension, it means it is ok
					filenameIsOk = true;

					extensionIndex = i;
					break;
				}
			}
			if (!hasCorrectExtension) {
				/* display 'incorrect extension' message */
				MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_WARNING);
				msgbox.setMessage(PilzResourceManager.instance()
						.getResourceString("TAKE_WORKSPACE_SNAPSHOT_INCORRECT_FILE_EXTENSION_MSG"));
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();
			} else {
				File file = new File(filename);
				// When the user answers Yes, filenameIsOk keeps the true set by the extension
				// match and the existing file is overwritten. No restarts the dialog.
				if (file.exists()) {
					/* display 'Overwrite?' Yes No message */
					MessageBox msgbox = new MessageBox(_shell,
							SWT.APPLICATION_MODAL | SWT.YES | SWT.NO | SWT.ICON_WARNING);
					msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_OVERWRITE_EXISTING_FILE",
							new Object[] { file.getName() }));
					msgbox.setText(MainController.getDialogTitle());
					int option = msgbox.open();
					if (option == SWT.NO) {
						filenameIsOk = false;
						continue;
					}
				} else {
					filenameIsOk = true;
				}
			}

		}
		Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

		// Index 1 (".bmp") selects BMP; index 0 (".jpeg") and index 2 (".jpg") keep JPEG. The loop
		// only exits with filenameIsOk true after a matching extension set extensionIndex, so it
		// is never -1 here.
		try {
			int imageType = SWT.IMAGE_JPEG;
			if (extensions[extensionIndex].equalsIgnoreCase(extensions[1])) {
				imageType = SWT.IMAGE_BMP;
			}
			// This prints the numeric SWT image type constant to standard output.
			System.out.println(imageType);
			WorkspaceSnapShot.takeSnapshot(Display.getCurrent(),
					WorkspaceController.getInstance().getCurrentWorkspace(), filename, imageType);
			/* display information message */
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_SUCCESS_MSG",
					new Object[] { unit.getUnitName(), filename }));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
		} catch (SWTException e) {
			String message = e.getMessage();
			// The underlying cause's message is preferred when the SWT exception wraps one.
			if (e.throwable != null) {
				message = e.throwable.getMessage();
			}
			/* display error message */
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_FAILED_MSG",
					new Object[] { WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),
							message }));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleTakeWorkspaceSnapshot",
					StackTraceUtil.getStackTrace(e));
		} catch (Exception e) {
			/* display error message */
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_FAILED_MSG",
					new Object[] { unit.getUnitName(), StackTraceUtil.getStackTrace(e) }));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleTakeWorkspaceSnapshot",
					StackTraceUtil.getStackTrace(e));
		}
	}

}
