package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field bound to an attribute: it shows the attribute's value, and each edit sets the
 * value, converted to the attribute's type (text that is no number of that type empties it, so
 * the attribute's rules report it).
 */
public class LinkedText<T> extends Text implements LinkedWidget, Observer
{
	private final ObservableAttribute<T> _attribute;

	/** Set while the field shows the attribute's value, so that doing so sets no value. */
	private boolean _updating;

	public LinkedText(Composite parent, ObservableAttribute<T> attribute)
	{
		this(parent, attribute, SWT.BORDER | SWT.SINGLE);
	}

	public LinkedText(Composite parent, ObservableAttribute<T> attribute, int style)
	{
		super(parent, style);
		setLayoutData(new GridData());
		_attribute = attribute;
		_attribute.setLinkedWithUI(true);
		_attribute.addObserver(this);
		addDisposeListener(e -> _attribute.deleteObserver(this));
		addModifyListener(e -> textEdited());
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
		_updating = true;
		if (!text.equals(getText()))
		{
			setText(text);
		}
		_updating = false;
		setEnabled(_attribute.isEnabled() && _attribute.isEditable());
	}

	@Override
	public void update(Observable o, Object arg)
	{
		updateUI();
	}

	private void textEdited()
	{
		if (_updating)
		{
			return;
		}
		T value = parse(getText().trim(), _attribute.getAttributeClass());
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

	/** The text as a value of the given class, or null where it is empty or no such value. */
	static <V> V parse(String text, Class<V> valueClass)
	{
		if (text.isEmpty())
		{
			return null;
		}
		try
		{
			Object value;
			if (valueClass == Integer.class)
				value = Integer.valueOf(text);
			else if (valueClass == Short.class)
				value = Short.valueOf(text);
			else if (valueClass == Long.class)
				value = Long.valueOf(text);
			else if (valueClass == Byte.class)
				value = Byte.valueOf(text);
			else if (valueClass == Float.class)
				value = Float.valueOf(text.replace(',', '.'));
			else if (valueClass == Double.class)
				value = Double.valueOf(text.replace(',', '.'));
			else
				value = text;
			return valueClass.cast(value);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	@Override
	protected void checkSubclass()
	{
		/* a bound text field is a text field with a listener */
	}

	/** Bound widgets start with grid data, which their dialogs adjust. */
	@Override
	public GridData getLayoutData()
	{
		return (GridData) super.getLayoutData();
	}
}
