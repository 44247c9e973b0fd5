package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;
import com.dravera.ie.pascal.srfsummary.view.SRFSummary;

public class SRFTypeUtil {

    private static final int PL_NUM_COLS  = 6;
    private static final int SIL_NUM_COLS = 8;

    /**
     * This method extracts data from a SIL style SRF and returns it as an
     * array of Strings. The indices of the array matter as they correspond to
     * columns in a table.
     * 
     * @param srcf
     *            the SRF to get the data from
     * @return array containing strings for the table
     */
    public static String[] extractSRCFData(final SRFTypeSIL srcf) {
        // Array length and index order must match the eight SIL overview headings; the indices are
        // column positions.
        final String[] srcfData = new String[SIL_NUM_COLS];

        srcfData[0] = srcf.getName();
        srcfData[1] = SILTargetProvider.getSILValue(srcf.getTarget());
        srcfData[2] = PAScalSRCFLogManager.getSingleton()
                .getLogMessage(srcf.getLog());
        // The CCF score is formatted with the argument 20 passed to InternationalFormat.valueOf.
        srcfData[3] = InternationalFormat.valueOf(srcf.getCCF()
                .getCFFScore(), 20);
        srcfData[4] = InternationalFormat.valueOfPFH(srcf
                .getSrfPFH());
        srcfData[5] = SILTargetProvider.getPotentialSILValue(srcf.getSrfPFH());

        final int sil = srcf.getSilCL();
        // A SIL CL of 0 is shown as the "no correspondence" text instead of the digit 0.
        srcfData[6] = (0 == sil) ? CommonMessages.TargetProvider_No_correspondence
                : new Integer(srcf.getSilCL()).toString();
        final String text = SILTargetProvider.getReachedSil(srcf.getSrfPFH(),
                srcf.getSilCL());
        srcfData[7] = text;
        return srcfData;
    }

    /**
     * This method extracts data from a PL style SRF and returns it as an array
     * of Strings. The indices of the array matter as they correspond to columns
     * in a table.
     * 
     * @param srcf
     *            the SRF to get the data from
     * @return array containing strings for the table
     */
    public static String[] extractSRCFData(final SRFTypePL srcf) {
        // Six columns for PL rows, in table order.
        final String[] srcfData = new String[PL_NUM_COLS];

        srcfData[0] = srcf.getName();
        srcfData[1] = PLTargetProvider.getValue(0, srcf.getTarget());
        srcfData[2] = PAScalSRCFLogManager.getSingleton()
                .getLogMessage(srcf.getLog());
        srcfData[3] = SRFSummary.getCCFAchieved(srcf);
        srcfData[4] = InternationalFormat.valueOfPFH(srcf.getSrfPFH());
        srcfData[5] = srcf.getReachedValue();
        return srcfData;
    }

    /**
     * CCF is always relevant for non-PL SRFs; for PL SRFs it depends on the
     * category.
     */
    public static boolean isCCFRelevant(final SRFType srf) {
	// Only PL SRFs are checked against their category; every other SRF type counts as
	// CCF-relevant.
	if (srf instanceof SRFTypePL) {
	    return PLCategoryUtil.isRelevantForCCF(PLCategoryUtil
		    .getCategory((SRFTypePL) srf));
	}
	return true;
    }
}
