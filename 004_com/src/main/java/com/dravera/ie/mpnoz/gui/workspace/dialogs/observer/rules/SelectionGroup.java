package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.Collections;
import java.util.List;

/**
 * Runs when a boolean choice changes: once it is selected, the choices of its group are cleared,
 * so at most one of them stays selected; the attributes that depend on it are enabled only while
 * its value is the given one.
 */
public class SelectionGroup implements UpdateRule {

	private final ObservableAttribute<Boolean> owner;

	private final List<ObservableAttribute<Boolean>> group;

	private final List<? extends ObservableAttribute<?>> dependents;

	private final boolean enablingValue;

	public SelectionGroup(ObservableAttribute<Boolean> owner, List<ObservableAttribute<Boolean>> group) {
		this(owner, group, Collections.<ObservableAttribute<?>>emptyList(), true);
	}

	public SelectionGroup(ObservableAttribute<Boolean> owner, List<? extends ObservableAttribute<?>> dependents,
			boolean enablingValue) {
		this(owner, Collections.<ObservableAttribute<Boolean>>emptyList(), dependents, enablingValue);
	}

	public SelectionGroup(ObservableAttribute<Boolean> owner, List<ObservableAttribute<Boolean>> group,
			List<? extends ObservableAttribute<?>> dependents, boolean enablingValue) {
		this.owner = owner;
		this.group = group;
		this.dependents = dependents;
		this.enablingValue = enablingValue;
	}

	@Override
	public void execute() {
		boolean selected = Boolean.TRUE.equals(owner.getValue());
		if (selected) {
			for (ObservableAttribute<Boolean> other : group) {
				if (!Boolean.FALSE.equals(other.getValue())) {
					other.setValue(false);
				}
			}
		}
		for (ObservableAttribute<?> dependent : dependents) {
			dependent.setEnabled(selected == enablingValue);
		}
	}
}
