/*
 * Looks up the view texts by key in the messages bundle, which is loaded once when the class
 * initializes; a missing key comes back wrapped in exclamation marks instead of throwing.
 */
package ValriLor.ui.views.parts;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the element view's parts, from ValriLor/ui/views/parts/messages.properties.
 */
public class Messages {

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("ValriLor.ui.views.parts.messages");

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
