/*
 * Receives one changed entry; the priority table updates that row and ignores scopes and
 * responsibilities.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

public interface IDiagnosticTabViewer
{
	public void updatePriority(APNOZGlobal currentGlobal);

	public void updateScope(APNOZGlobal currentGlobal);

	public void updateResponsibilites(APNOZGlobal currentGlobal);
}
