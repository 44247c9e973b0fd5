package ValriLor.ui.editors.diagram.styles;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The alignments of a placement rule along its side, by index: left and right (1, 2) suit the
 * top and bottom sides, top and bottom (3, 4) the left and right sides.
 */
public class AlignmentOptions {

	public static final int NONE = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 3;
	public static final int BOTTOM = 4;
	public static final int CENTER = 5;

	public static final List ALIGNMENTNAMES = new ArrayList();

	public static final Map ALIGNMENTS = new Hashtable();

	static {
		String[] names = { "none", "left", "right", "top", "bottom", "center" };
		for (int i = 0; i < names.length; i++) {
			ALIGNMENTNAMES.add(i, names[i]);
			ALIGNMENTS.put(names[i], Integer.valueOf(i));
		}
	}
}
