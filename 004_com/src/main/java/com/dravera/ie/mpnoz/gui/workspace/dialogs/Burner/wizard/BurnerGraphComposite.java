/*
 * Hosts a double-buffered BurnerStepsGraphCanvas in a grid-layout composite and feeds it burner
 * steps. The constructor lays out the composite, builds the canvas with input and output captions
 * read from resources, then loads default steps derived from the mediator's burner configuration;
 * setSteps later replaces them with a given list. Both step paths set the canvas's
 * tightness-after-shutdown flag to the opposite of the configuration's tightness control during
 * pre-purge.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.java2D.BurnerStepsGraphCanvas;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.BurnerSummaryUtils;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class BurnerGraphComposite extends Composite {

	/* instance state */
	protected IPilzResourceManager _resMgr;
	private BurnerStepsGraphCanvas _canvas;

	private final BMSWizardMediator _mediator;
	private final BurnerConfiguration _bmsConfig;

	public BurnerGraphComposite(Composite parent, BurnerConfiguration bmsConfig,
			BMSWizardMediator mediator, boolean autoTrigger) {
		super(parent, SWT.NONE);
		_bmsConfig = bmsConfig;
		_mediator = mediator;
		_resMgr = MPNOZResourceManager.instance();
		applyGridLayout();
		applyGraph(autoTrigger);
		// Must follow applyGraph, because it writes to _canvas, which is null until then.
		initStepTimesGraphFromBurnerConfiguration();
	}

	private void applyGraph(boolean autoFill) {
		ArrayList<String> inputCaptions = new ArrayList<String>();
		ArrayList<String> outputCaptions = new ArrayList<String>();
		BurnerSummaryUtils.populateCaptionsFromResourceFile(inputCaptions, "BMS_GRAPH_INPUT", _resMgr);
		BurnerSummaryUtils.populateCaptionsFromResourceFile(outputCaptions, "BMS_GRAPH_OUTPUT", _resMgr);
		_canvas = new BurnerStepsGraphCanvas(this, SWT.DOUBLE_BUFFERED, inputCaptions,
				outputCaptions, autoFill);
		_canvas.layout();
		// The preferred size is computed with default hints (-1 is SWT.DEFAULT) before layout
		// runs.
		this.computeSize(-1, -1);
		this.layout();
	}

	private void applyGridLayout() {
		GridLayout layout = new GridLayout();
		layout.marginTop = 0;
		layout.marginLeft = 0;
		this.setLayout(layout);
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	/**
	 * Default steps are read with the high temperature unit flag cleared on the mediator's
	 * configuration. The flag is then set back to its earlier value, so the configuration ends
	 * unchanged.
	 */
	public void initStepTimesGraphFromBurnerConfiguration() {

		// temporarily switch the wizard bms config to normal temperature
		// handling while the default steps are read for the graph
		boolean hightUnit = _mediator.getBurnerConfiguration().isHighTemperatureUnit();
		if (hightUnit) {
			_mediator.getBurnerConfiguration().setHighTemperatureUnit(false);
		}

		if (_bmsConfig.isTightnessControlDuringPrePurge()) {
			_canvas.setTightnessAfterShutdown(false);
		} else {
			_canvas.setTightnessAfterShutdown(true);
		}
		
		List<Step> burnerSteps = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(_mediator.getBurnerConfiguration());
		_canvas.setSteps(burnerSteps);

		// reset the high temperature unit flag in BMS config
		_mediator.getBurnerConfiguration().setHighTemperatureUnit(hightUnit);

	}

	public void setSteps(List<Step> steps) {
		if (_bmsConfig.isTightnessControlDuringPrePurge()) {
			_canvas.setTightnessAfterShutdown(false);
		} else {
			_canvas.setTightnessAfterShutdown(true);
		}
		_canvas.setSteps(steps);
		// Repaints this composite once the canvas holds the new steps.
		this.redraw();
	}
}
