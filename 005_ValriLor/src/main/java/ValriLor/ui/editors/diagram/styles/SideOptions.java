package ValriLor.ui.editors.diagram.styles;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The sides that a placement rule puts ports (or elements) on, by index.
 */
public class SideOptions {

	public static final int NONE = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 3;
	public static final int BOTTOM = 4;

	public static final List SIDENAMES = new ArrayList();

	public static final Map SIDES = new Hashtable();

	/** The choices for ports, one a side index. */
	public static final String[] LABELGROUP1 = { "none", "left", "right", "top", "bottom" };

	/** The choices for the elements of a system region, one a side index. */
	public static final String[] LABELGROUP2 = LABELGROUP1;

	static {
		for (int i = 0; i < LABELGROUP1.length; i++) {
			SIDENAMES.add(i, LABELGROUP1[i]);
			SIDES.put(LABELGROUP1[i], Integer.valueOf(i));
		}
	}
}
