package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.IoReferenceUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class extends IoFilteredSafetyNetBlockRegistry and adds the validation of the input and output usage across programs.
 *
 */
public class ValidatedProgram extends IoFilteredSafetyNetBlockRegistry {

    /**
     * Logger handed to the cross-reference checks, so their messages are attributed to this class.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidatedProgram.class);

    private static final long serialVersionUID = 4277434467339806751L;

    /**
     * Constructor. See base class constructor for details.
     */
    public ValidatedProgram(ProgramTableManager tm) {
        super(tm);
    }

    /**
     * Constructor. See base class constructor for details.
     */
    public ValidatedProgram(ProgramTableManager tm, byte[] b0, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5, byte[] b6, byte[] b7, byte[] b8, byte[] b9, byte[] b10, byte[] b11, byte[] b12, byte[] b13,
            byte[] b14, byte[] b15, byte[] b16, byte[] b17, byte[] b18, byte[] b19, byte[] b20, byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25, byte[] b26, byte[] b27, byte[] b28, byte[] b29,
            byte[] b30, byte[] b31) {

        super(tm, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28, b29, b30, b31);

    }

    /**
     * @return the result of the input cross-reference check of the program
     */
    @Override
    public boolean validateInputUsageAcrossPrograms() {
        // Delegates to IoReferenceUtils with this program's table manager and returns its result
        // unchanged.
        return IoReferenceUtils.validateInputCrossReferences(getTableManager(), LOGGER);
    }

    /**
     * @return the result of the output cross-reference check of the program
     */
    @Override
    public boolean validateOutputUsageAcrossPrograms() {
        return IoReferenceUtils.validateOutputCrossReferences(getTableManager(), LOGGER);
    }

    /**
     * @return the result of the input cross-reference check of the program
     */
    public boolean validateEachInputIsUsedWithinOneProgram() {
        // Runs the same check as validateInputUsageAcrossPrograms, so both methods always return
        // the same result.
        return IoReferenceUtils.validateInputCrossReferences(getTableManager(), LOGGER);
    }

    /**
     * @return the result of the output cross-reference check of the program
     */
    public boolean validateEachOutputIsUsedWithinOneProgram() {
        // Runs the same check as validateOutputUsageAcrossPrograms, so both methods always return
        // the same result.
        return IoReferenceUtils.validateOutputCrossReferences(getTableManager(), LOGGER);
    }

}
