/*
 * Lets the user choose the rewire log file name and its location, each either automatic or custom,
 * and stores that choice through RewireLogPath. The constructor works out a project-based default
 * folder and a mode-tagged default name, then loads the stored choice into the shared
 * CurrentSelection before building the two titled group boxes. The radio buttons, the browse
 * button and the fields all update that CurrentSelection. handleSaveData checks the name and then
 * the path, and writes the choice back, with an empty string meaning "automatic" for either part.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RewireLogPath;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import images.Images;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.Box.Filler;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class RewireLogPanel extends JPanel {
    private static final long serialVersionUID = -400368021429500128L;

    private Pilz_TextField _pathText;
    private Pilz_TextField _nameText;

    /**
     * Persistence object used both to read the stored choice at construction and to write it in
     * handleSaveData.
     */
    private RewireLogPath _logPath = new RewireLogPath();

    private Pilz_JButton _pathButt;
    /**
     * Default file name, built once in the constructor and shown read-only while the automatic
     * name option is selected.
     */
    private String _defaultName;
    /**
     * Full default log folder shown in the automatic location mode, or an empty string when no
     * project is open.
     */
    private String _fullProjectPath;

    /**
     * Shared state between the radio buttons, validation and saving; its path text holds the full
     * folder while the field shows only the item name.
     */
    private CurrentSelection _currentSelection = new CurrentSelection();

    /**
     * Both stored values stay empty unless loadDefaultsFromDisk finds at least two entries.
     */
    private String _storedName = ""; // value loaded from disk
    private String _storedPath = ""; // value loaded from disk

    private static final int FIELD_HEIGHT = 21;
    private static final int FIELD_WIDTH_IN_PIXELS = 400;

    public RewireLogPanel() {
        if (Application.instance().getOpenedProject() != null) {
            // The path is joined with backslashes from the project directory and two trimmed
            // resource strings, e.g. directory C:\p with entries Logs and Rewire gives
            // C:\p\Logs\Rewire.
            _fullProjectPath = Application.instance().getOpenedProject().getDirectoryPath() + '\\' + ResUtils.getResString("LOG_FILES").trim()
                    + '\\' + ResUtils.getResString("REWIRE_LOG").trim();
        } else {
            _fullProjectPath = "";
        }

        // The name is START + FS or ST + END, depending on the FS operation mode at construction
        // time; for example, START rw_ and END .log in FS mode give rw_FS.log.
        _defaultName = ResUtils.getResString("REWIRE_DEFAULT_NAME_START");
        System.out.println(_defaultName);
        String modeTag = AppOperationMode.FSmode.getState() ? "FS" : "ST";
        _defaultName += modeTag + ResUtils.getResString("REWIRE_DEFAULT_NAME_END");

        // Must run before init, because both group box builders read _currentSelection and the
        // stored strings to set their initial state.
        loadDefaultsFromDisk();

        init();

        revalidate();
    }

    private Box createLogFileNameGroupBox() {
        _nameText = new Pilz_TextField(40, 60, "", "");
        // Selects all text whenever the name field gains focus, so typing replaces the old name.
        _nameText.addFocusListener(new FieldListener());
        _nameText.setMaximumSize(new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT));
        _nameText.setMinimumSize(new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT));
        _nameText.setPreferredSize(new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT));

        final Pilz_JRadioButton automaticNameButt = new Pilz_JRadioButton(ResUtils.getResString("RELATIVE_NAME_AUTOMATIC"), "", "");
        automaticNameButt.setMnemonic(ResUtils.getResChar("REWIRE_AUTOMATIC_NAME_MNEMONIC"));
        automaticNameButt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The automatic name is shown but locked, and the flag makes validateName skip its
                // checks and handleSaveData store an empty name.
                _nameText.setText(_defaultName);
                _nameText.setEditable(false);
                _currentSelection.setAutomaticFile(true);
            }

        });

        final Pilz_JRadioButton selectedNameButt = new Pilz_JRadioButton(ResUtils.getResString("RELATIVE_NAME"), "", "");
        selectedNameButt.setMnemonic(ResUtils.getResChar("REWIRE_CUSTOM_NAME_MNEMONIC"));
        selectedNameButt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                _nameText.setEditable(true);
                // Switching to a custom name clears the field rather than restoring the stored
                // name, so the user must type one before saving.
                _nameText.setText("");
                _currentSelection.setAutomaticFile(false);
            }

        });
        selectedNameButt.setAlignmentX(Component.LEFT_ALIGNMENT);

        Box box1 = Box.createHorizontalBox();
        Dimension dim = new Dimension(12, 1);
        box1.add(new Filler(dim, dim, dim));
        box1.add(automaticNameButt);
        dim = new Dimension(6, 1);
        box1.add(new Filler(dim, dim, dim));
        box1.add(selectedNameButt);
        dim = new Dimension(12, 1);
        box1.add(new Filler(dim, dim, dim));
        box1.add(Box.createHorizontalGlue());

        Box box2 = Box.createHorizontalBox();
        dim = new Dimension(12, 1);
        box2.add(new Filler(dim, dim, dim));
        box2.add(_nameText);
        dim = new Dimension(12, 1);
        box2.add(new Filler(dim, dim, dim));
        box2.add(Box.createHorizontalGlue());

        final Box groupBox = Box.createVerticalBox();
        groupBox.setBorder(new TitledBorder(ResUtils.getResString("LOG_FILE_NAME")));
        groupBox.add(box1);
        groupBox.add(new Filler(new Dimension(1, 6), new Dimension(1, 6), new Dimension(1, 6)));
        groupBox.add(box2);
        groupBox.add(new Filler(new Dimension(1, 12), new Dimension(1, 12), new Dimension(1, 12)));

        // The button group makes the two options mutually exclusive. Programmatic setSelected
        // below does not fire ActionEvents, which is why the initial branch repeats what the
        // listeners do.
        Pilz_ButtonGroup bGroup = new Pilz_ButtonGroup();
        bGroup.add(selectedNameButt);
        bGroup.add(automaticNameButt);

        // With no stored data, both flags are still false, so this takes the custom branch with an
        // empty editable field.
        if (_currentSelection.isAutomaticFile()) {
            automaticNameButt.setSelected(true);
            _nameText.setText(_defaultName);
            _nameText.setEditable(false);
        } else {
            _nameText.setEditable(true);
            _nameText.setText(_storedName);
            selectedNameButt.setSelected(true);
        }

        return groupBox;
    }

    private Box createLogFileLocationGroupBox() {

        final Pilz_JRadioButton projectPathButt = new Pilz_JRadioButton(ResUtils.getResString("RELATIVE_AUTO_PATH"), "", "");
        projectPathButt.setMnemonic(ResUtils.getResChar("REWIRE_AUTO_PATH_MNEMONIC"));
        projectPathButt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // In automatic mode browsing is disabled; the field shows only the last item of
                // the path, while the tooltip and the selection keep the full path.
                _pathButt.setEnabled(false);

                _pathText.setEditable(false);
                _pathText.setText(Utility.getItemname(_fullProjectPath));
                _pathText.setToolTipText(_fullProjectPath);

                _currentSelection.setPathText(_fullProjectPath);
                _currentSelection.setAutomaticLocation(true);
            }

        });

        // The path field is read-only in every mode, so its text changes only through the
        // automatic option, the custom option or the browse dialog.
        _pathText = new Pilz_TextField(40, 256, "", "");
        _pathText.setMaximumSize(new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT));
        _pathText.setPreferredSize(new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT));
        _pathText.setMinimumSize(new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT));
        _pathText.setEditable(false);

        final Pilz_JRadioButton selectedPathButt = new Pilz_JRadioButton(ResUtils.getResString("RELATIVE_PATH"), "", "");
        selectedPathButt.setMnemonic(ResUtils.getResChar("REWIRE_CUSTOM_PATH_MNEMONIC"));
        selectedPathButt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Choosing a custom location clears the path, so validatePath fails until a folder
                // is picked with the browse button.
                _pathButt.setEnabled(true);
                _pathText.setEditable(false);
                _pathText.setText("");
                _pathText.setToolTipText(null);

                _currentSelection.setPathText("");
                _currentSelection.setAutomaticLocation(false);
            }

        });

        // The browse icon is loaded as a class resource next to Images, and its file name is
        // looked up through the resource manager.
        final Class clazz = new Images().getClass();
        ImageIcon selectDirImageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(clazz.getResource(getResString("BrowIco.gif"))));
        // _pathButt is created after the radio listeners that use it, which works because those
        // listeners only read the field when clicked.
        _pathButt = new Pilz_JButton("", "");
        _pathButt.setIcon(selectDirImageIcon);
        _pathButt.setPreferredSize(new Dimension(50, 21));
        _pathButt.setMaximumSize(new Dimension(50, 21));
        _pathButt.setMinimumSize(new Dimension(50, 21));
        _pathButt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                handlePathEvent();
            }

        });

        Dimension dim = new Dimension(6, 1);
        final Box box2 = Box.createHorizontalBox();

        Filler space = new Filler(new Dimension(12, 1), new Dimension(12, 1), new Dimension(12, 1));
        box2.add(space);
        box2.add(_pathText);
        box2.add(new Filler(dim, dim, dim));
        box2.add(_pathButt);
        space = new Filler(new Dimension(12, 1), new Dimension(12, 1), new Dimension(12, 1));
        box2.add(space);

        box2.add(Box.createHorizontalGlue());

        final Box box3 = Box.createHorizontalBox();

        dim = new Dimension(12, 1);
        space = new Filler(dim, dim, dim);
        box3.add(space);
        box3.add(projectPathButt);
        dim = new Dimension(6, 1);
        box3.add(new Filler(dim, dim, dim));
        box3.add(selectedPathButt);
        dim = new Dimension(12, 1);
        box3.add(new Filler(dim, dim, dim));
        box3.add(Box.createHorizontalGlue());

        final Box groupBox = Box.createVerticalBox();
        groupBox.add(box3);
        groupBox.add(new Filler(new Dimension(1, 6), new Dimension(1, 6), new Dimension(1, 6)));
        groupBox.add(box2);
        groupBox.add(new Filler(new Dimension(1, 12), new Dimension(1, 12), new Dimension(1, 12)));
        groupBox.add(Box.createVerticalGlue());
        groupBox.setBorder(new TitledBorder(ResUtils.getResString("LOG_FILE_LOCATION")));

        Pilz_ButtonGroup bGroup = new Pilz_ButtonGroup();
        bGroup.add(selectedPathButt);
        bGroup.add(projectPathButt);

        // The initial state mirrors the radio listeners; in custom mode the stored path is shown
        // in full, not shortened to its item name.
        if (_currentSelection.isAutomaticLocation()) {
            projectPathButt.setSelected(true);
            _pathButt.setEnabled(false);
            _pathText.setText(Utility.getItemname(_fullProjectPath));
            _pathText.setToolTipText(_fullProjectPath);
            _currentSelection.setPathText(_fullProjectPath);
        } else {
            selectedPathButt.setSelected(true);
            _pathButt.setEnabled(true);
            _pathText.setText(_storedPath);
            _pathText.setToolTipText(_storedPath);
            _currentSelection.setPathText(_storedPath);
        }

        return groupBox;
    }

    private void init() {
        // Stacks the name group, a 12-pixel gap and the location group vertically, with glue
        // taking any extra height.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(createLogFileNameGroupBox());
        Dimension dim;
        dim = new Dimension(1, 12);
        add(new Filler(dim, dim, dim));
        add(createLogFileLocationGroupBox());
        add(Box.createVerticalGlue());
    }

    private void handlePathEvent() {
        final PilzNativeDirectoryChooser fileSaveDialog = new PilzNativeDirectoryChooser();

        if ((_pathText.getText() != null) && (_pathText.getText().length() > 0)) {
        }

        // The dialog is parented to the main frame's window handle. When it is cancelled, nothing
        // changes.
        if (fileSaveDialog.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle()) == PilzNativeDirectoryChooser.APPROVE_OPTION) {
            final String file = fileSaveDialog.getSelectedFolder();
            // The selection keeps the full folder for saving, while the field shows only its item
            // name.
            _currentSelection.setPathText(file);
            _pathText.setToolTipText(file);
            _pathText.setText(Utility.getItemname(file));
        }
    }

    // convenience method ..
    private static String getResString(final String resKey) {
        // Looks up a resource string for a key through the shared resource manager.
        return PilzResourceManager.instance().getResourceString(resKey);
    }

    public static String getNonResStr(final String resKey) {
        // Same lookup as getResString, but passes false as the second argument; unlike
        // getResString, it is public.
        return PilzResourceManager.instance().getResourceString(resKey, false);
    }

    /**
     * Returns false and saves nothing if either check fails. The && stops after a failed name
     * check, so the user sees at most one error message per attempt.
     */
    public boolean handleSaveData() {
        // perform user sanity checks & inform user where necessary
        if (validateName() && validatePath()) {
            // save name & path here
            String path = _currentSelection.getPathText();
            // An empty path marks the automatic location, which loadDefaultsFromDisk reads back as
            // automatic, so the choice survives a round trip.
            if (_currentSelection.isAutomaticLocation()) {
                path = "";
            }
            String nameText = _nameText.getText();
            if (_currentSelection.isAutomaticFile()) {
                nameText = "";
            }

            // Index 0 holds the path and index 1 the name, matching what loadDefaultsFromDisk
            // reads. Two further empty entries are added after them.
            ArrayList data = new ArrayList();
            data.add(path);
            data.add(nameText);
            data.add("");
            data.add("");

            final RewireLogPath logPath = _logPath;
            logPath.addPath(data);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets each automatic flag from whether the stored string is empty; with fewer than two
     * entries, both flags and stored strings keep their defaults.
     */
    private void loadDefaultsFromDisk() {
        final RewireLogPath logPath = _logPath;
        final ArrayList path = logPath.getPath();
        if (path.size() > 1) {
            // The entries are cast to String, so a non-String element would throw
            // ClassCastException here.
            _storedPath = (String) path.get(0);
            if (_storedPath.length() != 0) {
                _currentSelection.setAutomaticLocation(false);
            } else {
                _currentSelection.setAutomaticLocation(true);
            }

            _storedName = (String) path.get(1);
            if (_storedName.length() != 0) {
                _currentSelection.setAutomaticFile(false);
            } else {
                _currentSelection.setAutomaticFile(true);
            }

        }
    }

    /////////////////////////////////////////////////////////////////
    class CurrentSelection {
        /**
         * Both flags start false, so with nothing stored both groups open in custom mode.
         */
        private boolean automaticFile = false;
        private boolean automaticLocation = false;
        /**
         * Holds the full selected folder, which can differ from the shortened text in the path
         * field.
         */
        private String _pathText;

        public boolean isAutomaticLocation() {
            return automaticLocation;
        }

        public void setPathText(String pathText) {
            _pathText = pathText;
        }

        public String getPathText() {
            return _pathText;
        }

        public void setAutomaticLocation(boolean automaticLocation) {
            this.automaticLocation = automaticLocation;
        }

        public boolean isAutomaticFile() {
            return automaticFile;
        }

        public void setAutomaticFile(boolean automaticFile) {
            this.automaticFile = automaticFile;
        }
    }

    /////////////////////////////////////////////////////////////////
    class FieldListener extends FocusAdapter {
        // focus changed ..
        @Override
        public void focusGained(final FocusEvent e) {
            // Reacts only to the name field, even though this listener class is generic.
            if (e.getComponent() == _nameText) {
                _nameText.selectAll();
            }
        }
    }

    /**
     * Checks the displayed field text rather than the stored selection path; in custom mode,
     * either the browse dialog or the stored path fills it.
     */
    private boolean validatePath() {

        if (_currentSelection.isAutomaticLocation()) {
            return true;
        } else {

            final String tt = _pathText.getText();

            if ((tt == null) || (tt.length() == 0)) {
                Pilz_JOptionPane.showMessageDialog(this, ResUtils.getResString("REWIRE_OPTIONS_ENTER_PATH"), Application.instance()
                        .getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                // Focus moves to the browse button, since the path field itself cannot be edited.
                _pathButt.requestFocusInWindow();
                return false;
            }
            return true;
        }
    }

    private boolean validateName() {

        if (_currentSelection.isAutomaticFile()) {
            return true;
        } else {

            // first check for only white spaces
            final String tt = _nameText.getText().trim();
            // The text is trimmed first, so a name of only spaces counts as empty. The later
            // checks also use the trimmed value, not the raw text.
            if ((tt == null) || (tt.length() == 0)) {
                Pilz_JOptionPane.showMessageDialog(this, " " + getResString("REWIRE_OPTIONS_ENTER_NAME"), Application.instance()
                        .getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                _nameText.requestFocusInWindow();
                _nameText.selectAll();
                return false;
            }
            // name must have at least 3 characters
            if (tt.length() < 3) {
                // The three-character minimum also meets File.createTempFile's rule that its
                // prefix be at least three characters long, which would otherwise throw
                // IllegalArgumentException below.
                Pilz_JOptionPane.showMessageDialog(this, " " + getResString("REWIRE_NAME_LEN"), Application.instance().getDialogTitle(),
                        JOptionPane.ERROR_MESSAGE);
                _nameText.requestFocusInWindow();
                _nameText.selectAll();
                return false;
            }

            /* check if we also have valid chars */
            if ((tt.indexOf('/') != -1) || (tt.indexOf('\\') != -1)) {
                // Slashes are rejected before the file probe, because they would act as path
                // separators in the probe.
                Pilz_JOptionPane.showMessageDialog(this, " " + getResString("PG_INTER_Name_cannot_contain____or_/_36"), Application
                        .instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                _nameText.requestFocusInWindow();
                _nameText.selectAll();
                return false;
            }

            // check if we can create a file with this name
            try {
                // This probes the trimmed name by creating a real file in the system temp
                // directory with that prefix and the suffix txt. It shows that the name is usable
                // there, not in the chosen log folder.
                File f = File.createTempFile(tt, "txt");
                // The probe file is removed only when the JVM exits, so each successful check
                // leaves a temp file until then.
                f.deleteOnExit(); // cleanup temp file
                // createTempFile normally leaves the file in place, so exists() is usually true
                // and createNewFile is not reached.
                if (f.exists() || f.createNewFile()) {
                    return true;
                }
                Pilz_JOptionPane.showMessageDialog(this, " " + getResString("REWIRE_OPTIONS_ENTER_VALID_NAME"), Application.instance()
                        .getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                _nameText.requestFocusInWindow();
                _nameText.selectAll();
                return false;
            } catch (Exception e) {
                Pilz_JOptionPane.showMessageDialog(this, " " + getResString("REWIRE_OPTIONS_ENTER_VALID_NAME"), Application.instance()
                        .getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                _nameText.requestFocusInWindow();
                _nameText.selectAll();
                return false;
            }
        }
    }
}
