package ValriLor.util;

import ValriLor.core.ASModel;
import ValriLor.core.resource.ASResource;
import ValriLor.core.resource.IASResource;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.designRules.AcmeResolutionException;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.errorManagement.AcmeError;
import peltaZa.typeManagement.AcmeTypeManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The results of a design's rules and typecheck on its elements, kept until the element is
 * checked again. Listeners are told when results change; under a name one listener is registered
 * at a time, the last one (a view part that shows another element takes the name over).
 */
public class DesignEvaluationCache {

	public static final int TRUE = 0;
	public static final int FALSE = 1;
	public static final int ERROR = 2;
	public static final int UNKNOWN = 3;

	private final AcmeDesign _design;
	private final PropertyChangeSupport _support = new PropertyChangeSupport(this);
	private final Map _listeners = new HashMap();
	private final Map _errors = new HashMap();
	private final Map _results = new HashMap();

	public DesignEvaluationCache(AcmeDesign design) {
		_design = design;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		_support.addPropertyChangeListener(listener);
	}

	/** The listener becomes the one registered under the name, in place of any before it. */
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		removePropertyChangeListener(name, listener);
		_listeners.put(name, listener);
		_support.addPropertyChangeListener(listener);
	}

	/** Ends the registration under the name: the listener held under it is no longer told. */
	public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
		PropertyChangeListener registered = (PropertyChangeListener) _listeners.remove(name);
		if (registered != null)
			_support.removePropertyChangeListener(registered);
		_support.removePropertyChangeListener(listener);
	}

	public boolean amListeningTo(String name) {
		return _listeners.containsKey(name);
	}

	/**
	 * Checks the element against its types: the errors the typecheck finds for it are kept as its
	 * errors, the results of its rules and its types' rules as theirs; the design's problem markers
	 * are made anew and the listeners are told.
	 */
	public void typecheck(AcmeElement element) {
		AcmeTypeManager.typecheckingErrorStack.disconnect();
		element.typecheck();
		List found = new ArrayList();
		AcmeEnumeration e = AcmeTypeManager.typecheckingErrorStack.getCausalErrors().enumerate();
		while (e.moreItems()) {
			AcmeError error = (AcmeError) e.getNextItem();
			if (error.getSource() == element)
				found.add(error);
		}
		_errors.put(element, found);
		AcmeEnumeration rules = element.getInvariants(true);
		rules.concatenate(element.getHeuristics(true));
		while (rules.moreItems()) {
			DesignRule rule = (DesignRule) rules.getNextItem();
			int result;
			try {
				result = rule.evaluate(element) ? TRUE : FALSE;
			} catch (AcmeResolutionException ex) {
				result = ERROR;
			}
			_results.put(key(rule, element), Integer.valueOf(result));
		}
		IASResource resource = ASModel.current().getASResourceByDesign(_design);
		if (resource instanceof ASResource)
			((ASResource) resource).processErrors();
		_support.firePropertyChange("$TypeCheck$", found.isEmpty() ? null : found, element);
		_support.firePropertyChange("$RuleEval$", null, element);
	}

	/** The errors the last typecheck of the element found. */
	public AcmeEnumeration getErrors(AcmeElement element) {
		List found = (List) _errors.get(element);
		return Helper.convertCollectionToAcmeEnumeration(found == null ? new ArrayList() : found);
	}

	/** The last result of the rule on the scope: TRUE, FALSE, ERROR, or UNKNOWN when not evaluated. */
	public int getResult(DesignRule rule, Scope scope) {
		Integer result = (Integer) _results.get(key(rule, scope));
		return result == null ? UNKNOWN : result.intValue();
	}

	public void setResult(DesignRule rule, Scope scope, int result) {
		_results.put(key(rule, scope), Integer.valueOf(result));
		_support.firePropertyChange("$RuleEval$", null, rule);
	}

	public void clearResult(DesignRule rule, Scope scope) {
		_results.remove(key(rule, scope));
	}

	private static List key(DesignRule rule, Scope scope) {
		List key = new ArrayList();
		key.add(rule);
		key.add(scope);
		return key;
	}

	public AcmeDesign getDesign() {
		return _design;
	}
}
