/*
 * Binds an SWT combo to an attribute both ways. updateUI copies the data source's items and the
 * value's text into the combo. A selection, or typing in an editable combo, parses the text into
 * the attribute's class and sets it. The _updating flag keeps the events the combo raises during
 * updateUI from writing back to the attribute.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.DataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A combo bound to an attribute: its items come from the attribute's data source, it selects the
 * attribute's value, and choosing an item sets the value.
 */
public class LinkedCombo<T> extends Combo implements LinkedWidget, Observer
{
	private final ObservableAttribute<T> _attribute;

	/**
	 * True while updateUI changes the combo, so itemChosen ignores those events.
	 */
	private boolean _updating;

	public LinkedCombo(Composite parent, ObservableAttribute<T> attribute, int style)
	{
		super(parent, style);
		setLayoutData(new GridData());
		_attribute = attribute;
		_attribute.setLinkedWithUI(true);
		_attribute.addObserver(this);
		addDisposeListener(e -> _attribute.deleteObserver(this));
		addListener(SWT.Selection, e -> itemChosen());
		addListener(SWT.Modify, e -> {
			// A read-only combo changes only through selection, so only an editable one reacts to
			// typing.
			if ((getStyle() & SWT.READ_ONLY) == 0)
			{
				itemChosen();
			}
		});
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
		_updating = true;
		DataSource source = _attribute.getDataSource();
		if (source != null && !Arrays.equals(source.getItems(), getItems()))
		{
			setItems(source.getItems());
		}
		T value = _attribute.getValue();
		String text = value == null ? "" : value.toString();
		// The value is matched by its text: with items A and B and value B, index 1 is selected.
		// With no match, an editable combo shows the text and a read-only one shows nothing
		// selected.
		int index = indexOf(text);
		if (index >= 0)
		{
			select(index);
		}
		else if ((getStyle() & SWT.READ_ONLY) == 0)
		{
			setText(text);
		}
		else
		{
			deselectAll();
		}
		_updating = false;
		setEnabled(_attribute.isEnabled() && _attribute.isEditable());
	}

	@Override
	public void update(Observable o, Object arg)
	{
		updateUI();
	}

	private void itemChosen()
	{
		if (_updating)
		{
			return;
		}
		// The text is not trimmed here. Empty or unparsable text leaves the attribute empty and
		// sends its error message to its observers.
		T value = LinkedText.parse(getText(), _attribute.getAttributeClass());
		if (value == null)
		{
			_attribute.setEmptyValue();
			_attribute.notifyObservers(_attribute.getErrorMessage());
		}
		else
		{
			_attribute.setValue(value);
		}
	}

	@Override
	protected void checkSubclass()
	{
		/* a bound combo is a combo with a listener */
	}

	/** Bound widgets start with grid data, which their dialogs adjust. */
	@Override
	public GridData getLayoutData()
	{
		return (GridData) super.getLayoutData();
	}
}
