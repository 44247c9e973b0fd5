package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.workflow.service.ProjectServiceConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * A Composite containing a control showing the steps in a cheat sheet
 *
 */
public class CheatSheet extends ScrolledComposite implements  IPropertyChangedListner {

    /*Identifier for each of the steps in the Workflow*/
	public final static int NEW_PROJECT_STEP = 0;
    /**
     * These indices must match the array slots filled in CheatSheetData.createSteps, which is also
     * the display order.
     */
    public final static int NEW_SRCF_STEP = 1;
    public final static int NEW_SRP_STEP = 2;
    public final static int ASSIGN_COMPONENT_STEP = 3;
	public final static int OPEN_CCF_STEP = 4;
	public final static int GENERATE_REPORT_STEP = 5;

    /* The number of pixels to scroll for each increment on an up or down arrow.*/
	private static final int SCROLL_SPEED = 10;
	
    /* Used to look up the elements of the cheat sheet*/
	private final ICheatSheetData _data;

	/* The list containing the step elements.*/
	private List<StepComposite> _stepComposites;
	
	/*HighlightManager that manages the highlights of the StepComposite.*/
	private final HighlightManager _highlightManager;
	
	/* Main composite in which all other composites are contained*/
	private Composite _mainComposite;
	
	/*The scroller containing this composite */
	private final ScrolledComposite _scroller;

	/* Type of the work flow*/
	private int _type = -1;
	
	/**
	 * Constructor.
	 * 
	 * @param parent The viewer's parent composite
	 * @param data The cheat sheet element
	 * @param type Type of the work flow.
	 */
	public CheatSheet(final Composite parent, final ICheatSheetData data, int type) {
		// The data and type are stored before createAndDesignShell reads them.
		super(parent, SWT.V_SCROLL);
		_type = type;
		_data = data;
		// Registered before the steps exist; it runs only at dispose, after they are built.
		addDisposeListener(new ClearMemoryListener());
		_highlightManager = new HighlightManager(this);
		createAndDesignShell();
		// Assigned after createAndDesignShell, so the paint listener and key listener must not run
		// before the constructor ends.
		_scroller = this;
		addKeyListener(new WorkflowKeyListener());
		// Registers with the global event manager; no removal is shown on dispose.
		PAScalEventManager.getSingleton().addPropertyChangedListener(this);
	}
	
	/**
	 * Returns all step composites contained by the cheat sheet.
	 * 
	 * @return a list of step composites
	 */
	protected List<StepComposite> getStepComposites() {
		return _stepComposites;
	}

	/**
	 * Creates and Designs the shell.
	 */
	private void createAndDesignShell(){
		GridLayout gridLayout = new GridLayout();
		GridData gridData;
		setLayout(gridLayout);
		setBackground(Colours.backGroundColour);
		// Arrow keys move 10 pixels and page keys 40.
		getVerticalBar().setIncrement(SCROLL_SPEED);
		getVerticalBar().setPageIncrement(SCROLL_SPEED * 4);
		_mainComposite = new Composite(this, SWT.NONE);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		_mainComposite.setLayoutData(gridData);
		_mainComposite.setLayout(new GridLayout());
		_mainComposite.setBackground(Colours.backGroundColour);

		// add cheat sheet header
		HeaderComposite header = new HeaderComposite(_mainComposite, _data.getName(), _data.getShortDescription());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		// 165 pixels, the same minimum width the footer uses.
		gridData.minimumWidth = 165;
		header.setLayoutData(gridData);

		// add steps
		_stepComposites = new ArrayList<StepComposite>(_data.getSteps().length);
		for (int i = 0; i < _data.getSteps().length; i++) {
			Step step = (Step) _data.getSteps()[i];
			Composite backgroundComposite = new Composite( _mainComposite, SWT.NONE);
			// A blue one-pixel frame: the margins of 1 below let this background show around the
			// step.
			backgroundComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
			gridLayout = new GridLayout();
			gridLayout.numColumns = 1;
			gridLayout.marginHeight = 1;
			gridLayout.marginWidth = 1;
			gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			gridData.grabExcessHorizontalSpace = true;
			backgroundComposite.setLayout(gridLayout);
			backgroundComposite.setLayoutData(gridData);
			StepComposite tempStepComposite = new StepComposite(backgroundComposite, step);
			// Each step notifies both its own composite and the highlight manager, so finishing a
			// step updates its view and moves the highlight.
			step.addObserver(tempStepComposite);
			step.addObserver(_highlightManager);
			_stepComposites.add(tempStepComposite);
		}

		// add footer
		new FooterComposite(_mainComposite, this);

		// Set main composite size
		_mainComposite.pack();
		setContent(_mainComposite);
		setExpandHorizontal(true);
		pack();
		// Recomputes height for the current client width on every paint, so wrapped text reflows
		// after the view is resized.
		_mainComposite.addPaintListener( new PaintListener()
		{
			public void paintControl(PaintEvent arg0)
			{
				Rectangle scrollerArea = _scroller.getClientArea();
				Point computedSize = _mainComposite.computeSize( scrollerArea.width, -1);
				_mainComposite.setSize(computedSize);
			}
		});
		// Runs after all step composites exist, since it walks that list.
		_highlightManager.highlightFirstUnFinishedStep();
	}
	
