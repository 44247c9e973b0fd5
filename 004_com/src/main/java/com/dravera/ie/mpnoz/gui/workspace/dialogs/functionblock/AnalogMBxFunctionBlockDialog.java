/*
 * Builds the dialog for analog MBx function blocks. init lays out a title, a wrapping message
 * label and a tab folder, then adds the main tab, the range-monitoring tab, the reset tab, and the
 * general and PVIS tabs when they are enabled, and loads the data last. The AnalogMBxFunctionModel
 * controller fills each tab: it gets the tab's composite, and for the input and range-monitoring
 * tabs it also gets this dialog. A tab-selection listener reads the controller and its UI model to
 * show an info or error message above the tabs, or to clear it.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AnalogMBxFunctionUIModel;
import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Dialog for analog MBx function blocks.
 * 
 *
 */
public class AnalogMBxFunctionBlockDialog extends FunctionBlockDialog
{
	/**
	 * Created in init and then used by the selection listener, which sets or clears its image and
	 * text.
	 */
	public CLabel _infoMessageLabel;

	/**
	 * These strings are looked up once, when the class loads. The reset and range-monitoring
	 * strings serve both as tab text and as the titles the listener compares against.
	 */
	static final String INFO_MESSAGE = MPNOZResourceManager.instance().getResourceString(
			"GRP_ANALOG-MBX-FUNCTION-BLOCK_RESET_TAB_INFO");
	static final String RESET_TAB_STR = MPNOZResourceManager.instance().getResourceString(
			"GRP_ANALOG-MBX-FUNCTION-BLOCK_RESET_TAB");
	static final String RANGE_MONITORING_TAB_STR = MPNOZResourceManager.instance().getResourceString(
			"GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_MONITORING_TAB");

	// This variable defines the help id for the context sensitive help.
	public static final String HELP_TAG = "DIA_MBX_ANALOG_BLOCK";

	/**
	 * Constructor which initialises the main fields.
	 */
	public AnalogMBxFunctionBlockDialog(final Shell parentShell, final InputBlockController model)
	{
		super(parentShell, model);
	}
	
