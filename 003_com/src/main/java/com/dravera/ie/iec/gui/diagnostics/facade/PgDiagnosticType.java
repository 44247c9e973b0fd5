/*
 * Wraps a DiagnosticType model, holding its localised name and id, and keeps a Vector of
 * PgDiagEvent wrappers parallel to the model's event list. Adding, removing or replacing events
 * updates both lists, so index i refers to the same event in each. Language maintenance fans out
 * to every wrapped event, which reaches its device and actions in turn; renameLanguage also
 * reconciles the name. clone makes a deep copy; copy additionally clears the pilz flag and assigns
 * a fresh id from the adapter, and returnObjectsToPool releases every event to the pool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.diagnostic.winpro.DiagnosticName;
import com.dravera.ie.diagnostic.winpro.DiagnosticType;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class PgDiagnosticType extends AbstractPvisObject
    implements Serializable, IDiagnosticType {

    public PgDiagnosticType() {
        this(DiagnosticManager.instance().getSharedConfig());
    }

    public PgDiagnosticType(DiagnosticConfig config) {
        // Starts from a new, empty DiagnosticType and passes false for the pilz flag.
        this(new DiagnosticType(), false, config);
    }

    /**
     * Wraps each model event in order, passing the same pilz flag and config down to every event.
     */
    public PgDiagnosticType(DiagnosticType diagnosticType, boolean pilzObject, DiagnosticConfig config) {
        super(pilzObject, config);
        _diagEvent = new Vector();
        _diagnosticType = diagnosticType;
        _diagEvent.setSize(getDiagEventCount());
        for (int count = 0; count < diagnosticType.getDiagEventCount(); count++)
            _diagEvent.addElement(new PgDiagEvent(diagnosticType.getDiagEvent(count), pilzObject, config));

    }

    public String getDiagnosticName() {
        return getLocalisedText(_diagnosticType.getDiagnosticName());
    }

    public Language[] getDiagnosticNameInAllLangs() {
        return getAllTextLangs(_diagnosticType.getDiagnosticName());
    }

    /**
     * Creates the DiagnosticName lazily, so the localised write always has a target.
     */
    public void setDiagnosticName(String text) {
        if (_diagnosticType.getDiagnosticName() == null) {
            DiagnosticName diagnosticName = new DiagnosticName();
            _diagnosticType.setDiagnosticName(diagnosticName);
        }
        setLocalisedText(_diagnosticType.getDiagnosticName(), text);
    }

    public void addDiagEvent(PgDiagEvent pgDiagEvent) throws IndexOutOfBoundsException {
        _diagEvent.addElement(pgDiagEvent);
        _diagnosticType.addDiagEvent(pgDiagEvent.getDiagEvent());
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getDiagEventCount() minus one.
     */
    public PgDiagEvent getDiagEvent(int i) throws IndexOutOfBoundsException {
        return (PgDiagEvent) _diagEvent.get(i);
    }

    public int getDiagEventCount() {
        return _diagEvent.size();
    }

    public void removeAllDiagEvent() {
        _diagEvent.clear();
        _diagnosticType.removeAllDiagEvent();
    }

    /**
     * Removes index i from both lists and returns the wrapper; the model's removal result is
     * discarded.
     */
    public PgDiagEvent removeDiagEvent(int i) {
        PgDiagEvent diagEvent = (PgDiagEvent) _diagEvent.remove(i);
        _diagnosticType.removeDiagEvent(i);
        return diagEvent;
    }

    public PgDiagEvent[] getDiagEvent() {
        int size = _diagEvent.size();
        PgDiagEvent evts[] = new PgDiagEvent[size];
        for (int i = 0; i < size; i++)
            evts[i] = (PgDiagEvent) _diagEvent.elementAt(i);

        return evts;
    }

    /**
     * Clears both lists, then re-adds each event so the wrapper and model orders match the array.
     */
    public void setDiagEvent(PgDiagEvent evts[]) {
        _diagEvent.removeAllElements();
        _diagnosticType.removeAllDiagEvent();
        for (int i = 0; i < evts.length; i++)
            addDiagEvent(evts[i]);

    }

    public boolean getIsWord() {
        return _diagnosticType.getIsWord();
    }

    /**
     * Shows the localised name, so the displayed text follows the current locale.
     */
    public String toString() {
        return getDiagnosticName();
    }

    public String getDisplayName() {
        return getDiagnosticName();
    }

    public String getId() {
        return _diagnosticType.getId();
    }

    public void setId(String id) {
        _diagnosticType.setId(id);
    }

    /**
     * Clones this type, then clears the pilz flag on the copy and its events and assigns an id
     * newly created by the adapter. Only when this is a pilz object and importOnlyMbsRef is false
     * is the name from getDiagnosticName written back into the copy through its setter.
     */
    public IDiagnosticType copy(IDiagnosticType nameSource, boolean importOnlyMbsRef) {
        IDiagnosticType newCopy = (IDiagnosticType) clone();
        Locale originalLocale = isPilzObject() ? getPilzLocale() : getUserLocale();
        Locale newLocale = getUserLocale();
        newCopy.setPilzObject(false);
        newCopy.setId(DiagnosticManager.instance().getPvisAdapter().createMbsDiagId());
        if (isPilzObject() && !importOnlyMbsRef)
            newCopy.setDiagnosticName(getDiagnosticName());
        return newCopy;
    }

    /**
     * Looks up the name text for fileLocaleId, then copies it into each of createMBSLocales
     * through the helper.
     */
    public void retainImportedDiagnosticName(Locale createMBSLocales[], String fileLocaleId) {
        copyLocalisedTextToAllIgnoreExistingTexts(_diagnosticType.getDiagnosticName(), findTextLocale(_diagnosticType.getDiagnosticName(), fileLocaleId), createMBSLocales);
    }

    /**
     * Reconciles the name against the adapter's current language-set locales rather than against
     * the locales passed in.
     */
    public void changeNameToLocale(Locale oldLocale, Locale newLocale) {
        Locale languageLocales[] = DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales();
        copyMatchedLocaleRandomRest(_diagnosticType.getDiagnosticName(), languageLocales);
    }

    /**
     * A null locale is ignored.
     */
    public void addLocaleToDiagName(String diagName, Locale locToAdd) {
        if (locToAdd != null)
            addTranslatedText(_diagnosticType.getDiagnosticName(), diagName, locToAdd);
    }

    /**
     * Null locales return silently, without the logging used in renameLanguage; equal locales do
     * nothing.
     */
    public void changeLocale(Locale oldLocale, Locale newLocale) {
        if (oldLocale == null || newLocale == null)
            return;
        if (!oldLocale.equals(newLocale)) {
            PgDiagEvent diagEvts[] = getDiagEvent();
            for (int i = 0; i < diagEvts.length; i++)
                diagEvts[i].changeLocale(oldLocale, newLocale);

        }
    }

    public void copyLocale(Locale oldLocale, Locale newLocale) {
        if (oldLocale == null || newLocale == null)
            return;
        if (!oldLocale.equals(newLocale)) {
            PgDiagEvent diagEvts[] = getDiagEvent();
            for (int i = 0; i < diagEvts.length; i++)
                diagEvts[i].copyLocale(oldLocale, newLocale);

        }
    }

    /**
     * There is no old/new equality check here: the events skip equal locales themselves, but the
     * name is reconciled on every call.
     */
    public void renameLanguage(Locale oldLocale, Locale newLocale) {
        if (oldLocale == null || newLocale == null) {
            ILogger.Singleton.getInstance().log(4, "PgDiagnosticType - renameLanguage failed");
            Application.instance().getLogger(com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType.class.getName()).error("PgDiagnosticType - renameLanguage failed");
            return;
        }
        PgDiagEvent diagEvents[] = getDiagEvent();
        for (int i = 0; i < diagEvents.length; i++)
            diagEvents[i].renameLanguage(oldLocale, newLocale);

        changeNameToLocale(oldLocale, newLocale);
    }

    public void constructNewLanguage(Locale locale) {
        if (null == locale) {
            ILogger.Singleton.getInstance().log(4, "PgDiagnosticType - constructNewLanguage failed");
            Application.instance().getLogger(com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType.class.getName()).error("PgDiagnosticType - constructNewLanguage failed");
            return;
        }
        PgDiagEvent diagEvents[] = getDiagEvent();
        for (int i = 0; i < diagEvents.length; i++)
            diagEvents[i].constructNewLanguage(locale);

    }

    /**
     * For each event, the location's device is cleared of the locale first, then the event itself;
     * the event must have a location.
     */
    public void deleteLanguage(Locale locale) {
        if (null == locale) {
            ILogger.Singleton.getInstance().log(4, "PgDiagnosticType - deleteLanguage failed");
            Application.instance().getLogger(com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType.class.getName()).error("PgDiagnosticType - deleteLanguage failed");
            return;
        }
        PgDiagEvent pgDiagEvents[] = getDiagEvent();
        for (int i = 0; i < pgDiagEvents.length; i++) {
            PgDiagEvent pgDiagEvent = pgDiagEvents[i];
            PgDevice pgDevice = pgDiagEvent.getLocation().getUserDefDevice();
            if (null != pgDevice)
                pgDevice.deleteLocale(locale);
            pgDiagEvent.deleteLocale(locale);
        }

    }

    /**
     * Always propagates the flag to every event, even when this object's own flag is unchanged.
     */
    public void setPilzObject(boolean pilzObject) {
        if (pilzObject != isPilzObject())
            super.setPilzObject(pilzObject);
        if (_diagEvent != null) {
            PgDiagEvent pgDiagEvent;
            for (Iterator iterator = _diagEvent.iterator(); iterator.hasNext(); pgDiagEvent.setPilzObject(pilzObject))
                pgDiagEvent = (PgDiagEvent) iterator.next();

        }
    }

    /**
     * The copy is a PgMbsDiag when this is one and a PgUserDiag for any other runtime type. Events
     * are cloned individually, the name is copied only if present, and the pilz flag is set last
     * so it also reaches the cloned events.
     */
    public Object clone() {
        PgDiagnosticType clonedType;
        if (this instanceof PgMbsDiag)
            clonedType = new PgMbsDiag(getConfig());
        else
            clonedType = new PgUserDiag(getConfig());
        DiagnosticType clonedDiag = clonedType._diagnosticType;
        PgDiagEvent pgDiagEvent;
        // The update clause adds a clone of the element the body just fetched, so every event is
        // cloned once, in order.
        for (Iterator iterator = _diagEvent.iterator(); iterator.hasNext(); clonedType.addDiagEvent((PgDiagEvent) pgDiagEvent.clone())) {
            pgDiagEvent = (PgDiagEvent) iterator.next();
        }

        if (_diagnosticType.getDiagnosticName() != null)
            clonedDiag.setDiagnosticName(CloneUtils.getDiagnosticName(_diagnosticType.getDiagnosticName()));
        clonedType.setId(getId());
        clonedType.setPilzObject(isPilzObject());
        return clonedType;
    }

    /**
     * Each event first releases its own children in the loop body, then the update clause returns
     * the event itself to the pool.
     */
    public void returnObjectsToPool() {
        PgDiagEvent pgDiagEvent;
        for (Iterator iterator = _diagEvent.iterator(); iterator.hasNext(); pool.returnObject(pgDiagEvent)) {
            pgDiagEvent = (PgDiagEvent) iterator.next();
            pgDiagEvent.returnObjectsToPool();
        }

    }

    /**
     * Propagates the config to every wrapped event after updating this object.
     */
    public void setConfig(DiagnosticConfig config) {
        super.setConfig(config);
        for (int count = 0; count < _diagEvent.size(); count++)
            ((PgDiagEvent) _diagEvent.get(count)).setConfig(config);

    }

    public DiagnosticConfig getConfig() {
        return super.getConfig();
    }

    /**
     * Model whose name, id and event list this wrapper exposes.
     */
    private DiagnosticType _diagnosticType;
    /**
     * PgDiagEvent wrappers, index-aligned with the model's event list.
     */
    private Vector _diagEvent;
    private static final long serialVersionUID = 1L;
}
