/*
 * Builds a NumberOfOperations model object from a DOM element of a saved project, which can use
 * either of two layouts. getNumberOfOperations picks the layout by element name: plain attributes
 * on a "configuredComponent" element, or a "numberOfOperations" element whose unit values sit in
 * child elements. Each call creates a new object and the class holds no state.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.common.util.CalculationUnitConvertor;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.upgrade.INumberOfOperationsUpgrade;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NumberOfOperationsUpgrade implements INumberOfOperationsUpgrade {
	

	/* (non-Javadoc)
	 * @see INumberOfOperationsUpgrade#getNumberOfOperations(Element)
	 */
	@Override
	public NumberOfOperations getNumberOfOperations(Element elem) {
		// Stays null when the element name matches neither layout, so callers can receive null.
		NumberOfOperations numberOfOperations = null;

		// Node names are compared exactly, so a differently cased name counts as neither layout.
		if (elem.getNodeName().equals("configuredComponent")) {
			// older way - attributes on the configured component
			numberOfOperations = getNumberOfOperationsFromConfiguredComponentElement(elem);
		} else if (elem.getNodeName().equals("numberOfOperations")) {
			// new way - separate numberOfOperations element
			numberOfOperations = getNumberOfOperationsFromNumberOfOperationsElement(elem);
		}

		return numberOfOperations;
	}

	private NumberOfOperations getNumberOfOperationsFromNumberOfOperationsElement(Element numberOfOpsElem) {
		NumberOfOperations numberOfOperations = ProjectFactory.eINSTANCE.createNumberOfOperations();
		
		// Unlike the three attributes below, this one is parsed directly, so a missing or
		// non-numeric value makes Integer.parseInt throw NumberFormatException.
		numberOfOperations.setNumberOfOperationsInputType(Integer.parseInt(numberOfOpsElem.getAttribute("numberOfOperationsInputType")));
		UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_NumberOfOperations(), numberOfOpsElem, "numberOfOperations", Double.class);
		UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_OperationalDaysPerYear(), numberOfOpsElem, "operationalDaysPerYear", Double.class);
		UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_OperationalHoursPerDay(), numberOfOpsElem, "operationalHoursPerDay", Double.class);
		
//		 search for the child nodes
		NodeList nl = numberOfOpsElem.getChildNodes();
		// Only element children are passed on, so whitespace text and comment nodes between them
		// are skipped.
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				processNumberOfOperationsChildNodes(numberOfOperations, (Element) n);
			}
		}

		return numberOfOperations;
	}

	/**
	 * Child elements other than operationsPerTime and timeBetweenOperations are ignored.
	 */
	private void processNumberOfOperationsChildNodes(NumberOfOperations numberOfOperations, Element childElem) {
		UnitValueUpgrade unitValueUpgrade = new UnitValueUpgrade();
		if (childElem.getNodeName().equals("operationsPerTime")) {
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_OperationsPerTime(), unitValueUpgrade.getUnitValue(childElem));
		} else if (childElem.getNodeName().equals("timeBetweenOperations")) {
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_TimeBetweenOperations(), unitValueUpgrade.getUnitValue(childElem));
		}
	}

	/**
	 * The values are filled in only when the element has a numberOfOperations attribute; otherwise
	 * the new object is returned with its fields left unset.
	 */
	private NumberOfOperations getNumberOfOperationsFromConfiguredComponentElement(Element compElem) {
		NumberOfOperations numberOfOperations = ProjectFactory.eINSTANCE.createNumberOfOperations();

		// operations exist
		if (compElem.hasAttribute("numberOfOperations")) {
			// operation inputs
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_NumberOfOperations(), compElem, "numberOfOperations", Double.class);
			// Unlike the numberOfOperations attribute above, these three calls also pass fallback
			// values: 0 for the input type, 365.0 days per year and 24.0 hours per day.
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_NumberOfOperationsInputType(), compElem, "numberOfOperationsInputType", 0, Integer.class);
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_OperationalDaysPerYear(), compElem, "operationalDaysPerYear", 365.0, Double.class);
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_OperationalHoursPerDay(), compElem, "operationalHoursPerDay", 24.0, Double.class);

			// Time based operations (aligned with new data model)
			UnitValueUpgrade unitValueUpgrade = new UnitValueUpgrade();
			// The count set on the object above is read back here as the value to pass along, so
			// that setAttribute call must run before this line.
			UnitValue operationsPerTime = unitValueUpgrade.getUnitValue(compElem, "opsPerTimeUnitUnit", 2, "opsPerTimeUnitValue", numberOfOperations.getNumberOfOperations());
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_OperationsPerTime(), operationsPerTime);
			// The time between operations is derived from the inverse of the same count, keeping
			// the two unit values consistent with each other.
			UnitValue timeBetweenOperations = unitValueUpgrade.getUnitValue(compElem, "timeBetweenOpsUnit", 2, "timeBetweenOpsValue", CalculationUnitConvertor.convertInverse(numberOfOperations.getNumberOfOperations()));
			UpgradeUtil.setAttribute(numberOfOperations, ProjectPackage.eINSTANCE.getNumberOfOperations_TimeBetweenOperations(), timeBetweenOperations);
		}
		return numberOfOperations;
	}
}
