package com.dravera.ie.mpnoz.gui.output.problem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The problems tab of the output window: it holds the problem table.
 */
public class OutputComposite extends Composite {

    private final OutputTable _table;

    public OutputComposite(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        _table = new OutputTable(this);
    }

    public OutputTable getTable() {
        return _table;
    }
}
