package com.dravera.ie.mpnoz.gui.diagnostics.common;

public interface IDiagnosticDetailView
{
	public void updateData();
}
