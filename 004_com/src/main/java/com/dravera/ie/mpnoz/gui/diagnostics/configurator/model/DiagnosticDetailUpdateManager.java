/*
 * Holds no listeners itself; each registration goes to the composite that owns the matching list
 * or language setting. The four composites are fixed at construction, and a null one fails only
 * when its register method is called.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.DiagnosticTabDataComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.LanguageTabDataComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.PriorityTabDataComposite;

/**
 * Hands each registration on to the tab whose changes the view follows.
 */
public class DiagnosticDetailUpdateManager implements IDiagnosticDetailUpdateManager
{
	/**
	 * Scope and responsibility share one composite type, so swapping those two constructor
	 * arguments compiles but registers views on the wrong list.
	 */
	private final DiagnosticTabDataComposite _scopeComp;

	private final DiagnosticTabDataComposite _responsibilityComp;

	private final PriorityTabDataComposite _priorityComp;

	private final LanguageTabDataComposite _languageComp;

	public DiagnosticDetailUpdateManager(DiagnosticTabDataComposite scopeComp, DiagnosticTabDataComposite responsibilityComp,
			PriorityTabDataComposite priorityComp, LanguageTabDataComposite languageComp)
	{
		_scopeComp = scopeComp;
		_responsibilityComp = responsibilityComp;
		_priorityComp = priorityComp;
		_languageComp = languageComp;
	}

	@Override
	public void registerForPriorityUpdateEvent(IDiagnosticConfigChangeListener listener)
	{
		_priorityComp.addListenerToPriorityList(listener);
	}

	@Override
	public void registerForScopeUpdateEvent(IDiagnosticConfigChangeListener listener)
	{
		_scopeComp.addListenerToScopeList(listener);
	}

	@Override
	public void registerForResponsibilityUpdateEvent(IDiagnosticConfigChangeListener listener)
	{
		_responsibilityComp.addListenerToResponsibilityList(listener);
	}

	@Override
	public void registerForSystemLanguageUpdateEvent(IDiagnosticConfigChangeListener listener)
	{
		_languageComp.addListenerToSystemLanguage(listener);
	}
}
