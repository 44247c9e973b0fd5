package org.eclipse.jface.util;

/**
 * Stand-in: the assertions that the served GEF/Draw2d 3.2 release calls in JFace, which newer
 * JFace no longer has. It joins the JFace bundle as a fragment, so GEF finds it there.
 */
public final class Assert {

	/** A broken assertion. */
	public static class AssertionFailedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public AssertionFailedException(String message) {
			super(message);
		}
	}

	private Assert() {
	}

	public static void isNotNull(Object object) {
		isNotNull(object, "");
	}

	public static void isNotNull(Object object, String message) {
		if (object == null)
			throw new AssertionFailedException("null argument: " + message);
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, "");
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression)
			throw new AssertionFailedException("assertion failed: " + message);
		return expression;
	}
}
