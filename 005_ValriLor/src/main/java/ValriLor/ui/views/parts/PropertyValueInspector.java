package ValriLor.ui.views.parts;

import peltaZa.armaniParser.DesignParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.properties.AcmePropertyValue;

/**
 * Reads a property value typed by the user, written as in a design.
 */
public class PropertyValueInspector {

	public static AcmePropertyValue getPropertyValue(String text) throws ParseException {
		return DesignParser.parseValue(text);
	}
}
