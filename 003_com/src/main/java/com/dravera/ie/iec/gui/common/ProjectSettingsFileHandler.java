package com.dravera.ie.iec.gui.common;

import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The settings that the tool keeps with the opened project: sizes and locations of the internal
 * windows, the column widths of the tables, option values such as the default connection, and the
 * diagnostic start/stop flags. They are kept in the file {@value #FILE_NAME} in the project's
 * folder, read when the opened project changes and written on each change.
 */
public class ProjectSettingsFileHandler {

    public static final String FILE_NAME = "ProjectSettings.properties";

    private static final String WINDOW_SIZE = "window.size.";
    private static final String WINDOW_LOCATION = "window.location.";
    private static final String WINDOW_MAXIMIZED = "window.maximized.";
    private static final String TABLE_WIDTHS = "table.widths.";
    private static final String OPTION = "option.";
    private static final String DIAGNOSTIC = "diagnostic.";

    private static ProjectSettingsFileHandler _instance;

    private final Properties _settings = new Properties();

    private File _file;

    private final Diagnostic _diagnostic = new Diagnostic();

    public static synchronized ProjectSettingsFileHandler getInstance() {
        if (_instance == null) {
            _instance = new ProjectSettingsFileHandler();
        }
        return _instance;
    }

    /** The diagnostic start/stop flags of the project. */
    public class Diagnostic {
        public boolean deviceDiagnosticOn() {
            return getFlag("device");
        }

        public boolean safetyDeviceDiagnosticOn() {
            return getFlag("safetydevice");
        }

        public boolean operandDiagnosticOn() {
            return getFlag("operand");
        }

        public void deviceDiagnosticOn(boolean on) {
            setFlag("device", on);
        }

        public void safetyDeviceDiagnosticOn(boolean on) {
            setFlag("safetydevice", on);
        }

        public void operandDiagnosticOn(boolean on) {
            setFlag("operand", on);
        }

        private boolean getFlag(String name) {
            return Boolean.parseBoolean(get(DIAGNOSTIC + name, "true"));
        }

        private void setFlag(String name, boolean on) {
            synchronized (ProjectSettingsFileHandler.this) {
                load();
                _settings.setProperty(DIAGNOSTIC + name, String.valueOf(on));
            }
        }
    }

    public Diagnostic Diagnostic() {
        return _diagnostic;
    }

    /** Writes the settings to the project's file. */
    public synchronized void Update() {
        load();
        save();
    }

    /**
     * True when the settings now held are those of the opened project; the settings of the opened
     * project are read first, and threads waiting for them are woken.
     */
    public synchronized boolean isSameProjectLoaded(Object project) {
        load();
        return _file != null && _file.equals(settingsFile());
    }

    public synchronized void deleteSettingsFile() {
        if (_file != null) {
            _file.delete();
        }
        _settings.clear();
        _file = null;
    }

    public String getInternalWindowSize(String window) {
        return get(WINDOW_SIZE + window, null);
    }

    public String getInteralWindowLocation(String window) {
        return get(WINDOW_LOCATION + window, null);
    }

    public void setInteralWindowSize(String window, String dimensions) {
        put(WINDOW_SIZE + window, dimensions);
        put(WINDOW_MAXIMIZED + window, "false");
    }

    public void setInteralWindowLocation(String window, String position) {
        put(WINDOW_LOCATION + window, position);
    }

    public void setInteralWindowSizeMax(String window) {
        put(WINDOW_MAXIMIZED + window, "true");
    }

    public String getOptionsSetttings(String option) {
        return get(OPTION + option, "");
    }

    public void setOptionsSettings(String option, String value) {
        put(OPTION + option, value);
    }

    /** Table name to its column widths ("w1;w2;..."). */
    public synchronized Map getTableWidthsMap() {
        load();
        Map widths = new HashMap();
        for (String key : _settings.stringPropertyNames()) {
            if (key.startsWith(TABLE_WIDTHS)) {
                widths.put(key.substring(TABLE_WIDTHS.length()), _settings.getProperty(key));
            }
        }
        return widths;
    }

    public void setTableColumnWidths(String table, String widths) {
        put(TABLE_WIDTHS + table, widths);
    }

    private synchronized String get(String key, String defaultValue) {
        load();
        return _settings.getProperty(key, defaultValue);
    }

    private synchronized void put(String key, String value) {
        load();
        _settings.setProperty(key, value == null ? "" : value);
        save();
    }

    /** The settings file of the opened project, or null without a project. */
    private File settingsFile() {
        IProject project = Application.instance().getOpenedProject();
        if (project == null || project.getDirectoryPath() == null) {
            return null;
        }
        return new File(project.getDirectoryPath(), FILE_NAME);
    }

    private void load() {
        File file = settingsFile();
        if (file == null ? _file == null : file.equals(_file)) {
            return;
        }
        _settings.clear();
        _file = file;
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                _settings.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        notifyAll();
    }

    private void save() {
        if (_file == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(_file)) {
            _settings.store(out, "project settings");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