	/**
	 * 
	 * Reset Cheat Sheet
	 */
	public void resetCheatSheet(){
		// Only hides each step; finished states are unchanged.
		for (int i = 0; i < _stepComposites.size(); i++) {
			StepComposite tempStepComposite = _stepComposites.get(i);
			tempStepComposite.hide(true);
		}
	}

	/**
	 * Expand or collapses all steps.
	 * 
	 * @param expand true => expands all steps, false => collapses all steps
	 */
	public void expandAllSteps(boolean expand) {
		for (int i = 0; i < _stepComposites.size(); i++) {
			StepComposite tempStepComposite = _stepComposites.get(i);
			tempStepComposite.hide(!expand);
			tempStepComposite.pack();
		}
		layout();
	}
	
	/**
	 * Update UI on refresh.
	 * 
	 */
	public void updateUI(){
		for (int i = 0; i < _stepComposites.size(); i++) {
			StepComposite tempStepComposite = _stepComposites.get(i);
			tempStepComposite.updateUI();
		}
	}

	/**
	 * Returns a step element from the cheat sheet.
	 * 
	 * @param stepNumber the index of the step
	 * @return the step, or null if there is no step at that index
	 */
	public IStep getStep(int stepNumber) {
		IStep step = null;
		// Linear search; returns null for an out-of-range index, which the callers below do not
		// check.
		for (int i = 0; i < _stepComposites.size(); i++) {
			if (i == stepNumber) {
				StepComposite stepComposite = _stepComposites.get(i);
				step = stepComposite.getStep();
			}
		}
		return step;
	}

	/**
	 * Resets all steps whose number is greater than <code>currentStep</code>.
	 * 
	 * @param currentStep the current step
	 */
	public void resetNextSteps(int currentStep) {
		int numberOfSteps = getNumberOfSteps();
		for (int i = 0; i < numberOfSteps; i++) {
			IStep step = getStep(i);
			// Compares step numbers, which start at 1, while indices start at 0; e.g. currentStep
			// 2 resets steps numbered 3 to 6, indices 2 to 5.
			if (step.getNumber() > currentStep) {
				step.setFinished(false);
			}
		}
	}

	/**
	 * Returns the number of steps.
	 * 
	 * @return the number of steps
	 */
	public int getNumberOfSteps() {
		return _stepComposites.size();
	}
	
	@Override
	public void propertyChanged() {
		setWorkflowFromProject();
	}
	
