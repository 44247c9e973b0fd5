package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.List;

/**
 * The choices of the output dialog's combo: the outputs that connection 1 may use, as the model's updaters keep them.
 */
class Conn1OutputDataSource extends BasicDataSource {

	final OutputUiModel model;

	Conn1OutputDataSource(OutputUiModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		List<String> values = model.applicableOutputs1.getValue();
		return values == null ? new String[0] : values.toArray(new String[values.size()]);
	}
}
