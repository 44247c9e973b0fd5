/*
 * Builds a titled group holding a label and a bordered, wrapping, scrollable multi-line AutoText
 * for a long user text of at most 256 characters. The class wraps the widgets rather than
 * extending Composite, so callers place the group through getCompositeControl. Text goes in and
 * out as plain strings, with null stored as empty, and a model object can be handed to the
 * AutoText. Enabling is gated by the project's hardware configuration: an immutable project or a
 * hardware setup without the long IO user text feature keeps all three widgets disabled whatever
 * the caller asks.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class MultiLineLongUserTextComposite
{
	private AutoText _longUserText;
	private Label _longUserTextLbl;
	private Group _longUserTextGroup;

	// ctor
	public MultiLineLongUserTextComposite(Composite aContainer)
	{
		createLongUserTextComposite(aContainer);
	}

	/**
	 * Stores the group, label and text in fields; the constructor ignores the returned group.
	 */
	private Composite createLongUserTextComposite(Composite aContainer)
	{

		_longUserTextGroup = new Group(aContainer, SWT.NONE);
		_longUserTextGroup.setText(MPNOZResourceManager.instance().getResourceString("LONG_TEXT_TITLE"));

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		_longUserTextGroup.setLayout(gridLayout);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		_longUserTextGroup.setLayoutData(gridData);

		String param = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("LONG_TEXT_LBL"),
				MPNOZResourceManager.instance().getResourceChar("LONG_TEXT_MNEMONIC"));
		_longUserTextLbl = new Label(_longUserTextGroup, SWT.NONE);
		_longUserTextLbl.setText(param);

		// Fills horizontally and grabs extra width, starting from a hint 100 wide and 39 high,
		// which gives the text area a fixed height.
		gridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
		gridData.heightHint = 39;
		gridData.widthHint = 100;
		_longUserText = new AutoText(_longUserTextGroup, "D", AutoTextId.LOCATION_DESC, SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
		// Input past 256 characters is refused by the widget.
		_longUserText.setTextLimit(256);
		_longUserText.getTextWidget().setData("name", "GWT_DLG_LOC_DESC_TEXT");
		_longUserText.setLayoutData(gridData);
		return _longUserTextGroup;
	}

	public String getLongUserText()
	{
		return _longUserText.getText();
	}

	public void setUserText(String aValue)
	{
		// null becomes an empty string before it reaches the widget.
		if (aValue == null)
			aValue = "";
		_longUserText.setText(aValue);
	}

	public void setModel(Object aModel)
	{
		_longUserText.setModel(aModel);
	}

	public Composite getCompositeControl()
	{
		return _longUserTextGroup;
	}

	public void setEnabled(boolean b)
	{
		boolean disable = false;
		HardwareConfiguration hwc = MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface();
		disable = hwc.isProjectImmutable();

		// A caller's true cannot override an immutable project or a missing long-text feature;
		// false always passes through.
		if (disable || !hwc.isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE))
			b = false;
		// Group, label and text are set together so they never show different enabled states.
		_longUserTextGroup.setEnabled(b);
		_longUserTextLbl.setEnabled(b);
		_longUserText.setEnabled(b);
	}
}
