package com.dravera.ie.mpnoz.gui.dialogs.application.partslist;

import au.com.bytecode.opencsv.CSVWriter;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.dialogs.WizardDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.partslist.model.PartListModuleData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Generates the parts list file of the project. The wizard lists the project's modules; where a
 * module can be ordered under several product codes the user picks one. On finish a save dialog
 * asks for the file, and the list is written as CSV: one line per product code with its
 * description and the number of modules ordered under it, sorted by product code.
 */
public class GeneratePartsListFileController {

	private static final Logger logger = LoggerFactory.getLogger(GeneratePartsListFileController.class);

	/** The hardware ids file the product codes and descriptions of the parts list come from. */
	static final String HARDWARE_IDS_FILE = "Exportimportxsd/hardwareIds/HardwareIds.xml";

	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	private final String _shortProjectName;

	private final List<PartListModuleData> _partListModulesData;

	/**
	 * @throws FileNotFoundException when the hardware ids file is missing; its message is the
	 *             resource key of the error text.
	 */
	public GeneratePartsListFileController(String shortProjectName, List<PartListModuleData> partListModulesData)
			throws FileNotFoundException {
		if (!new File(HARDWARE_IDS_FILE).exists()) {
			throw new FileNotFoundException("HardwareFile_does_not_exist_1");
		}
		_shortProjectName = shortProjectName;
		_partListModulesData = partListModulesData;
	}

	/**
	 * Opens the parts list wizard on the given shell.
	 */
	public void openGUIEditor_Wizard(Shell shell) {
		new WizardDialog(shell, new PartsListWizard(), SWT.MIN | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE)
				.open();
	}

	/**
	 * Writes the parts list: product code, description and quantity per product code.
	 */
	public void writePartsListFile(File file) throws IOException {
		final Map<Integer, String> descriptions = new TreeMap<>();
		final Map<Integer, Integer> quantities = new TreeMap<>();
		for (PartListModuleData module : _partListModulesData) {
			descriptions.put(module.getProductCode(), module.getDescription());
			quantities.merge(module.getProductCode(), 1, Integer::sum);
		}
		try (CSVWriter writer = new CSVWriter(
				new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
			for (Map.Entry<Integer, Integer> part : quantities.entrySet()) {
				writer.writeNext(new String[] { Integer.toString(part.getKey()), descriptions.get(part.getKey()),
						Integer.toString(part.getValue()) });
			}
		}
	}

	/**
	 * One page: each module with the product code it is ordered under. The wizard can finish once
	 * every module has one.
	 */
	private class PartsListWizard extends Wizard {

		PartsListWizard() {
			setWindowTitle(_resMgr.getResourceString("CMD_NAME_BOM"));
		}

		@Override
		public void addPages() {
			addPage(new WizardPage(_shortProjectName) {

				@Override
				public void createControl(Composite parent) {
					final Composite composite = new Composite(parent, SWT.NONE);
					composite.setLayout(new GridLayout(3, false));
					for (PartListModuleData module : _partListModulesData) {
						new Label(composite, SWT.NONE).setText(String.valueOf(module.getHardwareName()));
						new Label(composite, SWT.NONE).setText(String.valueOf(module.getEquipmentId()));
						createProductCodeCombo(composite, module);
					}
					setTitle(_resMgr.getResourceString("CMD_SHORT_DESCRIPTION_BOM"));
					setControl(composite);
					setPageComplete(isEveryProductCodeChosen());
				}

				private void createProductCodeCombo(Composite composite, PartListModuleData module) {
					final Combo combo = new Combo(composite, SWT.READ_ONLY);
					combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
					final List<Integer> codes = new ArrayList<>(new TreeMap<>(module.getOptions()).keySet());
					for (Integer code : codes) {
						combo.add(code + " " + module.getOptions().get(code));
					}
					combo.select(codes.indexOf(module.getProductCode()));
					combo.addListener(SWT.Selection, e -> {
						final int code = codes.get(combo.getSelectionIndex());
						module.setProductCode(code);
						module.setDescription(module.getOptions().get(code));
						setPageComplete(isEveryProductCodeChosen());
					});
				}
			});
		}

		@Override
		public boolean performFinish() {
			final String fileName = MPNOZUtil.openFileDialogToSaveFile(".csv", _shortProjectName + ".csv");
			if (fileName == null) {
				return false;
			}
			try {
				writePartsListFile(new File(fileName));
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				AppController.getInstance().openErrorDialog(_resMgr.getResourceString("File_save_error"));
				return false;
			}
			return true;
		}
	}

	private boolean isEveryProductCodeChosen() {
		return _partListModulesData.stream().allMatch(module -> module.getProductCode() != 0);
	}
}
