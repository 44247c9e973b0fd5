package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Class UserDiagDescriptor: the element "user-diag" of the project language files, a user diagnostic type (bit or word): the
 * fields of a diagnostic type.
 */
public class UserDiagDescriptor extends DiagnosticTypeDescriptor {

	@Override
	public java.lang.Class getJavaClass() {
		return UserDiag.class;
	}

	@Override
	public java.lang.String getXMLName() {
		return "user-diag";
	}
}
