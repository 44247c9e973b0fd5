package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCheckBox;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A tab of the motion monitoring dialogs and of the device program's motion monitoring dialogs: a
 * two-column grid of its UI model's attributes, each beside its description and bound to a widget.
 */
public abstract class MotionTab<T> extends ObservableTab<T> {

	private final String title;

	protected Composite composite;

	protected MotionTab(CTabFolder folder, T model, String title) {
		super(folder, model);
		this.title = title;
	}

	@Override
	protected final void buildUI() {
		setText(title);
		composite = new Composite(getParent(), SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		setControl(composite);
		addWidgets();
		updateUI();
		composite.pack();
	}

	/** Adds the tab's rows to the composite. */
	protected abstract void addWidgets();

	@Override
	protected void updateUI() {
	}

	protected <V> void addText(ObservableAttribute<V> attribute) {
		addText(attribute, SWT.BORDER | SWT.SINGLE);
	}

	protected <V> void addText(ObservableAttribute<V> attribute, int style) {
		addLabel(attribute.getDescription());
		new LinkedText<V>(composite, attribute, style);
	}

	protected void addCombo(ObservableAttribute<String> attribute) {
		addLabel(attribute.getDescription());
		new LinkedCombo<String>(composite, attribute, SWT.READ_ONLY);
	}

	/** The sensor module and axis of a device program's motion monitoring element. */
	protected void addSensorSelection(HardwareSelectionUIModel selection) {
		addCombo(selection.getModule());
		addCombo(selection.getSensorAxes());
	}

	protected void addCheckBox(ObservableAttribute<Boolean> attribute) {
		LinkedCheckBox checkBox = new LinkedCheckBox(composite, attribute);
		checkBox.setText(attribute.getDescription() == null ? "" : attribute.getDescription());
		checkBox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	}

	/** A label over both columns, for texts the model works out. */
	protected Label addInfo() {
		Label info = new Label(composite, SWT.NONE);
		info.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return info;
	}

	private void addLabel(String text) {
		new Label(composite, SWT.NONE).setText(text == null ? "" : text);
	}
}
