/*
 * Stand-in for the visualisation model library (not available): the factory through which the mpnoz
 * configurator creates the model's objects.
 */
package com.dravera.ie.visu.model;

public class ModelFactory {

	public static final ModelFactory eINSTANCE = new ModelFactory();

	public OPCProject createOPCProject() {
		return new OPCProject();
	}

	public Operand createOperand() {
		return new Operand();
	}

	public ConnectionPointInfo createConnectionPointInfo() {
		return new ConnectionPointInfo();
	}

	public SafetyDevice createSafetyDevice() {
		return new SafetyDevice();
	}

	public DiagnosticInfo createDiagnosticInfo() {
		return new DiagnosticInfo();
	}

	public ConnectedDevice createConnectedDevice() {
		return new ConnectedDevice();
	}

	public PNOZModule createPNOZModule() {
		return new PNOZModule();
	}

	public OPCType createOPCType() {
		return new OPCType();
	}

	public PNOZVariable createPNOZVariable() {
		return new PNOZVariable();
	}

	public Translations createTranslations() {
		return new Translations();
	}

	public TranslationEntry createTranslationEntry() {
		return new TranslationEntry();
	}
}
