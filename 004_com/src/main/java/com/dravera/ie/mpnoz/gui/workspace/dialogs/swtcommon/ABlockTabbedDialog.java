/*
 * Lays out a block property dialog as tabs. init() places a title above a tab folder and fills it
 * in a fixed order: main tab, extra tabs, an optional second tab, an optional general tab and an
 * optional PVIS tab. It then calls updateData(). Subclasses supply the main tab content and title,
 * and decide whether there is a second tab. processConfiguration() asks the controller to validate
 * the configuration. On an error it selects the tab given by the result's index, so those indices
 * must follow the creation order.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public abstract class ABlockTabbedDialog extends ABlockDialog {
	
	/**
	 * Created by init() and null before it, so openTab and getTabFolder need init() to have run.
	 */
	public TabFolder _tabFolder;
	
	public ABlockTabbedDialog(final Shell shell, final int mode, final String title,
			final boolean bHideHelpButton, final String helpTopic, final String resourceFileName,
			final AbstractBlockController controller) {
		super(shell, mode, title, bHideHelpButton, helpTopic, resourceFileName, controller);
	}
	
	public ABlockTabbedDialog(final Shell shell, final String title,
			final String helpTopic, final AbstractBlockController controller) {
		// Uses mode 0, hides the help button and passes no resource file name.
		super(shell, 0, title, true, helpTopic, null, controller);
	}
	
	/**
	 * The index counts tabs in the order init() created them.
	 */
	public void openTab(final int index) {
		_tabFolder.setSelection(index);
	}

	/**
	 * Each create method appends its tab, so the order of these calls fixes the tab indices.
	 * Example: with no extra tabs, no second tab and a general tab, the general tab is index 1 and
	 * a PVIS tab becomes index 2.
	 */
	@Override
	protected void init() {
		
		createTitleElement(getMainPanel(), getTitleImage(), getTitleType(), getTitleDescription());
		_tabFolder = new TabFolder(getMainPanel(), SWT.NONE);
		_tabFolder.setData("name", "GWT_DLG_TABFOLDER_ID");
		// getTabFolder() returns the folder assigned just above, so the traverse listener has to
		// be added after that assignment.
		_tabFolder.addListener(SWT.Traverse,
				new TabFolderKeyListener(getTabFolder()));
		
		createMainTab(getTabFolder());
		createExtraTabs(getTabFolder());
		if (usesSecondTab()) {
			createSecondTab(getTabFolder());
		}
		if (hasGeneralTab()) {
			createGeneralTab(getTabFolder());
		}

		if (getController().showPVISTab()) {
			createPVISTab(getTabFolder());
		}
		
		
		// Runs last, so every tab's widgets exist when they are filled from the controller.
		updateData();
	}
	
	protected void createMainTab(final TabFolder tabFolder) {
		final Composite comp = new Composite(tabFolder, SWT.NONE);
		final GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		final TabItem tbMain = new TabItem(tabFolder, 0);
		tbMain.setData("name", "FIRST_TAB_ITEM_IN_DIALOG");
		tbMain.setText(getMainTabTitle());
		tbMain.setControl(comp);
		createMainTabSection(comp);
	}
	
	/**
	 * Creates the general tab in this order: subclass sections, a diagnostics activation group for
	 * a module with status, the user text and, when supported, the long user text. updateData()
	 * fills the two text composites created here.
	 */
	protected void createGeneralTab(final TabFolder tabFolder) {
		final Composite comp = new Composite(tabFolder, SWT.NONE);
		final GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		final TabItem generalTab = new TabItem(tabFolder, 0);
		generalTab.setData("name", "BLOCK_GENERAL_TAB");
		generalTab.setText(GENERAL_TAB_TITLE);
		generalTab.setControl(comp);
		
		createGeneralTabSections(comp);
		if (getController().isModuleWithStatus()) {
			_activateDiagnosticsGroup = new ActivateDiagnosticsGroup(
					getController(), comp, SWT.NONE);
		}
		
		createUserTextComposite(comp);
		if (getController().isLongUserTextSupported()) {
			createLongUserTextComposite(comp);
		}
		
	}
	
	protected void createPVISTab(final TabFolder tabFolder) {
		final Composite comp = new Composite(tabFolder, SWT.NONE);
		final GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		final TabItem pvisTab = new TabItem(tabFolder, SWT.NONE);
		pvisTab.setData("name", "BLOCK_PVIS_TAB");
		pvisTab.setText(PVIS_TAB_TITLE);
		pvisTab.setControl(comp);
		
		createPVISComposite(comp);
	}
	
	/**
	 * Empty here; main tab content comes from createMainTabSection instead.
	 */
	@Override
	public void createMainTabSections(Composite comp) {
	}
	
	protected void createSecondTab(final TabFolder tabFolder) {
	}
	
	public abstract void createMainTabSection(Composite p);

	public void createExtraTabs(final TabFolder tabFolder) {
	}
	
	public void createGeneralTabSections(Composite composite) {
		
	}
	
	public abstract boolean usesSecondTab();
	
	protected abstract String getMainTabTitle();
	
	protected boolean hasGeneralTab() {
		return true;
	}
	
	protected TabFolder getTabFolder() {
		return _tabFolder;
	}
	
	/**
	 * The controller must be an InputBlockController for the cast to succeed. A null or empty
	 * result list accepts the configuration. Results are handled in list order. Status 0 and
	 * unlisted values are skipped. Status -1 selects the source tab when its index is 0 or more,
	 * shows the error and rejects. Status 1 asks the user and rejects unless the answer is
	 * SWT.YES. Example: a warning followed by an error still rejects after the user confirms the
	 * warning.
	 */
	@Override
	public boolean processConfiguration() {
		final List validationResultList = ((InputBlockController) getController())
				.validateConfiguration();
		if (validationResultList != null) {
			if (validationResultList.isEmpty()) {
				return true;
			}
			for (Iterator iter = validationResultList.iterator(); iter
					.hasNext();) {
				final IBlockConfigurationStatus curr = (IBlockConfigurationStatus) iter
						.next();
				if (curr.getStatus() == 0)
					continue;
				switch (curr.getStatus()) {
				case -1:
					// error: show the faulty tab and stop
					if (curr.getErrorSourceTab() >= 0) {
						openTab(curr.getErrorSourceTab());
					}
					AppController.getInstance()
							.openErrorDialog(curr.getMessage());
					return false;
				case 1:
					// warning: continue only if the user confirms
					final int flag = AppController.getInstance()
							.openQuestionDialog(curr.getMessage());
					if (flag != SWT.YES) {
						return false;
					}
				}

			}
			return true;
		} 

		return true;
	}
}
