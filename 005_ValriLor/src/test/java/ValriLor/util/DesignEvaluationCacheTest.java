package ValriLor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import ValriLor.core.ASModel;
import ValriLor.core.resource.ASDesign;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeSystem;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Typecheck (as the Typecheck action runs it): the design's rule manager checks the element, tells
 * its listeners (the diagram, the rule list) under the names they hear, and the error manager, which
 * the problem markers are made from, holds each violation once however often it is checked. Of the
 * rule lists, the one that took the name last is told.
 */
public class DesignEvaluationCacheTest {

	@Test
	public void aTypecheckTellsTheListenersAndKeepsEachViolationOnce() throws Exception {
		File file = File.createTempFile("design", ".acme");
		file.deleteOnExit();
		Files.write(file.toPath(), "System s = { Component c; rule empty = invariant size(components) == 0; };".getBytes());
		ASDesign resource = new ASDesign(null, null);
		resource.loadFrom(file);
		AcmeDesign design = resource.getDesign();
		AcmeSystem s = design.getSystem("s");

		DesignEvaluationCache cache = ASModel.current().getRuleManager(design);
		final List events = new ArrayList();
		cache.addPropertyChangeListener(events::add);
		cache.typecheck(s);
		cache.typecheck(s);

		PropertyChangeEvent typecheck = (PropertyChangeEvent) events.get(0);
		assertEquals("$TypeCheck$", typecheck.getPropertyName());
		assertSame(s, typecheck.getNewValue());
		assertNotNull(typecheck.getOldValue());
		assertEquals("$RuleEval$", ((PropertyChangeEvent) events.get(1)).getPropertyName());
		int found = 0;
		for (AcmeEnumeration e = AcmeErrorManager.getErrors(); e.moreItems();)
			if (((AcmeError) e.getNextItem()).getSource() == s)
				found++;
		assertEquals(1, found);
	}

	@Test
	public void theListenerThatTookTheNameLastIsTheOneTold() {
		DesignEvaluationCache cache = new DesignEvaluationCache(null);
		final List told = new ArrayList();
		PropertyChangeListener closed = e -> told.add("closed");
		PropertyChangeListener shown = e -> told.add("shown");
		cache.addPropertyChangeListener("RuleList", closed);
		// as a rule list shows another element: off the name, then on it unless it is held
		cache.removePropertyChangeListener("RuleList", shown);
		if (!cache.amListeningTo("RuleList"))
			cache.addPropertyChangeListener("RuleList", shown);
		cache.setResult(null, null, DesignEvaluationCache.TRUE);
		assertEquals(java.util.Arrays.asList("shown"), told);
	}
}
