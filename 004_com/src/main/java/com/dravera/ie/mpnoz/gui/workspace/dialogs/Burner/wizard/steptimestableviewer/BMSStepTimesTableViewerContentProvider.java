/*
 * Supplies the step times table with its rows. getElements treats the input as a List<Step> and
 * filters it through retrieveShowInStepTimesTabSteps. That method builds the burner
 * configuration's default step list with the high temperature unit flag forced off. It marks the
 * matching input steps as shown, has the controller restore pre-reconfigure times for them, and
 * then puts the flag back. Input steps are looked up with the step number as the list index, and
 * they are changed in place.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BMSWizardMediator;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class BMSStepTimesTableViewerContentProvider implements IStructuredContentProvider
{

	private final BurnerBlockController _controller;
	private final BMSWizardMediator _mediator;

	public BMSStepTimesTableViewerContentProvider(BurnerBlockController controller, BMSWizardMediator mediator)
	{
		_controller = controller;
		_mediator = mediator;
	}

	public Object[] getElements(Object inputElement)
	{
		// Unchecked cast; the viewer input must be a List<Step>.
		List<Step> stepsForTabledisplay = retrieveShowInStepTimesTabSteps((List<Step>) inputElement);

		return stepsForTabledisplay.toArray();
	}

	public void dispose()
	{}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{}

	/**
	 * Collects the steps to show in the step times table, based on the default steps of the
	 * burner configuration with the high temperature unit flag temporarily cleared.
	 * 
	 * @param stepsToUpdate
	 * @return the steps shown in the step times table
	 */
	public List<Step> retrieveShowInStepTimesTabSteps(List<Step> stepsToUpdate)
	{
		List<Step> stepsForStepTimesTab = new ArrayList<Step>();

		BurnerConfiguration burnerConfiguration = _controller.getBurnerConfiguration();

		// The shared configuration's flag is saved here and restored after the steps are built, so
		// the default list is always derived as for a unit without high temperature.
		boolean isHighTemperature = burnerConfiguration.isHighTemperatureUnit();
		burnerConfiguration.setHighTemperatureUnit(false);

		List<Step> fullStepsList = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(burnerConfiguration);

		for (Step step : fullStepsList)
		{
			if (step.isShowInStepTimesTable())
			{
				// The step number is used as the list index, so default step 4 picks
				// stepsToUpdate.get(4); the input must hold every step at the index equal to its
				// number.
				Step stepToUpdate = stepsToUpdate.get(step.getStepNumber());

				// The not-configurable-but-shown flag is copied only when the input step was not
				// already shown. It is only ever set here, never cleared.
				if (!stepToUpdate.isShowInStepTimesTable())
				{
					if (step.isStepNotConfigurableInTableCorrectTimeIsShown())
					{
						stepToUpdate.setStepIsNotConfigurableInTableCorrectTimeIsShown(true);
					}
				}
				// Rows keep the order of the default step list, not the order of the input list.
				stepToUpdate.setShowInStepTimesTable(true);
				stepsForStepTimesTab.add(stepToUpdate);
			}
		}

		// Old times are restored only while reconfiguring, and only after the reconfigure changed
		// the config, a flag that BMSDebounceTimesKeyListener sets on any key release.
		_controller.restoreStepsTimesWithPreReconfigureStepTimes(
				_mediator.isInReconfigureState() && _mediator.hasReconfigureChangedConfig(),
				stepsForStepTimesTab);

		burnerConfiguration.setHighTemperatureUnit(isHighTemperature);

		return stepsForStepTimesTab;
	}

}
