package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The upper pane of the step times page: the burner configuration's steps drawn as the input
 * graph beside the output graph. The page's pane listener collapses and expands it.
 */
public class BurnerConfigComposite extends PGroup {

	private boolean _isCollapsed = false;

	private final BurnerGraphComposite _inputGraph;
	private final BurnerGraphComposite _outputGraph;

	public BurnerConfigComposite(Composite parent, BurnerConfiguration config, BMSWizardMediator mediator,
			BMSPGroupListener pGroupListener) {
		super(parent, SWT.SMOOTH | SWT.DOUBLE_BUFFERED);
		setText(MPNOZResourceManager.instance().getResourceString("BMS_CONFIGURATION_PGROUP_NAME"));
		setLayout(new GridLayout(2, true));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 180;
		setLayoutData(gridData);

		_inputGraph = new BurnerGraphComposite(this, config, mediator, true);
		_outputGraph = new BurnerGraphComposite(this, config, mediator, false);

		addExpandListener(pGroupListener);
	}

	/** Draws the steps of the burner configuration as it now stands. */
	public void initFromBurnerConfiguration() {
		_inputGraph.initStepTimesGraphFromBurnerConfiguration();
		_outputGraph.initStepTimesGraphFromBurnerConfiguration();
		redraw();
	}

	/**
	 * Only changed through setIsCollapsed, by the page's pane listener.
	 */
	public boolean isCollapsed() {
		return _isCollapsed;
	}

	public void setIsCollapsed(boolean isCollapsed) {
		_isCollapsed = isCollapsed;
	}
}
