/*
 * Serves system and user roots, trees of map-backed nodes made on first lookup; sync and flush do
 * nothing, unlike the platform's stores, so values last only while the JVM runs.
 */
package stubs.windowsregistry;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Stand-in for the Windows registry that 007_ie's WinRegistry reads through the private registry
 * methods of the platform Preferences class. Selected with
 * -Djava.util.prefs.PreferencesFactory=stubs.windowsregistry.WindowsRegistryPreferencesFactory.
 * This machine has no Windows registry, so every registry key is reported as not found (error 2)
 * and no device is registered; ordinary preferences are kept in memory.
 */
public class WindowsRegistryPreferencesFactory implements PreferencesFactory {

    private static final Preferences SYSTEM_ROOT = new RegistryPreferences(null, "");
    private static final Preferences USER_ROOT = new RegistryPreferences(null, "");

    @Override
    public Preferences systemRoot() {
        return SYSTEM_ROOT;
    }

    @Override
    public Preferences userRoot() {
        return USER_ROOT;
    }

    static class RegistryPreferences extends AbstractPreferences {

        private static final int ERROR_FILE_NOT_FOUND = 2;

        private final Map<String, String> values = new HashMap<>();
        private final Map<String, RegistryPreferences> children = new HashMap<>();

        RegistryPreferences(RegistryPreferences parent, String name) {
            super(parent, name);
        }

        /**
         * Always handle 0 and error 2, where the JDK's Windows store returns the registry's real
         * handle and error.
         */
        private int[] WindowsRegOpenKey(int hKey, byte[] subKey, int securityMask) {
            return new int[] { 0, ERROR_FILE_NOT_FOUND };
        }

        private int WindowsRegCloseKey(int hKey) {
            return ERROR_FILE_NOT_FOUND;
        }

        private byte[] WindowsRegQueryValueEx(int hKey, byte[] valueName) {
            return null;
        }

        private byte[] WindowsRegEnumValue(int hKey, int valueIndex, int maxValueNameLength) {
            return null;
        }

        private int[] WindowsRegQueryInfoKey1(int hKey) {
            return null;
        }

        private byte[] WindowsRegEnumKeyEx(int hKey, int subKeyIndex, int maxKeyLength) {
            return null;
        }

        @Override
        protected void putSpi(String key, String value) {
            values.put(key, value);
        }

        @Override
        protected String getSpi(String key) {
            return values.get(key);
        }

        @Override
        protected void removeSpi(String key) {
            values.remove(key);
        }

        @Override
        protected void removeNodeSpi() {
            children.clear();
        }

        @Override
        protected String[] keysSpi() {
            return values.keySet().toArray(new String[0]);
        }

        @Override
        protected String[] childrenNamesSpi() {
            return children.keySet().toArray(new String[0]);
        }

        @Override
        protected AbstractPreferences childSpi(String name) {
            return children.computeIfAbsent(name, n -> new RegistryPreferences(this, n));
        }

        @Override
        protected void syncSpi() {
        }

        @Override
        protected void flushSpi() {
        }
    }
}
