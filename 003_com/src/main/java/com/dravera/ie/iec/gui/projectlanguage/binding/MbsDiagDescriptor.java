package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Class MbsDiagDescriptor: the element "mbs-diag" of the project language files, an MBS diagnostic type: the
 * fields of a diagnostic type.
 */
public class MbsDiagDescriptor extends DiagnosticTypeDescriptor {

	@Override
	public java.lang.Class getJavaClass() {
		return MbsDiag.class;
	}

	@Override
	public java.lang.String getXMLName() {
		return "mbs-diag";
	}
}