	/**
	 * Sets the work flow state from the currently open project.
	 */
	private void setWorkflowFromProject() {
		// -1 means no step is complete. Each deeper level found raises it: 0 open project, 1 an
		// SRF, 2 an SRP, 3 a component with a device type.
		int completedStep = -1;
		
		// Throws if no project service is bound.
		if (ProjectServiceConsumer.getProjectService().getOpenProjectCount() > 0) {
			completedStep = 0;
		}
		ProjectType project = WorkflowManager.getInstance().getProject();
		
		if (project != null && project.getSRF() != null) {
			Iterator<SRFType> srfs = project.getSRF().iterator();
			while (srfs.hasNext()) {
				// Guarded so a later, shallower SRF cannot lower a level already reached.
				if (1 > completedStep) {
					completedStep = 1;
				}

				SRFType srf = srfs.next();
				if (srf.getSRP() != null) {
					Iterator<SRPType> srps = srf.getSRP().iterator();
					while (srps.hasNext()) {
						if (2 > completedStep) {
							completedStep = 2;
						}
						SRPType srp = srps.next();
						if (srp.getConfiguredComponent() != null) {
							Iterator<ConfiguredComponentType> confs = srp.getConfiguredComponent().iterator();
							while (confs.hasNext()) {
								ConfiguredComponentType conf = confs.next();
								if (conf.getDeviceType() != null) {
									if (3 > completedStep) {
										completedStep = 3;
									}
									// One typed component per SRP is enough; the break leaves only
									// the component loop.
									break;
								}
							}
						}
					}
				}
			}
		}
		
		// Marks indices 0 to completedStep complete; with -1 nothing is marked.
		for (int i = 0; i <= completedStep; i++) {
			IStep step = getStep(i);
			step.handleMarkAsComplete();
		}
		
		// Passes completedStep + 1 as a step number; e.g. level 1 gives 2, resetting numbers 3 and
		// up, which are indices 2 and up.
		resetNextSteps(completedStep + 1);
		
		// CCF and report completion come from project flags, so they are reapplied after the reset
		// above clears them.
		if (project != null && project.isIsCCFEdited()) {
			IStep step = getStep(OPEN_CCF_STEP);
			step.handleMarkAsComplete();
		}
		
		if (project != null && project.isIsReportGenerated()) {
			IStep step = getStep(GENERATE_REPORT_STEP);
			step.handleMarkAsComplete();
		}
	}

	class ClearMemoryListener implements DisposeListener {

		/* 
		 * (non-Javadoc)
		 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
		 */
		@Override
		public void widgetDisposed(DisposeEvent event) {
			// Disposes step composites when the cheat sheet itself is disposed.
			for (int i = 0; i < _stepComposites.size(); i++) {
				StepComposite tempStepComposite = _stepComposites.get(i);
				tempStepComposite.dispose();
			}
		}

	}

	/**
	 * Gets the workflow type.
	 * 
	 * @return the workflow type
	 */
	public int getType() {
		return _type;
	}
	/**
	 * Workflow key listener for the work flow.
	 * 
	 */
	private class WorkflowKeyListener implements KeyListener{

		/* 
		 * (non-Javadoc)
		 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
		 */
		@Override
		public void keyPressed(KeyEvent keyEvent) {
			if(keyEvent.keyCode == org.eclipse.swt.SWT.ARROW_UP){
				Point origin = _scroller.getOrigin();
				origin.y -= _scroller.getVerticalBar().getIncrement();
				_scroller.setOrigin(origin);
			}else if(keyEvent.keyCode == org.eclipse.swt.SWT.ARROW_DOWN){
				Point origin = _scroller.getOrigin();
				origin.y += _scroller.getVerticalBar().getIncrement();
				_scroller.setOrigin(origin);
			}else if(keyEvent.keyCode == org.eclipse.swt.SWT.PAGE_UP){
				Point origin = _scroller.getOrigin();
				origin.y -= _scroller.getVerticalBar().getPageIncrement();
				_scroller.setOrigin(origin);	
			}else if(keyEvent.keyCode == org.eclipse.swt.SWT.PAGE_DOWN){
				Point origin = _scroller.getOrigin();
				origin.y += _scroller.getVerticalBar().getPageIncrement();
				_scroller.setOrigin(origin);
			}else if((keyEvent.keyCode == org.eclipse.swt.SWT.HOME) && (keyEvent.stateMask == org.eclipse.swt.SWT.CTRL)){
				_scroller.setOrigin(0, 0);
			}else if((keyEvent.keyCode == org.eclipse.swt.SWT.END) && (keyEvent.stateMask == org.eclipse.swt.SWT.CTRL)){
				Point size = _mainComposite.getSize();
				// Origins past the content end are left to the ScrolledComposite to handle.
				_scroller.setOrigin(0, size.y);
			}
		}

		/* 
		 * (non-Javadoc)
		 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
		 */
		@Override
		public void keyReleased(KeyEvent arg0) {
		}
	}
}
