package ValriLor.util;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Listeners that keep text fields to what they may hold.
 */
public class Listeners {

	/** Lets a field hold only an Acme name: letters, digits, '_' and '-', not starting with a digit or '-'. */
	public static final VerifyListener VERIFY_ACMEID = new VerifyListener() {
		public void verifyText(VerifyEvent e) {
			for (int i = 0; i < e.text.length(); i++) {
				char c = e.text.charAt(i);
				boolean first = e.start == 0 && i == 0;
				if (!(Character.isLetter(c) || c == '_' || (!first && (Character.isDigit(c) || c == '-')))) {
					e.doit = false;
					return;
				}
			}
		}
	};

	/** Lets a field hold only a number: digits, a sign and a decimal point. */
	public static final VerifyListener VERIFY_NUMBER = new VerifyListener() {
		public void verifyText(VerifyEvent e) {
			for (int i = 0; i < e.text.length(); i++) {
				char c = e.text.charAt(i);
				if (!(Character.isDigit(c) || c == '.' || c == '-' || c == '+')) {
					e.doit = false;
					return;
				}
			}
		}
	};
}