	@Override
	protected void init()
	{
		// The title is created first, so the message label sits between the title and the tabs on
		// the main panel.
		createTitleElement(getMainPanel(), getTitleImage(), getTitleType(), getTitleDescription());

		// Label for info and error messages shown above the tabs
		_infoMessageLabel = new CLabel(getMainPanel(), SWT.WRAP);
		Font infoFont = FontHelper.getDefaultSWT8PlainFont();
		_infoMessageLabel.setFont(infoFont);
		_infoMessageLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

		_tabFolder = new TabFolder(getMainPanel(), SWT.NONE);
		_tabFolder.setData("name", "GWT_DLG_TABFOLDER_ID");
		_tabFolder.addListener(SWT.Traverse, new TabFolderKeyListener(getTabFolder()));
		// On each tab change the listener picks one message. On the reset tab with manual reset,
		// it shows info when the reset input is used in the user program and referenced exactly
		// once in function blocks. On the range tab, it shows the error of the first invalid
		// range. In every other case it clears the label.
		_tabFolder.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Tabs are matched by their displayed text, so a tab's text must equal its
				// resource string exactly for a message to appear.
				String tabName = _tabFolder.getSelection()[0].getText();
				String rangeTabName = RANGE_MONITORING_TAB_STR;
				String resetTabName = RESET_TAB_STR;
				AnalogMBxFunctionModel inModel = (AnalogMBxFunctionModel) getController();
				AnalogMBxFunctionUIModel uiModel = inModel.getUIModel();

				// Automatic Reset is okay. Check for Manual Reset...
				if (tabName.equals(resetTabName) && !inModel.isAutomaticReset())
				{
					// Show an info message if the reset input is used in the user program once
					boolean dpUsed = inModel.isDPConnectorUsedInUserProgram(MPNOZUtil.removeAsterixIfPresent(inModel.getResetInput()));
					int numRefs = inModel.getNumOfTimesPgmConnectorUsedInFunctionBlocks(inModel.getResetInput());
					// For example, a reset input used in the user program and counted once shows
					// the info message. If it is counted twice, control falls through and the
					// label is cleared.
					if (dpUsed && numRefs == 1)
					{
						_infoMessageLabel.setImage(IconManager.getInstance().getImageIcon("images/problem_information.png"));
						_infoMessageLabel.setText(INFO_MESSAGE);
						return; // return after displaying message
					}
				}
				else if (tabName.equals(rangeTabName))
				{
					boolean range1Valid = uiModel.getRange1().isValid();
					boolean range2Valid = uiModel.getRange2().isValid();
					boolean range3Valid = uiModel.getRange3().isValid();
					boolean range4Valid = uiModel.getRange4().isValid();
					boolean inputTabValid = (range1Valid && range2Valid && range3Valid && range4Valid);
					if (inputTabValid)
					{
						// fall down and reset the info box
					}
					else
					{
						String errorMsg = "";
						// Ranges are checked in order 1 to 4 and only the first invalid one is
						// reported. If ranges 2 and 4 are both invalid, range 2's message is
						// shown.
						if (!range1Valid)
						{
							errorMsg = uiModel.getRange1().getErrorMessage().getMessage();
						}
						else if(!range2Valid)
						{
							errorMsg = uiModel.getRange2().getErrorMessage().getMessage();
						}
						else if(!range3Valid)
						{
							errorMsg = uiModel.getRange3().getErrorMessage().getMessage();
						}
						else if(!range4Valid)
						{
							errorMsg = uiModel.getRange4().getErrorMessage().getMessage();
						}
						_infoMessageLabel.setImage(IconManager.getInstance().getImageIcon("images/problem_error.png"));
						_infoMessageLabel.setText(errorMsg);
						return; // return after displaying message
					}
				}
				// fall down and clear the info when no message applies to the selected tab
				_infoMessageLabel.setImage(null);
				_infoMessageLabel.setText("");
			}
		});

		// Creation order sets tab order: main, range monitoring, reset, then general and PVIS when
		// enabled.
		createMainTab(getTabFolder());

		createExtraTabs(getTabFolder());

		if (hasGeneralTab())
		{
			createGeneralTab(getTabFolder());
		}

		if (getController().showPVISTab())
		{
			createPVISTab(getTabFolder());
		}

		// updateData is called last, once every tab has been built.
		updateData();
	}

	@Override
	public void createMainTabSection(Composite inputPanel)
	{
		((AnalogMBxFunctionModel) getController()).initInputUIControl(inputPanel, this);
	}
	
	@Override
	public void createExtraTabs(TabFolder parent)
	{
		createRangeMonitoringTabSection(parent);
		createResetTabSection(parent);
	}
	
	private void createRangeMonitoringTabSection(TabFolder tabFolder)
	{
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout());

		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setData("name", RANGE_MONITORING_TAB_STR);
		item.setText(RANGE_MONITORING_TAB_STR);
		item.setControl(composite);

		// This resolves to the Composite overload, which passes the new tab's composite to the
		// controller.
		createRangeMonitoringTabSection(composite);
	}

	private void createRangeMonitoringTabSection(Composite tabSection)
	{
		((AnalogMBxFunctionModel) getController()).initRangeMonitoringUIControl(tabSection, this);
	}

	/**
	 * Unlike the range tab, the reset UI is built from the composite alone, without this dialog.
	 */
	private void createResetTabSection(TabFolder tabFolder)
	{
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout());

		TabItem item = new TabItem(tabFolder, SWT.NONE);
		item.setData("name", RESET_TAB_STR);
		item.setText(RESET_TAB_STR);
		item.setControl(composite);

		((AnalogMBxFunctionModel) getController()).initResetUIControl(composite);
	}
	
	/**
	 * Supplies HELP_TAG as the id for context-sensitive help.
	 */
	@Override
	public String getHelpTag()
	{
		return HELP_TAG;
	}
}
