/*
 * Lets DockingManager pass the computed desktop-area FormData to the main shell.
 */
package com.dravera.ie.swt.docking;

import org.eclipse.swt.layout.FormData;

public interface IShell {
	void recalculateDesktopArea (FormData formData);
}
