/*
 * Decides whether a style variant applies to an Acme element in one of two ways. It can compare
 * one of the element's property values against a stored value with a relational operator, or check
 * whether the parent of a port or role declares a named type. OPNAMES gives the symbol for each
 * operator code by index. The static appliesTo compares two values only when both are the same
 * kind: int, float, boolean or string.
 */
package ValriLor.ui.editors.diagram.styles;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.properties.AcmeBoolean;
import peltaZa.properties.AcmeFloat;
import peltaZa.properties.AcmeInt;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.AcmeString;

import java.util.ArrayList;
import java.util.List;

public class VisVariant {
	public static final int EQUALS = 0;
	public static final int LT = 1;
	public static final int GT = 2;
	public static final int NEQ = 3;
	public static final int LTE = 4;
	public static final int GTE = 5;
	
	/**
	 * The index in OPNAMES equals the operator code, so OPNAMES.get(LTE) gives "<=". The adds must
	 * run in ascending code order, because List.add(index, value) needs index <= size.
	 */
	public static final List OPNAMES = new ArrayList();
	
	static {
		OPNAMES.add(EQUALS,"==");
		OPNAMES.add(LT,"<");
		OPNAMES.add(GT,">");
		OPNAMES.add(NEQ,"!=");
		OPNAMES.add(LTE,"<=");
		OPNAMES.add(GTE,">=");
	}
	
	public static final int PROPERTY_TYPE = 0;
	public static final int CONTEXT_TYPE = 1;
	/**
	 * _type chooses which fields appliesTo reads. PROPERTY_TYPE uses _property, _value and
	 * _operator; CONTEXT_TYPE uses only _contextType.
	 */
	public int _type = PROPERTY_TYPE;
	
	
	
	public int _operator;
	public String _contextType;
	public String _property;
	public ElementVisualization _style;
	public String _name;
	public AcmePropertyValue _value;
	public boolean _exclusive;
	
	/**
	 * Two variants are equal when their _name strings match, whatever their other fields hold.
	 */
	public boolean equals(Object o) {
		if (o instanceof VisVariant) {
			if (((VisVariant)o)._name.equals(_name)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean appliesTo(AcmeElement elem) {
		if (_type == PROPERTY_TYPE) {
			AcmeProperty prop = elem.getProperty(_property);
			// If the element lacks the property, the variant does not apply and control falls
			// through to return false.
			if (prop != null) {
				AcmePropertyValue val1 = prop.getValue();
				AcmePropertyValue val2 = _value;
				return VisVariant.appliesTo(val1,val2,_operator);
			}
		} else if (_type == CONTEXT_TYPE) {
			Object o = elem.lookupName(_contextType,true);
			// The context name must resolve to an element type; any other lookup result leaves the
			// answer false.
			if (o instanceof AcmeElementType) {
				AcmeElementType type = (AcmeElementType)o;
				// A port is checked through its parent, which is cast to AcmeComponent; a role is
				// checked through its parent element. No other element kind can match.
				if (elem instanceof AcmePort) { //check declarations.
					AcmePort port = (AcmePort)elem;
					AcmeComponent parent = (AcmeComponent)port.getParent();
					return parent.declaresType(type);
				} else if (elem instanceof AcmeRole) {
					AcmeRole role = (AcmeRole)elem;
					AcmeElement parent = role.getParent();
					return parent.declaresType(type);
				}
			}
		}
		
		return false;
		
	}

	/**
	 * Returns false when the two values are of different kinds or the operator code is unknown.
	 * For example, AcmeInt 3 against AcmeInt 5 with LT gives true, but AcmeInt 3 against AcmeFloat
	 * 5.0 gives false.
	 */
	public static boolean appliesTo(AcmePropertyValue val1,
			AcmePropertyValue val2, int operator) {
		boolean applies = false;
		if (val1 instanceof AcmeInt && val2 instanceof AcmeInt) {
			int v1 = ((AcmeInt)val1).getValue();
			int v2 = ((AcmeInt)val2).getValue();
			switch (operator) {
				case EQUALS:
					applies = (v1 == v2); 
					break;
				case LT:
					applies = (v1 < v2); 
					break;
				case GT:
					applies = (v1 > v2); 
					break;
				case NEQ:
					applies = (v1 != v2); 
					break;
				case LTE:
					applies = (v1 <= v2); 
					break;
				case GTE:
					applies = (v1 >= v2); 
					break;
			}
		} else if (val1 instanceof AcmeFloat && val2 instanceof AcmeFloat) {
			double v1 = ((AcmeFloat)val1).getValue();
			double v2 = ((AcmeFloat)val2).getValue();
			switch (operator) {
				case EQUALS:
					applies = (v1 == v2); 
					break;
				case LT:
					applies = (v1 < v2); 
					break;
				case GT:
					applies = (v1 > v2); 
					break;
				case NEQ:
					applies = (v1 != v2); 
					break;
				case LTE:
					applies = (v1 <= v2); 
					break;
				case GTE:
					applies = (v1 >= v2); 
					break;
			}
		} else if (val1 instanceof AcmeBoolean && val2 instanceof AcmeBoolean) {
			boolean v1 = ((AcmeBoolean)val1).getValue();
			boolean v2 = ((AcmeBoolean)val2).getValue();
			// Booleans have no ordering here, so LT, GT, LTE and GTE leave applies false.
			switch (operator) {
				case EQUALS:
					applies = (v1 == v2);
					break;
				case NEQ:
					applies = (v1 != v2);
} 
		} else if (val1 instanceof AcmeString && val2 instanceof AcmeString) {
			String v1 = ((AcmeString)val1).getValue();
			String v2 = ((AcmeString)val2).getValue();
			// Strings are ordered lexicographically by compareTo, so "10" LT "9" is true because
			// '1' sorts before '9'.
			switch (operator) {
				case EQUALS:
					applies = (v1.equals(v2));
					break;
				case LT:
					applies = (v1.compareTo(v2) < 0);
					break;
				case GT:
					applies = (v1.compareTo(v2) > 0);
					break;
				case NEQ:
					applies = !(v1.equals(v2));
					break;
				case LTE:
					applies = (v1.compareTo(v2) <= 0);
					break;
				case GTE:
					applies = (v1.compareTo(v2) >= 0);
					break;
			}
		}
		return applies;
	}
}
