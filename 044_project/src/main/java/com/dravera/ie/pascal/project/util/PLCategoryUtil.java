/*
 * Ranks the performance-level category strings, finds the highest-ranked category among an SRF's
 * virtual channels, and uses it to decide whether a CCF score applies and whether it meets the
 * threshold. isCCFAchieved chains getCategory and then isRelevantForCCF before it reads the score.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;

import java.util.HashMap;
import java.util.Iterator;

public class PLCategoryUtil {

	public static final String CATEGORY_B_1 = "B/1";
	public static final String CATEGORY_2 = "2";
	public static final String CATEGORY_3 = "3";
	public static final String CATEGORY_4 = "4";
	public static final String CATEGORY_B = "B";
	public static final String CATEGORY_1 = "1";
	public static final String CATEGORY_NA = "NA";

	/**
	 * The score must be at least this value, so 64 fails and 65 passes.
	 */
	private static final int ccfThreshold = 65;

	/**
	 * Maps each category to its rank. CATEGORY_B_1 has no entry, so getCategory skips it.
	 */
	private static HashMap categoryRanks = new HashMap();
	static {
		categoryRanks.put(CATEGORY_NA, new Integer(-1));
		categoryRanks.put(CATEGORY_B, new Integer(0));
		categoryRanks.put(CATEGORY_1, new Integer(1));
		categoryRanks.put(CATEGORY_2, new Integer(2));
		categoryRanks.put(CATEGORY_3, new Integer(3));
		categoryRanks.put(CATEGORY_4, new Integer(4));
	}

	public static String getCategory(SRFTypePL srf) {
		String highestCategory = CATEGORY_NA;
		// This starts at NA's rank, and the test below is a strict greater-than, so on a tie the
		// first channel found is kept.
		int highestCategoryRank = -1;
		if (srf != null && srf.getVirtualChannels() != null) {
			Iterator it = srf.getVirtualChannels().iterator();
			if (it != null) {
				while (it.hasNext()) {
					VirtualChannel vc = (VirtualChannel) it.next();
					String cat = vc.getCategory();
					if (cat != null && !cat.equals("")) {
						// Upper-casing lets a channel category "b" match the "B" key. For channels
						// "b", "3", "2" the result is "3".
						cat = cat.toUpperCase();
						// A non-empty category missing from categoryRanks yields null here and
						// is skipped on the next line.
						Integer catRank = (Integer) categoryRanks.get(cat);
						if (catRank != null && catRank.intValue() > highestCategoryRank) { // take the highest category
							highestCategoryRank = catRank.intValue();
							highestCategory = cat;
						}
					}
				}
			}
		}
		return highestCategory;
	}
	
	/**
	 * Returns an empty string unless the channel's own category is 2, 3 or 4. The score comes from
	 * the SRF that contains the component's parent SRP.
	 */
	public static String getScoreIfApplicable(VirtualChannel vc, ConfiguredComponentType srpTypePL) {
		String score = ""; //$NON-NLS-1$
		if (isRelevantForCCF(vc.getCategory())) {
			score = InternationalFormat.valueOfForReport(((SRFType) ((SRPTypePL) srpTypePL.getParentSRP()).eContainer()).getCCF().getCFFScore());
		}
		return score;
	}
	
	public static boolean isCCFAchieved(SRFTypePL srfTypePL) {
		// An SRF whose highest category is NA, B or 1 counts as achieved without reading its CCF.
		boolean achieved = true;
		if (isRelevantForCCF(getCategory(srfTypePL))) {
			achieved = srfTypePL.getCCF().getCFFScore() < ccfThreshold ? false : true;
		}
		return achieved;
	}
	
	public static boolean isRelevantForCCF(String category) {
		if (!StringUtil.isStringNullOrEmpty(category) && (category.equals(PLCategoryUtil.CATEGORY_2) || category.equals(PLCategoryUtil.CATEGORY_3) || category.equals(PLCategoryUtil.CATEGORY_4))) {
			return true;
		} else {
			return false;
		}
	}
	
	
}
