package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.List;

/**
 * The choices of the output dialog's combo: the modules that offer a free output the block may use, as the model's updaters keep them.
 */
class ModuleDataSource extends BasicDataSource {

	final OutputUiModel model;

	ModuleDataSource(OutputUiModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		List<String> values = model.applicableModules.getValue();
		return values == null ? new String[0] : values.toArray(new String[values.size()]);
	}
}
