/*
 * Base for IO blocks that can be cascaded. At class load it builds shared IO-name suffix strings
 * and regex patterns. Subclasses supply getIOString for each output and
 * getIOStringWithoutPlusMinus. For copy and paste, getCopyData turns IO strings into short and
 * long user texts, and processCopyData writes them back into the translation keys of the hardware
 * module that owns the IO and into the hardware config. getUsedCascadingIOStrings lists one IO
 * string per output, and usesIO searches that list by substring.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.blocks.BlockInterface;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the base class of all IO blocks which can be cascaded.
 */
public abstract class CascadingIOBlock extends TableBlock2 implements BlockInterface {
    private static final long serialVersionUID = 440793807458713985L;
    /**
     * Shared builder reused by each static string below. The initializers run in declaration order
     * during class loading, and each one clears the builder with delete before appending, so no
     * value carries text from the one before.
     */
    protected static final StringBuilder SCRATCH_BUFFER = new StringBuilder();
    public static final String DOT = ".";
    public static final String I = "I";
    public static final String O = "O";
    public static final String C = "C";
    public static final String PLUS = "+";
    public static final String IN = "IN";
    public static final String OUT = "OUT";
    public static final String MINUS = "-";

    /**
     * Evaluates to ".C". DOT_CI_PLUS and the three constants after it append to this value, so it
     * has to stay declared above them.
     */
    public static final String DOT_C = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT)
            .append(C).toString();

    public static final String DOT_CI = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT)
            .append(C).append(I).toString();

    /**
     * Evaluates to ".CIO-OUT". CIO_OUT below is the same text without the leading dot, and the IN
     * pair follows the same scheme.
     */
    public static final String DOT_CIO_OUT = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT)
            .append(C).append(I).append(O).append(MINUS).append(OUT).toString();

    public static final String CIO_OUT = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length())
            .append(C).append(I).append(O).append(MINUS).append(OUT).toString();

    public static final String DOT_CIO_IN = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT)
            .append(C).append(I).append(O).append(MINUS).append(IN).toString();

    public static final String CIO_IN = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length())
            .append(C).append(I).append(O).append(MINUS).append(IN).toString();

    public static final String DOT_CO = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT)
            .append(C).append(O).toString();

    /**
     * Evaluates to ".CI+". The next three give ".CI-", ".CO+" and ".CO-" in the same way.
     */
    public static final String DOT_CI_PLUS = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT_C)
            .append(I).append(PLUS).toString();

    public static final String DOT_CI_MINUS = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT_C)
            .append(I).append(MINUS).toString();

    public static final String DOT_CO_PLUS = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT_C)
            .append(O).append(PLUS).toString();

    public static final String DOT_CO_MINUS = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append(DOT_C)
            .append(O).append(MINUS).toString();

    /**
     * Regex text made of "^.*" followed by DOT_CIO_OUT after it has passed through
     * ByteStreamUtils.escapeRegex. CIO_IN_PATTERN is built the same way from DOT_CIO_IN.
     */
    public static final String CIO_OUT_PATTERN = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append("^.*")
            .append(ByteStreamUtils.escapeRegex(DOT_CIO_OUT)).toString();

    public static final String CIO_IN_PATTERN = SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length()).append("^.*")
            .append(ByteStreamUtils.escapeRegex(DOT_CIO_IN)).toString();

    public static final boolean DEBUG_ENABLED = false;
    public static final int CASCADING_IO_COUNTER = 2;

    protected CascadingIOBlock() {
    }

    /**
     * Returns the IO name for one output index. getCopyData asks for outputs 0 and 1, and
     * getUsedCascadingIOStrings asks for every output.
     */
    public abstract String getIOString(byte out);

    /**
     * IO name that processCopyData uses to look up the owning hardware module and the IO part
     * within it.
     */
    public abstract String getIOStringWithoutPlusMinus();

    @Override
    public int getGUIMissingConnectorAmount() {
        // Counts the outputs that isGUIOutputFree reports as free. A block with no outputs gives
        // 0.
        int connectorCount = 0;
        final int numOutputs = getNumOutputs();
        for (byte i = 0; i < numOutputs; i++) {
            if (isGUIOutputFree(i)) {
                connectorCount++;
            }
        }

        return connectorCount;
    }

    /**
     * Left empty, so this method does no int-stream formatting for these blocks.
     */
    @Override
    public void formatGUIIntStream() {

    }

    @Override
    public boolean isModuleWithStatus() {
        // Status support follows the table manager's diagnostic module ID flag, not any state held
        // by the block.
        return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
    }

    /**
     * Final, so no subclass can report itself as an input tag, logic block or output tag.
     * isInputBlockElement and isOutputBlockElement stay overridable.
     */
    @Override
    public final boolean isInputTagElement() {
        return false;
    }

    @Override
    public boolean isInputBlockElement() {
        return false;
    }

    @Override
    public final boolean isLogicBlockElement() {
        return false;
    }

    @Override
    public final boolean isOutputTagElement() {
        return false;
    }

    @Override
    public boolean isOutputBlockElement() {
        return false;
    }

    @Override
    public List<Object> getCopyData(TableBlock2 sourceBlock) {
        // Entry 0 is the short user text for output 0's IO string, and entry 1 is the long user
        // text for output 1's IO string. processCopyData reads the list back by these same two
        // positions.
        final List<Object> objectList = new ArrayList<>(2);
        objectList.add(getBlockManager().getTableManager().getShortIOUserTextForIO(getIOString((byte) 0)));
        objectList.add(getBlockManager().getTableManager().getLongIOUserTextForIO(getIOString((byte) 1)));
        return objectList;
    }

    @Override
    public boolean processCopyData(List<Object> objectList, boolean pasteActionActive) {

        final String ioName = getIOStringWithoutPlusMinus();
        final HardwareConfigManager hardwareConfigManager = getBlockManager().getTableManager()
                .getHardwareModuleManager();
        final HardwareModuleInfo module = hardwareConfigManager.getModuleFromIOString(ioName);

        // If no module owns this IO name, all text handling is skipped, but the temp-block reset
        // below still runs.
        if (module != null) {

            final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

            // Texts are read and stored in the active project language.
            final String defaultLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

            // Process IO identifier text key

            final String iOPart = hardwareConfigManager.getIOPartFromIOName(ioName);

            // During a paste, the text already stored under the module's key is kept as the short
            // name. Otherwise entry 0 of the list replaces it, with null becoming an empty string,
            // and a new translation key is stored on the module for this IO part.
            String shortName = languageDataManager.getTextStringForUniqueIdAndLanguage(
                    module.getIOEquipmentIdTransKey(iOPart),
                    defaultLanguage);

            if (!pasteActionActive) {
                if (objectList.get(0) != null) {
                    shortName = (String) objectList.get(0);
                } else {
                    shortName = "";
                }

                final String newKey = languageDataManager.updateTranslationTable(defaultLanguage, shortName,
                        "-1", "C");

                module.setIOEquipmentIdTransKey(iOPart, newKey);
            }

            // Process Long IO text key

            String longName = languageDataManager.getTextStringForUniqueIdAndLanguage(
                    module.getIOLocDescTransKey(iOPart),
                    defaultLanguage);

            // Same scheme as the short name, but for the long text, using entry 1 and "D" in place
            // of "C".
            if (!pasteActionActive) {
                if (objectList.get(1) != null) {
                    longName = (String) objectList.get(1);
                } else {
                    longName = "";
                }

                final String newKey = languageDataManager.updateTranslationTable(defaultLanguage, longName,
                        "-1", "D");

                module.setIOLocDescTransKey(iOPart, newKey);
            }

            // Both names are registered for the IO in either mode. During a paste they are the
            // texts already stored under the module's keys.
            hardwareConfigManager.addIOUserText(ioName, shortName, longName);

        }

        // A temporary block has PVIS turned off and is left with a single diagnostic instance ID
        // of 0.
        if (isTempBlock()) {
            activatePVIS(false);
            setDiagnosticInstanceIds(new byte[]{(byte) 0});
        }
        // Reports success in every case, including when no module was found.
        return true;
    }

    @Override
    public boolean isModuleWithStatusForBackwardCompatability() {
        return true;
    }

    public List<String> getUsedCascadingIOStrings() {
        // One entry per output, in output order. The list is empty when there are no outputs.
        int numOutputs = getNumOutputs();
        List<String> ioStringList = new ArrayList<>();
        for (int indexOutput = 0; indexOutput < numOutputs; indexOutput++) {
            ioStringList.add(getIOString((byte) indexOutput));
        }
        return ioStringList;
    }

    @Override
    public boolean usesIO(String iOString) {
        // Matches by substring, so a query that is only part of an IO name counts as used. For
        // example, "CO" is found in any name containing ".CO+".
        for (String nextIO : getUsedCascadingIOStrings()) {
            // An empty IO string never counts as used
            if (!iOString.isEmpty() && nextIO.contains(iOString)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canMigrate(BaseModuleType baseModuleType) {
        // Cascading IO blocks never take part in module migration, whatever base module type is
        // given.
        return false;
    }

}
