package com.dravera.ie.swt.gui.framework.about;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is the "logic" behind the about box. It comprises of several
 * routines which call the widgets of <code>TechInfoDialog</code> &mdash; these routines
 * represents the event handling part of the GUI components.
 */
public class TechInfoApp {

    TechInfoDialog _techDialog;

    private ArrayList<String> _jars; // store the JAR entries received from the properties file.


    private static final String JARS = "JAR_KEYWORD";
    private static final String NAME = "_NAME";

    /**
     * <code>TechInfoApp</code> constructor which takes a handle to the main shell as parameter and creates the <code>
     * GUI</code> components in this routine itself.
     *
     * @param shell the handle of the main shell
     */
    public TechInfoApp(Shell shell) {
        createGUI(shell);
        addTheJars();
        // open() runs its own event loop until the shell is disposed, so it is queued with
        // asyncExec. The constructor therefore returns first, and initialiseDialog fills the
        // fields before the dialog appears. Display.getCurrent() is null off the UI thread, so
        // this must be constructed on the UI thread.
        Display.getCurrent().asyncExec(new Runnable() {
            public void run() {
                _techDialog.open();
            }
        });
        _techDialog.initialiseDialog();
    }

    /**
     * Creates the SWT GUI.
     * Calls the <code>TechInfoDialog</code> method to create the main dialog bar which in turn calls the
     * methods to create each of the sub-widgets.
     *
     * @param shell the main shell
     */
    private void createGUI(Shell shell) {
        _techDialog = new TechInfoDialog(shell);
    }

    /*
     * addTheJars() assumes that the properties file contains an entry " <code>JAR_KEYWORD "</code> which stores the
     * &quot;name&quot; of the JARs that this software depends on, and then for each entry, the file should have another
     * entry which stores the name of the JAR in the Combo/Drop-down box. For example, the properties file could
     * contain:
     *
     * JAR_KEYWORD fooJar barJar ... fooJar_NAME Foo barJar_NAME Bar ...
     *
     * which is parsed here to add into the combo box the relevant names.
     */
    private void addTheJars() {
        // Without a JAR_KEYWORD entry the drop-down stays empty and _jars stays null.
        if (MPNOZResourceManager.instance().getResourceString(JARS, false, true) == null)
            return;
        java.util.StringTokenizer t = new java.util.StringTokenizer(MPNOZResourceManager.instance().getResourceString(
                JARS,
                false, true));

        _jars = new ArrayList<String>();
        String jar;
        while (t.hasMoreTokens()) {
            jar = t.nextToken();
            _jars.add(jar);
            // Each whitespace-separated token is joined with "_NAME" to find its display name; for
            // example, token fooJar looks up fooJar_NAME.
            String name = jar.concat(NAME);
            _techDialog.addJars(MPNOZResourceManager.instance().getResourceString(name, false, true));
        }
    }


}
