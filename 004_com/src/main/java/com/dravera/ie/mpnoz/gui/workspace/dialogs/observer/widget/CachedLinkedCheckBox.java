package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import org.eclipse.swt.widgets.Composite;

/**
 * A check box bound to a Boolean attribute that, while it is disabled, keeps showing the state it
 * had when it was last enabled; its composite validates it even then.
 */
public class CachedLinkedCheckBox extends LinkedCheckBox
{
	/* No initial value: the superclass constructor already shows the attribute. */
	private Boolean _cachedSelection;

	public CachedLinkedCheckBox(Composite parent, ObservableAttribute<Boolean> attribute)
	{
		super(parent, attribute);
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		if (isDisposed())
		{
			return;
		}
		if (getEnabled())
		{
			_cachedSelection = getSelection();
		}
		else if (_cachedSelection != null)
		{
			setSelection(_cachedSelection);
		}
	}
}
