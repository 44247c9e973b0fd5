package ValriLor.ui.editors.diagram.styles;

import java.util.ArrayList;
import java.util.List;

/**
 * The directions the pointed part of a port or role may face, by index.
 */
public class Orientation {

	public static final int OUTWARD = 0;
	public static final int INWARD = 1;
	public static final int NONE = 2;

	public static final List ORIENTATIONNAMES = new ArrayList();

	static {
		ORIENTATIONNAMES.add(OUTWARD, "outward");
		ORIENTATIONNAMES.add(INWARD, "inward");
		ORIENTATIONNAMES.add(NONE, "none");
	}
}
