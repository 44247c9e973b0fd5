package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.events.LineRecalculationListener;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * The manager of a workspace (the program's or a macro's), as its workspaces and clipboard use it;
 * AWorkspaceManager implements it.
 */
public interface IWorkspaceManager {

	Point checkForScroll(int mouseX, int mouseY);

	Point checkForScroll(Rectangle dragRect);

	void addLineRecalculationListener(LineRecalculationListener listener);

	void removeLineRecalculationListener(LineRecalculationListener listener);

	AWorkspace getCurrentWorkspace();

	PageDataModelInterface getModelManager();
}
