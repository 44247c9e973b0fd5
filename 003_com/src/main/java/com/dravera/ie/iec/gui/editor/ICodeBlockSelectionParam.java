/*
 * Selection parameter that also exposes a code position through getPosition.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.middletiermodel.IPosition;

public interface ICodeBlockSelectionParam extends ISelectionParam {

	public IPosition getPosition();
}
