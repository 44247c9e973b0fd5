package org.eclipse.team.bugs.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that provides a list of utility methods and constants.
 */
public class Utils {
	

	/** A list returned by methods when no data is available  */
	public static final List EMPTY_LIST = Collections.unmodifiableList(new ArrayList(0));
	/** A object array returned by methods when no data is available  */
	public static final Object[] EMPTY_ARRAY = new Object[0];
	/** A string returned by methods when no string is available  */
	public static final String EMPTY_STRING = "";
	/** A map returned by methods when no data is available  */
	public static final Map EMPTY_MAP = Collections.unmodifiableMap(new HashMap(0));

	/** Ensure that no instances of this class will be instantiated */
	private Utils() {};

}
