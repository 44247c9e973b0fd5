package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A check box bound to a Boolean attribute.
 */
public class LinkedCheckBox extends Button implements LinkedWidget, Observer
{
	private final ObservableAttribute<Boolean> _attribute;

	public LinkedCheckBox(Composite parent, ObservableAttribute<Boolean> attribute)
	{
		this(parent, attribute, SWT.CHECK);
	}

	protected LinkedCheckBox(Composite parent, ObservableAttribute<Boolean> attribute, int style)
	{
		super(parent, style);
		setLayoutData(new GridData());
		_attribute = attribute;
		_attribute.setLinkedWithUI(true);
		_attribute.addObserver(this);
		addDisposeListener(e -> _attribute.deleteObserver(this));
		addListener(SWT.Selection, e -> selectionChanged());
		updateUI();
	}

	@Override
	public ObservableAttribute<Boolean> getLinkedAttribute()
	{
		return _attribute;
	}

	@Override
	public void updateUI()
	{
		if (isDisposed())
		{
			return;
		}
		setSelection(Boolean.TRUE.equals(_attribute.getValue()));
		setEnabled(_attribute.isEnabled() && _attribute.isEditable());
	}

	@Override
	public void update(Observable o, Object arg)
	{
		updateUI();
	}

	/** Sets the attribute to the box's state. */
	protected void selectionChanged()
	{
		_attribute.setValue(Boolean.valueOf(getSelection()));
	}

	@Override
	protected void checkSubclass()
	{
		/* a bound check box is a button with a listener */
	}

	/** Bound widgets start with grid data, which their dialogs adjust. */
	@Override
	public GridData getLayoutData()
	{
		return (GridData) super.getLayoutData();
	}
}
