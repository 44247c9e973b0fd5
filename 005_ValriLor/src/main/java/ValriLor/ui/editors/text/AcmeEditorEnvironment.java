package ValriLor.ui.editors.text;

/**
 * The colour provider and code scanner that all Acme text editors share, made on first use.
 */
public class AcmeEditorEnvironment {

	private static AcmeColorProvider fgColorProvider;

	private static AcmeCodeScanner fgCodeScanner;

	public static synchronized AcmeColorProvider getAcmeColorProvider() {
		if (fgColorProvider == null) {
			fgColorProvider = new AcmeColorProvider();
		}
		return fgColorProvider;
	}

	public static synchronized AcmeCodeScanner getAcmeCodeScanner() {
		if (fgCodeScanner == null) {
			fgCodeScanner = new AcmeCodeScanner(getAcmeColorProvider());
		}
		return fgCodeScanner;
	}
}
