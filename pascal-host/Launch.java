/*
 * Start of the pascal app in Equinox, as the Eclipse launcher starts it: runs the application,
 * then stops the framework, so that the bundles save their settings (the open projects that the
 * next start restores), and ends with the application's exit code. Started by run.sh.
 */
public class Launch {

	public static void main(String[] args) throws Exception {
		Object result = org.eclipse.core.runtime.adaptor.EclipseStarter.run(args, null);
		System.exit(result instanceof Integer ? (Integer) result : 0);
	}
}
