package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.DataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Disables an attribute while its data source offers only one item (there is nothing to choose),
 * and enables it when there are more. It may be run by the change of another attribute.
 */
public class DisableAttributeIfItsDataSourceOnlyHasOneItem<T> implements UpdateRule {

	private final ObservableAttribute<T> attribute;

	public DisableAttributeIfItsDataSourceOnlyHasOneItem(ObservableAttribute<T> attribute) {
		this.attribute = attribute;
	}

	@Override
	public void execute() {
		DataSource dataSource = attribute.getDataSource();
		if (dataSource != null) {
			attribute.setEnabled(dataSource.getItemCount() > 1);
		}
	}
}
