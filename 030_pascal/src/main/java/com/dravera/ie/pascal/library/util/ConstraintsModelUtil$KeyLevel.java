/*
 * Holds an immutable key and level pair that can serve as a key in hash-based sets and maps.
 */
package com.dravera.ie.pascal.library.util;

/**
 * Schlüssel aus Constraint-Key und Hierarchiestufe; Gleichheit wird nur über den Key bestimmt.
 */
class KeyLevel {

    private final String key;
    private final int level;

    public KeyLevel(final String key, final int level) {
        this.key = key;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(final Object obj) {
        // A null key makes this throw NullPointerException, and a subclass instance with an equal
        // key also counts as equal.
        return obj instanceof KeyLevel && getKey().equals(((KeyLevel) obj).getKey());
    }

    @Override
    public int hashCode() {
        // Level is left out so the hash stays consistent with equals.
        return getKey().hashCode();
    }
    
}
