/*
 * A percentage listener that can also be shown and completed.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.iec.gui.middletiermodel.IPercentageListener;

public interface IImportProjectDeterminateProgress extends IPercentageListener{

	public void complete();

	public void show();

}
