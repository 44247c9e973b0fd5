package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Content of the device programs' status tab: the status panel of the selected device program,
 * laid out as the project status tab lays out its panel (StatusComposite).
 */
public class DPTabStatusComposite extends Composite {

    private final DeviceProgramStatusComposite _deviceProgramStatusComposite;

    public DPTabStatusComposite(Composite parent) {
	super(parent, SWT.BORDER);
	setBackground(ColorFactory.WHITE());
	setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
	setLayoutData(new GridData(GridData.FILL_BOTH));

	GridLayout statusLayout = new GridLayout();
	statusLayout.horizontalSpacing = 20;
	statusLayout.marginWidth = 0;
	statusLayout.verticalSpacing = 2;
	statusLayout.marginHeight = 1;

	GridData statusLayoutData = new GridData(GridData.FILL_BOTH);
	statusLayoutData.minimumHeight = 130;
	statusLayoutData.heightHint = 153;

	_deviceProgramStatusComposite = new DeviceProgramStatusComposite(this);
	_deviceProgramStatusComposite.setLayout(statusLayout);
	_deviceProgramStatusComposite.setLayoutData(statusLayoutData);
    }

    public DeviceProgramStatusComposite getDeviceProgramStatusPanel() {
	return _deviceProgramStatusComposite;
    }
}
