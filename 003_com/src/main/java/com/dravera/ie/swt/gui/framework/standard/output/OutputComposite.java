package com.dravera.ie.swt.gui.framework.standard.output;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The output area of a window: an {@link OutputTable} of the problems (messages) of a
 * {@link ProblemList}, filling the composite.
 */
public class OutputComposite extends Composite {

    private final OutputTable _table;

    public OutputComposite(Composite parent, ProblemList problemList) {
        super(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);
        _table = new OutputTable(this, problemList);
    }

    public OutputTable getTable() {
        return _table;
    }
}
