/*
 * Holds two alternative status views in one bordered white grid: the LED panel and the project
 * status panel. designPanel creates both with their own grid layouts. The LED panel's layout data
 * is excluded, so at first only the project status panel takes space. viewPanel swaps which child
 * is excluded and visible, and the getters hand callers the children to update.
 */
package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class StatusComposite extends Composite implements IPageChangedListener {

    /**
     * LED panel constant
     */
    public static final String LED_PANEL = "LEDPANEL";
    /**
     * Block Status panel constant
     */
    public static final String BLOCK_STATUS_PANEL = "BLOCKSTATUSPANEL";

    private LEDComposite _ledPanel;
    private ProjectStatusComposite _projectStatusComposite;

    public StatusComposite(Composite parent) {
	super(parent, SWT.BORDER);
	designPanel();
    }

    private void designPanel() {
	setBackground(ColorFactory.WHITE());
	setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
	setLayoutData(new GridData(GridData.FILL_BOTH));

	GridLayout ledLayout = new GridLayout();
	ledLayout.horizontalSpacing = 10;
	ledLayout.marginWidth = 0;
	ledLayout.verticalSpacing = 0;
	ledLayout.marginHeight = 0;

	GridData ledLayoutData = new GridData(GridData.FILL_BOTH);
	// Excluded from the grid at the start until viewPanel(LED_PANEL) clears the flag; the panel's
	// visibility is not changed here.
	ledLayoutData.exclude = true;

	// LEDComposite builds its own widgets; only its layout, layout data and name are set here.
	_ledPanel = new LEDComposite(this);
	_ledPanel.setLayout(ledLayout);
	_ledPanel.setLayoutData(ledLayoutData);
	_ledPanel.setData("name", "STATUS_PANEL_LED_COMPOSITE_2"); //$NON-NLS-1$ //$NON-NLS-2$

	GridLayout statusLayout = new GridLayout();
	statusLayout.horizontalSpacing = 20;
	statusLayout.marginWidth = 0;
	statusLayout.verticalSpacing = 2;
	statusLayout.marginHeight = 1;

	GridData statusLayoutData = new GridData(GridData.FILL_BOTH);
	// The project status panel asks for 153 px of height and may not shrink below 130 px.
	statusLayoutData.minimumHeight = 130;
	statusLayoutData.heightHint = 153;

	_projectStatusComposite = new ProjectStatusComposite(this);
	_projectStatusComposite.setLayout(statusLayout);
	_projectStatusComposite.setLayoutData(statusLayoutData);

    }

    /**
     * Returns the LED panel.
     * 
     * @return the LED panel
     */
    public LEDComposite getLEDPanel() {
	return _ledPanel;
    }

    /**
     * Returns the current project problem status composite
     * 
     * @return project status panel
     */
    public ProjectStatusComposite getProjectStatusPanel() {
	return _projectStatusComposite;
    }

    /**
     * Switch between LED panel and projectStatus panel
     *
     * @param panelType
     *            a string according to the constant for the specified panel
     */
    public void viewPanel(String panelType) {
	// Only the exact LED_PANEL string selects the LED panel. Any other value, including
	// BLOCK_STATUS_PANEL, shows the project status panel, and a null argument throws
	// NullPointerException.
	if (panelType.equals(StatusComposite.LED_PANEL)) {
	    ((GridData) _ledPanel.getLayoutData()).exclude = false;
	    _ledPanel.setVisible(true);

	    ((GridData) _projectStatusComposite.getLayoutData()).exclude = true;
	    _projectStatusComposite.setVisible(false);
	}
	else { // projectStatus panel
	    ((GridData) _ledPanel.getLayoutData()).exclude = true;
	    _ledPanel.setVisible(false);

	    ((GridData) _projectStatusComposite.getLayoutData()).exclude = false;
	    _projectStatusComposite.setVisible(true);
	}
	// Needed so the grid recomputes the children's sizes after the exclude flags change.
	layout();
    }

    @Override
    public void pageChanged(PageChangedEvent e) {
    }

}
