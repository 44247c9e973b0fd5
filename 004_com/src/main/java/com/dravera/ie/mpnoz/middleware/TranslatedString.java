/*
 * Holds a string value with a translation key and a backup of the value, so clear can be undone by
 * restore. Constructors that take no key use "-1", and setValue writes value and backup together.
 * Equality and hashing cover all three fields, while toString leaves out the backup.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class TranslatedString implements TranslatableValue, Serializable {

    private static final long serialVersionUID = -6574394128311312412L;
    
    private String value;
    private String translationKey;
    private String backupValue;
    public static final TranslatedString EMPTY = new TranslatedString();

    public TranslatedString() {
        value = "";
        backupValue = "";
        translationKey = "-1";
    }

    public TranslatedString(String value) {
        this.value = value;
        backupValue = value;
        translationKey = "-1";
    }

    /**
     * Copies all three fields, including the backup, so calling restore on the copy brings back
     * the source's backup.
     */
    public TranslatedString(TranslatedString translationDataHolder) {
        this.value = translationDataHolder.value;
        this.backupValue = translationDataHolder.backupValue;
        this.translationKey = translationDataHolder.translationKey;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value, translationKey, backupValue);
    }

    @Override
    public boolean equals(Object obj
    ) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class match means an instance of a subclass never equals a plain
        // TranslatedString.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TranslatedString other = (TranslatedString) obj;
        return Objects.equal(this.value, other.value) 
                && Objects.equal(this.translationKey, other.translationKey) 
                && Objects.equal(this.backupValue, other.backupValue);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("value", value).add("transKey", translationKey).toString();
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getTranslationKey() {
        return translationKey;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        this.backupValue = value;
    }

    @Override
    public void setTranslationKey(String translationKey) {
        this.translationKey = translationKey;
    }

    @Override
    public void clear() {
        // Example: with value "Door", clear gives value "" and backup "Door", and restore brings
        // back "Door". A second clear before restore overwrites the backup with "", so restore
        // then gives "".
        backupValue = value;
        value = "";
    }

    @Override
    public void restore() {
        value = backupValue;
    }
}
