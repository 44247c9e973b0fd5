package ValriLor.ui.views.parts;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.armaniParser.DesignParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.designRules.DesignRule;
import peltaZa.elements.AcmeElement;

import java.util.HashSet;
import java.util.Set;

/**
 * Adds a design rule typed by the user to an element.
 */
public class ModifyRuleUtils {

	/** Parses the rule and adds it to the element; the parse error, or null when it was added. */
	public static String addRuleToElement(AcmeElement element, String text) {
		Set before = new HashSet();
		collect(element, before);
		try {
			DesignParser.parseRule(text.trim().endsWith(";") ? text : text + ";", element);
		} catch (ParseException e) {
			return e.getMessage();
		}
		Set after = new HashSet();
		collect(element, after);
		after.removeAll(before);
		java.util.Iterator i = after.iterator();
		while (i.hasNext())
			ValriLorChangeManager.globalChangeManager.onAddArmaniRule(element, (DesignRule) i.next(), null);
		return null;
	}

	private static void collect(AcmeElement element, Set rules) {
		AcmeEnumeration e = element.getInvariants(false);
		while (e.moreItems())
			rules.add(e.getNextItem());
		e = element.getHeuristics(false);
		while (e.moreItems())
			rules.add(e.getNextItem());
	}
}
