/*
 * Wraps a DiagEvent data object with view objects that the GUI works with: a PgLocation, a
 * PgJudgement and a Vector holding one PgDiagAction per action in the event. Action mutators
 * change the wrapper list and the event's own action list together, so position i in one always
 * pairs with position i in the other. Priority and range are kept in the event and resolved to
 * PgPriority and PgRange by code through the diagnostic manager's adapter. Each language operation
 * is applied in the same order: the event text, then the location's user-defined device, then
 * every action. Events can come from a shared pool, and returnObjectsToPool hands the child
 * objects back.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.diagnostic.winpro.DiagAction;
import com.dravera.ie.diagnostic.winpro.DiagEvent;
import com.dravera.ie.diagnostic.winpro.EventText;
import com.dravera.ie.diagnostic.winpro.Judgement;
import com.dravera.ie.diagnostic.winpro.Location;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class PgDiagEvent extends AbstractPvisObject implements Serializable, IDeviceLocation {

    /**
     * Uses the diagnostic manager's shared configuration.
     */
    public PgDiagEvent() {
        this(DiagnosticManager.instance().getSharedConfig());
    }

    public PgDiagEvent(DiagnosticConfig config) {
        // Borrows a fresh DiagEvent from the pool and passes false as the pvisObject flag.
        this((DiagEvent) pool.borrowObject(com.dravera.ie.diagnostic.winpro.DiagEvent.class), false, config);
    }

    /**
     * Wraps an existing event. PgLocation and PgJudgement are built only when the event has a
     * location or judgement, so either field may stay null.
     */
    PgDiagEvent(DiagEvent diagEvent, boolean pvisObject, DiagnosticConfig config) {
        super(pvisObject, config);
        _diagAction = new Vector();
        _diagEvent = diagEvent;
        Location location = diagEvent.getLocation();
        Judgement judgement = diagEvent.getJudgement();
        if (location != null && (location instanceof Location))
            _location = new PgLocation(location, config);
        if (judgement != null)
            _judgement = new PgJudgement(judgement, config);
        // Walks the actions by index, so the wrapper at position i wraps event action i, and each
        // one gets the same flag and config.
        for (int count = 0; count < diagEvent.getDiagActionCount(); count++)
            _diagAction.addElement(new PgDiagAction(diagEvent.getDiagAction(count), pvisObject, config));

    }

    public DiagEvent getDiagEvent() {
        return _diagEvent;
    }

    void setDiagEvent(DiagEvent diagEvent) {
        _diagEvent = diagEvent;
    }

    /**
     * Builds a new wrapper over a pooled event, then copies each part into it: a cloned judgement,
     * a cloned location, event text through CloneUtils, cloned actions, event code, MBS flag,
     * mask, priority, range, status and the pilz flag.
     */
    public Object clone() {
        PgDiagEvent pgDiagEvent = new PgDiagEvent(getConfig());
        PgJudgement judgement = null;
        if (_judgement != null)
            judgement = (PgJudgement) _judgement.clone();
        PgLocation location = (PgLocation) _location.clone();
        EventText text = CloneUtils.getEventText(_diagEvent.getEventText());
        PgDiagAction aActions[] = getDiagAction();
        PgDiagAction pgDiagAction[] = new PgDiagAction[aActions.length];
        for (int i = 0; i < aActions.length; i++)
            pgDiagAction[i] = (PgDiagAction) aActions[i].clone();

        // setDiagAction also fills the new event's action list with the clones' DiagActions.
        pgDiagEvent.setDiagAction(pgDiagAction);
        pgDiagEvent._diagEvent.setEventText(text);
        pgDiagEvent.setEventCode(_diagEvent.getEventCode());
        pgDiagEvent.setIsMbsEvent(_diagEvent.getIsMbsEvent());
        if (judgement != null) {
            pgDiagEvent._judgement = judgement;
            // Both the wrapper field and the event's judgement are set, so getJudgement and
            // getDiagEvent report the same judgement.
            pgDiagEvent._diagEvent.setJudgement(judgement.getJudgement());
        }
        pgDiagEvent.setLocation(location);
        // The mask is copied only when one is set, so a source without a mask gives a clone
        // without a mask.
        if (_diagEvent.hasMask())
            pgDiagEvent.setMask(_diagEvent.getMask());
        pgDiagEvent._diagEvent.setPriority(_diagEvent.getPriority());
        pgDiagEvent._diagEvent.setRange(_diagEvent.getRange());
        pgDiagEvent.setStatus(_diagEvent.getStatus());
        // This is done after the actions are set, because setPilzObject also pushes the flag down
        // to every action added above.
        pgDiagEvent.setPilzObject(isPilzObject());
        return pgDiagEvent;
    }

    /**
     * Each child first returns its own children and is then returned itself: the judgement if
     * present, the location, the event text, and every action wrapper.
     */
    public void returnObjectsToPool() {
        if (_judgement != null) {
            _judgement.returnObjectsToPool();
            pool.returnObject(_judgement);
        }
        _location.returnObjectsToPool();
        pool.returnObject(_location);
        pool.returnObject(_diagEvent.getEventText());
        PgDiagAction aPgDiagAction[] = getDiagAction();
        for (int i = 0; i < aPgDiagAction.length; i++) {
            aPgDiagAction[i].returnObjectsToPool();
            pool.returnObject(aPgDiagAction[i]);
        }

    }

    /**
     * Appends to both lists in one step so their indices stay aligned. The event receives the
     * DiagAction that the wrapper holds.
     */
    public void addDiagAction(PgDiagAction pgDiagAction) throws IndexOutOfBoundsException {
        _diagAction.addElement(pgDiagAction);
        _diagEvent.addDiagAction(pgDiagAction.getDiagAction());
    }

    /**
     * Returns a new array copy, so changing the array does not change the event. Use setDiagAction
     * to replace the actions.
     */
    public PgDiagAction[] getDiagAction() {
        int size = _diagAction.size();
        PgDiagAction aPgDiagAction[] = new PgDiagAction[size];
        for (int i = 0; i < size; i++)
            aPgDiagAction[i] = (PgDiagAction) _diagAction.elementAt(i);

        return aPgDiagAction;
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for i outside 0 to getDiagActionCount()-1.
     */
    public PgDiagAction getDiagAction(int i) {
        return (PgDiagAction) _diagAction.get(i);
    }

    public String getEventText() {
        return getLocalisedText(_diagEvent.getEventText());
    }

    /**
     * A null locale gives null rather than the text for the default locale.
     */
    public String getEventText(Locale locale) {
        String evText = null;
        if (null != locale)
            evText = getLocalisedText(_diagEvent.getEventText(), locale);

        return evText;
    }

    /**
     * The event stores a priority object. Its code is mapped back through the adapter, so a stored
     * priority with code 2 yields the adapter's PgPriority for code 2. Gives null when no priority
     * is set.
     */
    public PgPriority getPriority() {
        if (null != _diagEvent.getPriority()) {
            int code = _diagEvent.getPriority().getCode();
            return DiagnosticManager.instance().getPvisAdapter().getPriority(code);
        } else {
            return null;
        }
    }

    /**
     * Works the same way as getPriority, but for the range code.
     */
    public PgRange getRange() {
        if (null != _diagEvent.getRange()) {
            int code = _diagEvent.getRange().getCode();
            return DiagnosticManager.instance().getPvisAdapter().getRange(code);
        } else {
            return null;
        }
    }

    public PgJudgement getJudgement() {
        return _judgement;
    }

    public PgLocation getLocation() {
        return _location;
    }

    /**
     * instanceof is false for null, so a location without a user-defined device gives an empty
     * string.
     */
    public String getLocationDescription() {
        PgDevice userDefDev = _location.getUserDefDevice();
        if (userDefDev instanceof PgDevice) {
            return userDefDev.getEquipLocation();
        } else {
            return "";
        }
    }

    /**
     * Clears both lists and then adds each element again through addDiagAction. An empty array
     * leaves the event with no actions.
     */
    public void setDiagAction(PgDiagAction aPgDiagAction[]) {
        _diagAction.removeAllElements();
        _diagEvent.removeAllDiagAction();
        for (int i = 0; i < aPgDiagAction.length; i++)
            addDiagAction(aPgDiagAction[i]);

    }

    /**
     * Writes only when the text differs from the current localised text, and creates the EventText
     * if the event has none. A null text throws NullPointerException at equals.
     */
    public void setEventText(String text) {
        if (!text.equals(getEventText())) {
            EventText eventText = _diagEvent.getEventText();
            if (eventText == null) {
                eventText = new EventText();
                _diagEvent.setEventText(eventText);
            }
            setLocalisedText(eventText, text);
        }
    }

    /**
     * i is a priority code. The adapter's PgPriority for that code supplies the priority object
     * stored in the event.
     */
    public void setPriority(int i) {
        PgPriority pgPriority = DiagnosticManager.instance().getPvisAdapter().getPriority(i);
        _diagEvent.setPriority(pgPriority.getPriority());
    }

    public void setRange(int i) {
        PgRange pgRange = DiagnosticManager.instance().getPvisAdapter().getRange(i);
        _diagEvent.setRange(pgRange.getRange());
    }

    /**
     * Clears both lists together so they stay the same length.
     */
    public void removeAllDiagAction() {
        _diagAction.clear();
        _diagEvent.removeAllDiagAction();
    }

    /**
     * Removes position i from both lists and returns the DiagAction the event removed.
     */
    public DiagAction removeDiagAction(int i) {
        _diagAction.remove(i);
        return _diagEvent.removeDiagAction(i);
    }

    public void setJudgement(Judgement judgement) {
        if (judgement instanceof Judgement)
            _judgement = new PgJudgement(judgement, getConfig());
        _diagEvent.setJudgement(judgement);
    }

    /**
     * The wrapper and the event's Location are replaced together. A null pgLocation throws
     * NullPointerException.
     */
    public void setLocation(PgLocation pgLocation) {
        _location = pgLocation;
        _diagEvent.setLocation(pgLocation.getLocation());
    }

    /**
     * The object's own flag is written only when it changes, but the flag is passed to every
     * action either way.
     */
    public void setPilzObject(boolean pilzObject) {
        if (pilzObject != isPilzObject())
            super.setPilzObject(pilzObject);
        if (_diagAction != null) {
            PgDiagAction pgDiagAction;
            // The update clause of the loop calls setPilzObject on the element that the body has
            // just fetched.
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); pgDiagAction.setPilzObject(pilzObject))
                pgDiagAction = (PgDiagAction) iterator.next();

        }
    }

    /**
     * If either locale is null, an error is written to both loggers and nothing changes. Equal
     * locales are a no-op. Otherwise the event text, the device and each action overwrite their
     * texts from oldLocale into newLocale.
     */
    void changeLocale(Locale oldLocale, Locale newLocale) {
        if (oldLocale == null || newLocale == null) {
            ILogger.Singleton.getInstance().log(4, "PgDiagEvent - changeLocale failed");
            Application.instance().getLogger(com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent.class.getName()).error("PgDiagEvent - changeLocale failed");
            return;
        }
        if (!oldLocale.equals(newLocale)) {
            copyLocalisedTextOverwriteAll(_diagEvent.getEventText(), oldLocale, newLocale);
            PgDevice userDefDev = getLocation().getUserDefDevice();
            if (userDefDev != null)
                userDefDev.changeLocale(oldLocale, newLocale);
            PgDiagAction pgDiagAction;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); pgDiagAction.changeLocale(oldLocale, newLocale))
                pgDiagAction = (PgDiagAction) iterator.next();

        }
    }

    /**
     * Follows the same null, equality and traversal rules as changeLocale, but uses
     * copyLocalisedText instead of the overwrite-all copy.
     */
    void copyLocale(Locale oldLocale, Locale newLocale) {
        if (oldLocale == null || newLocale == null) {
            ILogger.Singleton.getInstance().log(4, "PgDiagEvent - copyLocale failed");
            Application.instance().getLogger(com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent.class.getName()).error("PgDiagEvent - copyLocale failed");
            return;
        }
        if (!oldLocale.equals(newLocale)) {
            copyLocalisedText(_diagEvent.getEventText(), oldLocale, newLocale);
            PgDevice userDefDev = getLocation().getUserDefDevice();
            if (userDefDev != null)
                userDefDev.copyLocale(oldLocale, newLocale);
            PgDiagAction pgDiagAction;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); pgDiagAction.copyLocale(oldLocale, newLocale))
                pgDiagAction = (PgDiagAction) iterator.next();

        }
    }

    /**
     * A null locale is ignored without logging, unlike the two-locale operations.
     */
    void deleteLocale(Locale locale) {
        if (null != locale) {
            deleteLocalisedText(_diagEvent.getEventText(), locale);
            PgDevice userDefDev = getLocation().getUserDefDevice();
            if (userDefDev != null)
                userDefDev.deleteLocale(locale);
            PgDiagAction pgDiagAction;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); pgDiagAction.deleteLocale(locale))
                pgDiagAction = (PgDiagAction) iterator.next();

        }
    }

    /**
     * Renames the language in the event text, the device and each action, using the same null and
     * equality checks as changeLocale.
     */
    void renameLanguage(Locale oldLocale, Locale newLocale) {
        if (oldLocale == null || newLocale == null) {
            ILogger.Singleton.getInstance().log(4, "PgDiagEvent - renameLanguage failed");
            Application.instance().getLogger(com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent.class.getName()).error("PgDiagEvent - renameLanguage failed");
            return;
        }
        if (!oldLocale.equals(newLocale)) {
            renameLocalisedText(_diagEvent.getEventText(), oldLocale, newLocale);
            PgDevice device = getLocation().getUserDefDevice();
            if (device != null)
                device.renameLanguage(oldLocale, newLocale);
            PgDiagAction diagAct;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); diagAct.renameLanguage(oldLocale, newLocale))
                diagAct = (PgDiagAction) iterator.next();

        }
    }

    /**
     * Creates text slots for newLocale down the same chain. A null locale is ignored.
     */
    void constructNewLanguage(Locale newLocale) {
        if (null != newLocale) {
            createLocalisedText(_diagEvent.getEventText(), newLocale);
            PgDevice userDefDev = getLocation().getUserDefDevice();
            if (userDefDev != null)
                userDefDev.constructNewLanguage(newLocale);
            PgDiagAction pgDiagAction;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); pgDiagAction.constructNewLanguage(newLocale))
                pgDiagAction = (PgDiagAction) iterator.next();

        }
    }

    /**
     * Copies the useLocale text from another event into this one and pairs the actions by index.
     * If pilzDiag has fewer actions, this throws ArrayIndexOutOfBoundsException.
     */
    void constructNewLanguage(PgDiagEvent pilzDiag, Locale useLocale) {
        copyLocalisedText(_diagEvent.getEventText(), pilzDiag.getDiagEvent().getEventText(), useLocale);
        PgDiagAction userDiagActs[] = getDiagAction();
        PgDiagAction pilzDiagActs[] = pilzDiag.getDiagAction();
        for (int i = 0; i < userDiagActs.length; i++)
            userDiagActs[i].constructNewLanguage(pilzDiagActs[i], useLocale);

    }

    void constructEmptyLanguage(Locale locale) {
    }

    public int getEventCode() {
        return _diagEvent.getEventCode();
    }

    public boolean getIsMbsEvent() {
        return _diagEvent.getIsMbsEvent();
    }

    public int getMask() {
        return _diagEvent.getMask();
    }

    public int getStatus() {
        return _diagEvent.getStatus();
    }

    public void setEventCode(int code) {
        _diagEvent.setEventCode(code);
    }

    public void setIsMbsEvent(boolean isMbs) {
        _diagEvent.setIsMbsEvent(isMbs);
    }

    public void setMask(int mask) {
        _diagEvent.setMask(mask);
    }

    public void setStatus(int status) {
        _diagEvent.setStatus(status);
    }

    public boolean hasMask() {
        return _diagEvent.hasMask();
    }

    /**
     * Counts the wrapper list, which matches the event's list as long as every change goes through
     * this class.
     */
    public int getDiagActionCount() {
        return _diagAction.size();
    }

    public void deleteMask() {
        _diagEvent.deleteMask();
    }

    /**
     * Pushes the new config down to every action, and to the judgement and location if they are
     * present.
     */
    public void setConfig(DiagnosticConfig config) {
        super.setConfig(config);
        for (int count = 0; count < _diagAction.size(); count++)
            ((PgDiagAction) _diagAction.get(count)).setConfig(config);

        if (_judgement != null)
            _judgement.setConfig(config);
        if (_location != null)
            _location.setConfig(config);
    }

    /**
     * A null array is ignored. Otherwise the event text, the device and each action keep text for
     * the matched locales and blank the rest.
     */
    public void retainBitWordAllLanguages(Locale locales[]) {
        if (null != locales) {
            copyMatchedLocaleBlankRest(_diagEvent.getEventText(), locales);
            PgDevice device = getLocation().getUserDefDevice();
            if (device != null)
                device.retainBitWordAllLanguages(locales);
            PgDiagAction diagAct;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); diagAct.retainBitWordAllLanguages(locales))
                diagAct = (PgDiagAction) iterator.next();

        }
    }

    /**
     * Returns false at once if the action counts differ, or as soon as any paired action reports
     * no text change. Otherwise the result comes from comparing the two event texts.
     */
    public boolean isTextChanged(PgDiagEvent pilzDiag) {
        boolean isChanged = false;
        PgDiagAction userDiagActs[] = getDiagAction();
        PgDiagAction pilzDiagActs[] = pilzDiag.getDiagAction();
        if (userDiagActs.length != pilzDiagActs.length)
            return isChanged;
        for (int i = 0; i < pilzDiagActs.length; i++) {
            boolean diagActTextChanged = userDiagActs[i].isTextChanged(pilzDiagActs[i]);
            if (!diagActTextChanged)
                return false;
        }

        isChanged = compareIsTextModified(pilzDiag.getDiagEvent().getEventText(), _diagEvent.getEventText());
        return isChanged;
    }

    /**
     * A null array is ignored. Otherwise the same event text, device, action order is applied.
     */
    public void retainImportUserMbsAllLanguages(Locale locales[]) {
        if (null != locales) {
            retainImportUserMbsAllLanguages(_diagEvent.getEventText(), locales);
            PgDevice device = getLocation().getUserDefDevice();
            if (device != null)
                device.retainImportUserMbsAllLanguages(locales);
            PgDiagAction diagAct;
            for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); diagAct.retainImportUserMbsAllLanguages(locales))
                diagAct = (PgDiagAction) iterator.next();

        }
    }

    /**
     * Uses the same order as the import variant: event text, then device, then each action.
     */
    public void retainCreatedUserMbsAllLanguages(Locale locales[]) {
        retainCreatedUserMbsAllLanguages(_diagEvent.getEventText(), locales);
        PgDevice device = getLocation().getUserDefDevice();
        if (device != null)
            device.retainCreatedUserMbsAllLanguages(locales);
        PgDiagAction diagAct;
        for (Iterator iterator = _diagAction.iterator(); iterator.hasNext(); diagAct.retainCreatedUserMbsAllLanguages(locales))
            diagAct = (PgDiagAction) iterator.next();

    }

    /**
     * Only the event text gets the translation. The device and the actions are not touched.
     */
    public void addNewLanguage(String translatedText, Locale locale) {
        addTranslatedText(_diagEvent.getEventText(), translatedText, locale);
    }

    /**
     * Pooled or wrapped data object. Every getter and setter without a field of its own reads or
     * writes through it.
     */
    private DiagEvent _diagEvent;
    /**
     * PgDiagAction wrappers, kept index-aligned with the event's action list.
     */
    private Vector _diagAction;
    /**
     * May be null if the wrapped event had no location.
     */
    private PgLocation _location;
    /**
     * Null when the event has no judgement. clone and returnObjectsToPool check for this.
     */
    private PgJudgement _judgement;
}
