package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A read-only text bound to an attribute: it shows the attribute's value and takes the size of
 * that text, so the dialog's layout follows the value.
 */
public class LinkedAutoText<T> extends Text implements LinkedWidget, Observer
{
	private final ObservableAttribute<T> _attribute;

	public LinkedAutoText(Composite parent, ObservableAttribute<T> attribute, int style)
	{
		super(parent, style | SWT.READ_ONLY);
		setLayoutData(new GridData());
		_attribute = attribute;
		_attribute.setLinkedWithUI(true);
		_attribute.addObserver(this);
		addDisposeListener(e -> _attribute.deleteObserver(this));
		updateUI();
	}

	@Override
	public ObservableAttribute<T> getLinkedAttribute()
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
		T value = _attribute.getValue();
		String text = value == null ? "" : value.toString();
		if (!text.equals(getText()))
		{
			setText(text);
			getParent().layout(true, true);
		}
		setEnabled(_attribute.isEnabled());
	}

	@Override
	public void update(Observable o, Object arg)
	{
		updateUI();
	}

	@Override
	protected void checkSubclass()
	{
		// a subclass of the text
	}

	/** Bound widgets start with grid data, which their dialogs adjust. */
	@Override
	public GridData getLayoutData()
	{
		return (GridData) super.getLayoutData();
	}
}
