/*
 * Base composite for the PITmode tab pages, giving subclasses helpers that build titled groups of
 * rows. Each group is a two-column grid with a text label in the first column and a linked widget,
 * bound to an ObservableAttribute, in the second. Check boxes take a whole row instead. Subclasses
 * call group first and pass the returned group as parent to the row helpers, so rows appear in
 * call order.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCheckBox;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * A tab page of the PITmode blocks' dialogs: groups of rows, each a text beside a widget bound to
 * an attribute of the block's UI model.
 */
abstract class PITmodeContent extends Composite {

	/**
	 * Shared lookup for every group title and label key the helpers resolve.
	 */
	protected final MPNOZResourceManager resources = MPNOZResourceManager.instance();

	PITmodeContent(Composite parent) {
		super(parent, SWT.NONE);
		// One column, so groups stack top to bottom in the order subclasses create them.
		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	protected Group group(String titleKey) {
		Group group = new Group(this, SWT.NONE);
		// A null key gives a group with an empty title rather than a resource lookup.
		group.setText(titleKey == null ? "" : resources.getResourceString(titleKey));
		// Two columns of unequal width, so each label-and-widget helper call fills exactly one
		// row.
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	protected void checkBox(Composite parent, ObservableAttribute<Boolean> attribute, String text) {
		LinkedCheckBox box = new LinkedCheckBox(parent, attribute);
		box.setText(text);
		// Spans both columns, so the check box has a row to itself and the next label starts again
		// in the first column.
		box.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	}

	protected void combo(Composite parent, String labelKey, ObservableAttribute<String> attribute) {
		new Label(parent, SWT.NONE).setText(resources.getResourceString(labelKey));
		// Read-only, so the value can only be picked from the combo's list, not typed.
		new LinkedCombo<String>(parent, attribute, SWT.READ_ONLY);
	}

	protected <T> void text(Composite parent, String labelKey, ObservableAttribute<T> attribute) {
		new Label(parent, SWT.NONE).setText(resources.getResourceString(labelKey));
		new LinkedText<T>(parent, attribute);
	}

	/** The equipment ID, IO and test pulse of an input the block reads. */
	protected void input(Composite parent, ObservableAttribute<String> equipmentId, ObservableAttribute<String> input,
			ObservableAttribute<String> testPulse) {
		// Three rows, each a label above-left of a read-only combo, always in this order.
		combo(parent, "BMK", equipmentId);
		combo(parent, "IO", input);
		combo(parent, "AbstractTabbedBlockDialog_Uses", testPulse);
	}
}
