package ValriLor.util;

/**
 * Constant values shared by the views.
 */
public class Constants {

	/** What a content provider gives when it has no elements. */
	public static final Object[] EMPTY_ELEMENTS = new Object[0];
}
