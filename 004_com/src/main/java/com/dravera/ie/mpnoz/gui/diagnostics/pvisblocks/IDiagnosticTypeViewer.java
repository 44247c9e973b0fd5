/*
 * Callback interface through which DiagnosticTypeInfo notifies registered views when its safety
 * diagnostic list changes or a diagnostic type is added.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.util.List;

public interface IDiagnosticTypeViewer {

	void diagnosticInfoChanged(List<Diagnostic> safetyDiags);

	void eventModified(Diagnostic safetyDiag);

	void diagnosticTypeAdded(DiagnosticInstance2 diag);

}
