package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The device attached to a base module with a virtual fieldbus: the integrated I/Os node, with the
 * image of the SEC module beside it as one more attached device.
 */
class SECAndVirtualFBImageCanvas extends DraggableModuleImageCanvas {

	SECAndVirtualFBImageCanvas(Composite parent, int style, HardwareImagePreviewPaneComposite hwPreviewParent,
			IConfiguredHardwareTreeNode integratedIOsModule, IConfiguredHardwareTreeNode secModule) {
		super(parent, style, hwPreviewParent, integratedIOsModule);
		((GridLayout) getLayout()).numColumns = 2;
		if (_childImageCanvases == null) {
			_childImageCanvases = new ArrayList<DraggableModuleImageCanvas>(1);
		}
		DraggableModuleImageCanvas secImage = new DraggableModuleImageCanvas(this, SWT.NONE, hwPreviewParent, secModule);
		secImage.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
		_childImageCanvases.add(secImage);
		_numAttachedDevices++;
	}
}
