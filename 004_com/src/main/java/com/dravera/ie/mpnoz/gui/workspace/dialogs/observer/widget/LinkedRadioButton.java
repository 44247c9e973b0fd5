package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A radio button bound to a Boolean attribute. The attributes that radio buttons have set since
 * a block's dialog was set up are kept, for all radio buttons together.
 */
public class LinkedRadioButton extends LinkedCheckBox
{
	private static final Set<ObservableAttribute<Boolean>> AFFECTED_OBSERVABLES = new LinkedHashSet<ObservableAttribute<Boolean>>();

	public LinkedRadioButton(Composite parent, ObservableAttribute<Boolean> attribute)
	{
		super(parent, attribute, SWT.RADIO);
	}

	public static Set<ObservableAttribute<Boolean>> getAffectedObservables()
	{
		return AFFECTED_OBSERVABLES;
	}

	/** Only the button that gets selected sets its attribute; its peers follow their attributes. */
	@Override
	protected void selectionChanged()
	{
		if (getSelection())
		{
			AFFECTED_OBSERVABLES.add(getLinkedAttribute());
			getLinkedAttribute().setValue(Boolean.TRUE);
		}
	}
}
