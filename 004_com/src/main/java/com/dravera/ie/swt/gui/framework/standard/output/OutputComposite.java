package com.dravera.ie.swt.gui.framework.standard.output;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite that shows the problems of a problem list in an output table.
 */
public class OutputComposite extends Composite {

	private final OutputTable _table;

	public OutputComposite(Composite parent, ProblemList problemList) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout());
		_table = new OutputTable(this, problemList);
	}

	public OutputTable getTable() {
		return _table;
	}
}
