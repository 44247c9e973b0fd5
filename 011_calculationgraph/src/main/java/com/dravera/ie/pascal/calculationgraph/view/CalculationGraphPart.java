/*
 * An Eclipse view that keeps one calculation sheet per project standard, PL or SIL, inside a
 * StackLayout, so that only the sheet for the current model's standard is on top.
 * createPartControl builds the stack, publishes the part as the static single instance and calls
 * setModel(null, null), which creates and shows the PL sheet. Each sheet is created on the first
 * setModel call that needs it and is reused afterwards. setModel also moves the help listener on
 * the parent to match the shown sheet. Property-change events refresh every sheet that exists,
 * while dispose releases the sheets, the colors, the event registration and the static instance.
 */
package com.dravera.ie.pascal.calculationgraph.view;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.calculationgraph.view.provider.SRFCalculationSheet;
import com.dravera.ie.pascal.calculationgraph.view.provider.SRFCalculationSheetPL;
import com.dravera.ie.pascal.calculationgraph.view.provider.SRFCalculationSheetSIL;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.project.SRFType;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.part.ViewPart;

/**
 * Provides the view-part for the common calculation graph. Each single graph
 * is an implementation of SRFCalculationSheet (SRFCalculationSheetPL /
 * SRFCalculationSheetSIL) from the view.provider package of this bundle.
 * CalculationGraphServiceProvider accesses the part through the static
 * single instance.
 * 
 */
public class CalculationGraphPart extends ViewPart implements
		IPropertyChangedListner, INoObsficatable {
	public static final String ID = "com.dravera.ie.pascal.project.ui.calculationgraphpart"; //$NON-NLS-1$
	/**
	 * Set in createPartControl and cleared in dispose.
	 */
	private static CalculationGraphPart _calculationGraph = null;
	/**
	 * Current model, compared by object identity in notifyDisposal; null until a model is set.
	 */
	private SRFType _model = null;
	private Composite _parent;
	private Color _background;
	private Color _foreground;

	/**
	 * Holds each sheet's composite; _layout.topControl picks the visible one, and
	 * _graphComposite.layout() must run after it changes.
	 */
	private Composite _graphComposite;
	private StackLayout _layout;
	private SRFCalculationSheetPL _PL_calculationGraph;
	private SRFCalculationSheetSIL _SIL_calculationGraph;
	/**
	 * setModel tests this PL grid data, not the PL sheet field, to decide whether the PL sheet
	 * still has to be created.
	 */
	private GridData _PL_grid_data;
	private GridData _SIL_grid_data;
	/**
	 * Each help listener is created once per part, so removeHelpListener can later detach the
	 * exact instance that was added.
	 */
	private final HelpListener _helpListenerPL = new PLHelpListener(this);
	private final HelpListener _helpListenerSIL = new SILHelpListener(this);

	public static CalculationGraphPart getSingleInstance() {
		return CalculationGraphPart._calculationGraph;
	}

	/**
	 * Clears the shown sheet if the disposed model is the current one.
	 * @param srfModel the disposed model
	 */
	public void notifyDisposal(SRFType srfModel) {
		// Acts only when the disposed object is the current model itself; any other instance, even
		// an equal one, is ignored.
		if (this._model == srfModel) {
			SRFCalculationSheet sheet = null;
			// The standard is compared case-insensitively, so "pl" also matches; the sheet stays
			// null if that sheet was never created.
			if (this._model.getProjectStandard().equalsIgnoreCase("PL")//$NON-NLS-1$
					&& this._PL_calculationGraph != null) {
				sheet = this._PL_calculationGraph;
			} else if (this._model.getProjectStandard().equalsIgnoreCase(
					"SIL")// $NON-NLS-1$
					&& this._SIL_calculationGraph != null) {
				sheet = this._SIL_calculationGraph;
			}
			if(sheet != null) {
				// The sheet is left holding no model and is refreshed; _model itself is not
				// cleared here.
				sheet.setModel(null);
				sheet.dumpOldStatusBars();
				sheet.update();	
			}			
		}
	}

	/**
	 * Compares by reference against the widget's SWT.HELP listeners, so only the identical
	 * listener object counts.
	 */
	protected static boolean hasHelpListener(Composite widget,
			HelpListener listener) {
		for (Listener l : widget.getListeners(SWT.HELP)) {
			if (l == listener) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The method setModel replaces the old model with the actual model and
	 * shows the sheet matching its project standard (PL or SIL). A null model
	 * shows the PL sheet.
	 * 
	 * @param model
	 *            the new actual model which was selected on the controller
	 * @param selectionProvider
	 *            the selection provider passed on to the sheet
	 */
	public void setModel(SRFType model, ISelectionProvider selectionProvider) {
		try {
			this._model = model;
			// remove help handler
			this._parent.removeHelpListener(this._helpListenerPL);
			this._parent.removeHelpListener(this._helpListenerSIL);
			// The null test comes first, so a null model takes the PL branch without calling
			// getProjectStandard. For example, "sil" selects SIL, while "XYZ" throws below.
			if (this._model == null
					|| this._model.getProjectStandard().equalsIgnoreCase("PL")) { //$NON-NLS-1$
				if (this._PL_grid_data == null) {
					this.createPLSheet(this._layout);
				}
				// Set on every call, because an earlier SIL model may have left the SIL control on
				// top.
				this._layout.topControl = this._PL_calculationGraph.getControl();
				this._PL_calculationGraph.setModel(this._model);
				this._PL_calculationGraph.setSelectionProvider(selectionProvider);
				this._PL_calculationGraph.dumpOldStatusBars();
				this._PL_calculationGraph.update();
				this._parent.addHelpListener(this._helpListenerPL);
			} else if (this._model.getProjectStandard().equalsIgnoreCase("SIL")) { //$NON-NLS-1$
				if (this._SIL_calculationGraph == null) {
					this.createSILSheet(this._layout);
				}
				this._layout.topControl = this._SIL_calculationGraph.getControl();
				this._SIL_calculationGraph.setModel(this._model);
				this._SIL_calculationGraph.setSelectionProvider(selectionProvider);
				this._SIL_calculationGraph.dumpOldStatusBars();
				this._SIL_calculationGraph.update();
				this._parent.addHelpListener(this._helpListenerSIL);
			} else {
				// By this point _model has already been replaced and both help listeners removed,
				// so the part keeps the new model with no help listener attached.
				throw new Exception(
						"CalculationGraphPart.setModel: called with unknown model type"); //$NON-NLS-1$
			}
			// Without this call, the StackLayout would not show the newly chosen top control.
			this._graphComposite.layout();
		} catch (Throwable t) {
			// Any throwable, checked ones included, is rethrown unchanged without a throws clause.
			throw CalculationGraphPart.sneakyThrow(t);
		}
	}

	// rethrows the exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates as it is; the
		// RuntimeException return type lets callers write "throw".
		throw (T) thrown;
	}

	@Override
	public void createPartControl(Composite parent) {
		this._parent = parent;
		// The colors (red background, yellow foreground) are allocated per part and released in
		// dispose.
		this._background = new Color(this._parent.getDisplay(), new RGB(
				255, 0, 0));
		this._parent.setBackground(this._background);
		this._foreground = new Color(this._parent.getDisplay(), new RGB(
				255, 255, 0));
		this._parent.setForeground(this._foreground);
		this._graphComposite = new Composite(parent, SWT.NONE);
		this._layout = new StackLayout();
		this._graphComposite.setLayout(this._layout);
		this._parent.layout(true);
		// Published before setModel, so service calls already reach this part while the first
		// sheet is being built.
		CalculationGraphPart._calculationGraph = this;
		try {
			// A failure here is logged, and the view still finishes opening and registers for
			// property events.
			this.setModel(null, null);
		} catch (Exception e) {
			ApplicationLogger

					.getLogger(CalculationGraphPart.class).logError(e.getMessage(), e);
		}
		PAScalEventManager.getSingleton().addPropertyChangedListener(this);
	}

	protected void createPLSheet(final StackLayout layout) {
		// Each sheet gets its own bordered composite in the stack; the vertical FillLayout makes
		// the sheet fill it.
		final Composite cG = new Composite(this._graphComposite, SWT.BORDER);
		this._PL_grid_data = new GridData(GridData.FILL_BOTH);
		this._PL_grid_data.grabExcessHorizontalSpace = true;
		cG.setLayoutData(this._PL_grid_data);
		cG.setLayout(new FillLayout(SWT.VERTICAL));
		this._PL_calculationGraph = new SRFCalculationSheetPL(cG);
		layout.topControl = cG;
		this._PL_calculationGraph.open();
		this._parent.layout(true);
	}

	protected void createSILSheet(final StackLayout layout) {
		final Composite cG = new Composite(this._graphComposite, SWT.BORDER);
		this._SIL_grid_data = new GridData(GridData.FILL_BOTH);
		this._SIL_grid_data.grabExcessHorizontalSpace = true;
		cG.setLayoutData(this._SIL_grid_data);
		cG.setLayout(new FillLayout(SWT.VERTICAL));
		this._SIL_calculationGraph = new SRFCalculationSheetSIL(cG);
		layout.topControl = cG;
		this._SIL_calculationGraph.open();
		this._parent.layout(true);
	}

	@Override
	public void setFocus() {
		// Guards against focus requests that come before createPartControl or after the widget is
		// disposed.
		if ((this._parent != null)&&!this._parent.isDisposed()) {
			this._parent.setFocus();
		}
	}

	@Override
	public void dispose() {
		// Help listeners are removed only while the parent widget still exists.
		if(!this._parent.isDisposed()) {
			this._parent.removeHelpListener(this._helpListenerPL);
			this._parent.removeHelpListener(this._helpListenerSIL);
		}
		if (this._SIL_calculationGraph != null) {
			this._SIL_calculationGraph.dispose();
		}
		if (this._PL_calculationGraph != null) {
			this._PL_calculationGraph.dispose();
		}
		PAScalEventManager.getSingleton().removePropertyChangedListener(this);
		// The static instance is cleared only if it still points to this part, so a newer part
		// stays published.
		if (CalculationGraphPart._calculationGraph == this) {
			CalculationGraphPart._calculationGraph = null;
		}
		if (this._background != null) {
			this._background.dispose();
		}
		if (this._foreground != null) {
			this._foreground.dispose();
		}
	}

	@Override
	public void propertyChanged() {
		// Events are ignored without a model, or when the model has no container.
		if (this._model == null) {
			return;
		} else if (this._model != null && this._model.eContainer() == null) {
			return;
		}
		// reget actual values from model
		if (this._PL_calculationGraph != null) {
			this._PL_calculationGraph.dumpOldStatusBars();
			this._PL_calculationGraph.update();
		}
		if (this._SIL_calculationGraph != null) {
			this._SIL_calculationGraph.dumpOldStatusBars();
			this._SIL_calculationGraph.update();
		}
	}

	/**
	 * Save all column widths of the PL and SIL sheets
	 */
	public void saveColumWidths() {
		// Sheets that were never created are skipped.
		if (this._PL_calculationGraph != null) {
			this._PL_calculationGraph.saveWidths();
		}
		if (this._SIL_calculationGraph != null) {
			this._SIL_calculationGraph.saveWidths();
		}
	}
}
