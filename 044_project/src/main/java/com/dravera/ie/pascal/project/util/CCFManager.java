/*
 * Builds blank common-cause-failure checklists (CCFType) for either a SIL or a PL project, and
 * restores the item texts of an existing checklist from a freshly built one. Each checklist is a
 * flat item list: six header items, each followed by its criterion items, which carry a localized
 * text, an integer score parsed from a string constant and a reference label. getTemplateCCF
 * chooses the SIL or PL builder from the standard's classification type, and the PL builder asks
 * six private helpers for rows whose text depends on whether the standard equals the PL_3 literal.
 * copyCorrectItemTextTo depends on a stored list and a rebuilt template having their items in the
 * same order, so the order in which the builders add items must stay fixed. Callers reach the one
 * instance through getSingleton.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

public class CCFManager {

	/**
	 * Holds the single shared instance; it stays null until the first call to getSingleton.
	 */
	private static CCFManager singleton;

	private CCFManager() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call,
	 * because the constructor is private.
	 */
	public static CCFManager getSingleton() {
		if (singleton == null) {
			singleton = new CCFManager();
		}
		return singleton;
	}

	/**
	 * Changes the given CCF in place and returns that same object, never a copy. It returns the
	 * argument untouched when the argument is null, has a null or empty item list, or has no
	 * container. Otherwise it builds a blank template of the matching kind and copies the text of
	 * item i in the template onto item i in the argument. The template's item list is read at the
	 * same index without a size check, so the argument must hold no more items than the template
	 * (20 for SIL, 14 for PL).
	 */
	public CCFType copyCorrectItemTextTo(CCFType ccf) {
		if (ccf == null || ccf.getItem() == null || ccf.getItem().isEmpty()) {
			return ccf;
		}
		CCFType correctCCF = null;
		// The container is cast without a check, so a CCF must sit inside an SRFType for this
		// method to work.
		SRFType srf = (SRFType) ccf.eContainer();
		if (srf == null) {
			return ccf;
		} else {
			// An SIL SRF always gets the fixed SIL template. Any other SRF is expected to sit
			// inside a ProjectType, whose standard then selects the PL text variant.
			if (srf instanceof SRFTypeSIL) {
				correctCCF = createBlankSILCCF();
			} else {
				ProjectType project = (ProjectType) srf.eContainer();
				correctCCF = createBlankPLCCF(project.getProjectStandard());
			}
		}
		// If the template were empty, or its list null, nothing would be copied and the argument
		// would be returned as it was.
		if (correctCCF != null && correctCCF.getItem() != null && !correctCCF.getItem().isEmpty()) {
			for (int i = 0; i < ccf.getItem().size(); i++) {
				ItemType itemToChange = ccf.getItem().get(i);
				ItemType itemToCopyFrom = correctCCF.getItem().get(i);
				// A null entry on either side at index i is skipped, so the other positions are
				// still updated.
				if (itemToChange == null || itemToCopyFrom == null) {
					continue;
				}
				// Only the text is copied. Score, reference, header flag and selection on the
				// stored item keep their current values.
				itemToChange.setText(itemToCopyFrom.getText());
			}
		}
		return ccf;
	}

	/**
	 * The project must not be null, because its standard is read before any check.
	 */
	public CCFType getTemplateCCF(ProjectType project) {
		return getTemplateCCF(project.getProjectStandard());
	}

	public CCFType getTemplateCCF(ProjectStandard standard) {
		// The comparison is exact and case-sensitive, and it is called on the classification type,
		// so that value must not be null. Every value other than "SIL" goes to the PL builder,
		// which also handles a PL_3 standard.
		if (standard.getClassificationType().equals("SIL")) { //$NON-NLS-1$
			return createBlankSILCCF();
		} else {
			return createBlankPLCCF(standard);
		}

	}

	/**
	 * Scores are kept as strings and turned into ints by createItem with Integer.valueOf. Each one
	 * must therefore be a plain decimal integer, or building the template fails with a
	 * NumberFormatException.
	 */
	public static final String SIL_CCF_SEPARATION_CRITERION_1_SCORE = "5";
	public static final String SIL_CCF_SEPARATION_CRITERION_2_SCORE = "10";
	public static final String SIL_CCF_SEPARATION_CRITERION_3_SCORE = "5";
	public static final String SIL_CCF_SEPARATION_CRITERION_4_SCORE = "5";
	public static final String SIL_CCF_DIVERSITY_CRITERION_1_SCORE = "8";
	public static final String SIL_CCF_DIVERSITY_CRITERION_2_SCORE = "10";
	public static final String SIL_CCF_DIVERSITY_CRITERION_3_SCORE = "10";
	public static final String SIL_CCF_DIVERSITY_CRITERION_4_SCORE = "10";
	public static final String SIL_CCF_COMPLEXITY_CRITERION_1_SCORE = "2";
	public static final String SIL_CCF_ASSESSMENT_CRITERION_1_SCORE = "9";
	public static final String SIL_CCF_ASSESSMENT_CRITERION_2_SCORE = "9";
	public static final String SIL_CCF_TRAINING_CRITERION_1_SCORE = "4";
	public static final String SIL_CCF_ENVIRONMENTAL_CRITERION_1_SCORE = "9";
	public static final String SIL_CCF_ENVIRONMENTAL_CRITERION_2_SCORE = "9";

	/**
	 * These labels are copied into each item's reference as written. "1a" and "1b" are two
	 * separate rows that both start with 1, so the labels are not numbers.
	 */
	public static final String SIL_CCF_SEPARATION_CRITERION_1_REFERENCE = "1a"; //$NON-NLS-1$
	public static final String SIL_CCF_SEPARATION_CRITERION_2_REFERENCE = "1b"; //$NON-NLS-1$
	public static final String SIL_CCF_SEPARATION_CRITERION_3_REFERENCE = "2"; //$NON-NLS-1$
	public static final String SIL_CCF_SEPARATION_CRITERION_4_REFERENCE = "3"; //$NON-NLS-1$
	public static final String SIL_CCF_DIVERSITY_CRITERION_1_REFERENCE = "4"; //$NON-NLS-1$
	public static final String SIL_CCF_DIVERSITY_CRITERION_2_REFERENCE = "5"; //$NON-NLS-1$
	public static final String SIL_CCF_DIVERSITY_CRITERION_3_REFERENCE = "6"; //$NON-NLS-1$
	public static final String SIL_CCF_DIVERSITY_CRITERION_4_REFERENCE = "7"; //$NON-NLS-1$
	public static final String SIL_CCF_COMPLEXITY_CRITERION_1_REFERENCE = "8"; //$NON-NLS-1$
	public static final String SIL_CCF_ASSESSMENT_CRITERION_1_REFERENCE = "9"; //$NON-NLS-1$
	public static final String SIL_CCF_ASSESSMENT_CRITERION_2_REFERENCE = "10"; //$NON-NLS-1$
	public static final String SIL_CCF_TRAINING_CRITERION_1_REFERENCE = "11"; //$NON-NLS-1$
	public static final String SIL_CCF_ENVIRONMENTAL_CRITERION_1_REFERENCE = "12"; //$NON-NLS-1$
	public static final String SIL_CCF_ENVIRONMENTAL_CRITERION_2_REFERENCE = "13"; //$NON-NLS-1$

	/**
	 * Adds items in a fixed order: separation header and 4 rows, diversity header and 4 rows,
	 * complexity header and 1 row, assessment header and 2 rows, training header and 1 row,
	 * environmental header and 2 rows, which makes 6 + 14 = 20 items. Every item starts
	 * unselected. The text does not depend on any project, so every call gives the same content as
	 * a new object.
	 */
	public CCFType createBlankSILCCF() {
		CCFType ccf = ProjectFactory.eINSTANCE.createCCFType();
		// Starts the checklist score at 0. It is replaced with 0.1 once all items have been added.
		ccf.setCFFScore(0d);
		// 0 Item Separation/segregation
		ccf.getItem().add(createHeaderItem(ProjectMessages.CCFEstimationModel_Separation_segregation));
		// 0 criterion 1a
		String[][] separationCriteria = new String[][] {
				{ ProjectMessages.CCFEstimationModel_separation_criterion_1A, SIL_CCF_SEPARATION_CRITERION_1_SCORE,
						SIL_CCF_SEPARATION_CRITERION_1_REFERENCE},
				{
						ProjectMessages.CCFEstimationModel_separation_criterion_1B,
						SIL_CCF_SEPARATION_CRITERION_2_SCORE,
						SIL_CCF_SEPARATION_CRITERION_2_REFERENCE},
				{ ProjectMessages.CCFEstimationModel_separation_criterion_2,
						SIL_CCF_SEPARATION_CRITERION_3_SCORE,
						SIL_CCF_SEPARATION_CRITERION_3_REFERENCE},
				{ ProjectMessages.CCFEstimationModel_separation_criterion_3,
						SIL_CCF_SEPARATION_CRITERION_4_SCORE,
						SIL_CCF_SEPARATION_CRITERION_4_REFERENCE}, };
		// Each row is {text, score, reference}, and createItem reads the three values by position,
		// so a row with fewer than three entries would fail here.
		for (String[] criteria : separationCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 1 Item Diversity/redundancy
		ccf.getItem().add(createHeaderItem(ProjectMessages.CCFEstimationModel_Diversity_redundancy));
		// Item 1 Criterion 4
		String[][] diversityCriteria = new String[][] {
				{ ProjectMessages.CCFEstimationModel_diversity_criterion_4,
						SIL_CCF_DIVERSITY_CRITERION_1_SCORE,
						SIL_CCF_DIVERSITY_CRITERION_1_REFERENCE},
				{ ProjectMessages.CCFEstimationModel_diversity_criterion_5,
						SIL_CCF_DIVERSITY_CRITERION_2_SCORE,
						SIL_CCF_DIVERSITY_CRITERION_2_REFERENCE},
				{ ProjectMessages.CCFEstimationModel_diversity_criterion_6,
						SIL_CCF_DIVERSITY_CRITERION_3_SCORE,
						SIL_CCF_DIVERSITY_CRITERION_3_REFERENCE},
				{ ProjectMessages.CCFEstimationModel_diversity_criterion_7,
						SIL_CCF_DIVERSITY_CRITERION_4_SCORE,
						SIL_CCF_DIVERSITY_CRITERION_4_REFERENCE}, };
		// Adds the four diversity rows right after their header. Their references run from "4" to
		// "7", with scores 8, 10, 10 and 10.
		for (String[] criteria : diversityCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 2 Item Complexity/design
		ccf.getItem().add(createHeaderItem(ProjectMessages.CCFEstimationModel_Complexity_design_));
		// Item 2 Criterion 8
		String[][] complexityCriteria = new String[][] {
				{ ProjectMessages.CCFEstimationModel_complexity_criterion_8,
						SIL_CCF_COMPLEXITY_CRITERION_1_SCORE,
						SIL_CCF_COMPLEXITY_CRITERION_1_REFERENCE }, };
		// Adds the single complexity row, reference "8", score 2.
		for (String[] criteria : complexityCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 3 Item Assessment/analysis
		ccf.getItem().add(createHeaderItem(ProjectMessages.CCFEstimationModel_Assessment_analysis));
		// Item 3 Criterion 9
		String[][] assessmentCriteria = new String[][] {
				{ ProjectMessages.CCFEstimationModel_assessment_criterion_9,
						SIL_CCF_ASSESSMENT_CRITERION_1_SCORE,
						SIL_CCF_ASSESSMENT_CRITERION_1_REFERENCE },
				{ ProjectMessages.CCFEstimationModel_assessment_criterion_10,
						SIL_CCF_ASSESSMENT_CRITERION_2_SCORE,
						SIL_CCF_ASSESSMENT_CRITERION_2_REFERENCE }, };
		// Adds the two assessment rows, references "9" and "10", each with score 9.
		for (String[] criteria : assessmentCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}
		// 4 Item Training/competence
		ccf.getItem().add(createHeaderItem(ProjectMessages.CCFEstimationModel_Training_competence));
		// Item 4 Criterion 11
		String[][] trainingCriteria = new String[][] {
				{ ProjectMessages.CCFEstimationModel_training_criterion_11,
						SIL_CCF_TRAINING_CRITERION_1_SCORE,
						SIL_CCF_TRAINING_CRITERION_1_REFERENCE }, };
		// Adds the single training row, reference "11", score 4.
		for (String[] criteria : trainingCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}
		// 5 Item Environmental Control
		ccf.getItem().add(createHeaderItem(ProjectMessages.CCFEstimationModel_Environmental_Control));
		// Item 5 Criterion 12
		String[][] environmentalCriteria = new String[][] {
				{ ProjectMessages.CCFEstimationModel_environmental_criterion_12,
						SIL_CCF_ENVIRONMENTAL_CRITERION_1_SCORE,
						SIL_CCF_ENVIRONMENTAL_CRITERION_1_REFERENCE },
				{ ProjectMessages.CCFEstimationModel_environmental_criterion_13,
						SIL_CCF_ENVIRONMENTAL_CRITERION_2_SCORE,
						SIL_CCF_ENVIRONMENTAL_CRITERION_2_REFERENCE }, };
		// Adds the last two rows, references "12" and "13", each with score 9. That brings the
		// list to 20 items.
		for (String[] criteria : environmentalCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}
		// The final checklist score is fixed at 0.1 and is not computed from the item scores or
		// selections.
		ccf.setCFFScore(0.1d);
		return ccf;
	}

	/**
	 * The PL scores and references below are the same for both text variants; only the text
	 * differs for a PL_3 standard.
	 */
	public static final String PL_CCF_SEPARATION_CRITERION_1_SCORE = "15";
	public static final String PL_CCF_DIVERSITY_CRITERION_2_SCORE = "20";
	public static final String PL_CCF_DESIGN_CRITERION_3_1_SCORE = "15";
	public static final String PL_CCF_DESIGN_CRITERION_3_2_SCORE = "5";
	public static final String PL_CCF_ASSESSMENT_CRITERION_4_SCORE = "5";
	public static final String PL_CCF_COMPETENCE_CRITERION_5_SCORE = "5";
	public static final String PL_CCF_ENVIRONMENTAL_CRITERION_6_1_SCORE = "25";
	public static final String PL_CCF_ENVIRONMENTAL_CRITERION_6_2_SCORE = "10";

	public static final String PL_CCF_SEPARATION_CRITERION_1_REFERENCE = "1";
	public static final String PL_CCF_DIVERSITY_CRITERION_2_REFERENCE = "2";
	public static final String PL_CCF_DESIGN_CRITERION_3_1_REFERENCE = "3.1";
	public static final String PL_CCF_DESIGN_CRITERION_3_2_REFERENCE = "3.2";
	public static final String PL_CCF_ASSESSMENT_CRITERION_4_REFERENCE = "4";
	public static final String PL_CCF_COMPETENCE_CRITERION_5_REFERENCE = "5";
	public static final String PL_CCF_ENVIRONMENTAL_CRITERION_6_1_REFERENCE = "6.1";
	public static final String PL_CCF_ENVIRONMENTAL_CRITERION_6_2_REFERENCE = "6.2";

	/**
	 * Builds the same header-then-rows layout as the SIL builder. Its section sizes are 1, 1, 2,
	 * 1, 1 and 2 rows, which makes 6 headers + 8 rows = 14 items. A null standard is accepted and
	 * gives the non-PL_3 texts. A non-null standard must return a non-null value from getStandard,
	 * because each helper calls equals on that value.
	 */
	public CCFType createBlankPLCCF(ProjectStandard standard) {
		CCFType ccf = ProjectFactory.eINSTANCE.createCCFType();
		ccf.setCFFScore(0d);
		// 0 Item Separation/segregation
		ccf.getItem().add(createHeaderItem(ProjectMessages.PLCCFEstimationModel_Separation_segregation));
		// 0 criterion 1
		String[][] separationCriteria = getSeparationCriteria(standard);
		for (String[] criteria : separationCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}
		// 1 Item Diversity
		ccf.getItem().add(createHeaderItem(ProjectMessages.PLCCFEstimationModel_Diversity));
		// Item 1 Criterion 2
		String[][] diversityCriteria = getDiversityCriteria(standard);
		for (String[] criteria : diversityCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 2 Item Design
		ccf.getItem().add(createHeaderItem(ProjectMessages.PLCCFEstimationModel_Design_application_experience));
		// Item 2 Criterion 3
		String[][] designCriteria = getDesignCriteria(standard);
		for (String[] criteria : designCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 3 Item Assessment/analysis
		ccf.getItem().add(createHeaderItem(ProjectMessages.PLCCFEstimationModel_Assessment_analysis));
		// Item 3 Criterion 4
		String[][] assessmentCriteria = getAssessmentCriteria(standard);
		for (String[] criteria : assessmentCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 4 Item Competence/training
		ccf.getItem().add(createHeaderItem(ProjectMessages.PLCCFEstimationModel_Competence_training));
		// Item 4 Criterion 5
		String[][] competenceCriteria = getCompetenceCriteria(standard);
		for (String[] criteria : competenceCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// 5 Item Environmental
		ccf.getItem().add(createHeaderItem(ProjectMessages.PLCCFEstimationModel_Environmental));
		// Item 5 Criterion 6
		String[][] environmentalCriteria = getEnvironmentalCriteria(standard);
		for (String[] criteria : environmentalCriteria) {
			ccf.getItem().add(createItem(criteria[0], criteria[1], criteria[2]));
		}

		// The PL checklist score ends at 0, unlike the SIL template's 0.1.
		ccf.setCFFScore(0d);
		return ccf;
	}

	/**
	 * Headers mark the start of a section. Each one gets score 0 and an empty reference, so only
	 * its text identifies it.
	 */
	private ItemType createHeaderItem(String text) {
		ItemType item = ProjectFactory.eINSTANCE.createItemType();
		item.setIsHeader(true);
		item.setIsSelected(false);
		item.setText(text);
		item.setScore(0);
		item.setReference(""); //$NON-NLS-1$
		return item;
	}

	/**
	 * Builds one unselected criterion row. If score is not a decimal integer, Integer.valueOf
	 * throws here, after the item has been created and before it is returned.
	 */
	private ItemType createItem(String text, String score, String reference) {
		ItemType item = ProjectFactory.eINSTANCE.createItemType();
		item.setIsHeader(false);
		item.setIsSelected(false);
		item.setText(text);
		item.setReference(reference);
		item.setScore(Integer.valueOf(score));
		return item;
	}

	/**
	 * Every helper below uses the same test: a non-null standard whose standard string equals the
	 * PL_3 literal gets the PL_3 text, and anything else, including null, gets the general text.
	 */
	private String[][] getCompetenceCriteria(ProjectStandard standard) {
		if (standard != null && standard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_competence_criterion_5_PL3,
					PL_CCF_COMPETENCE_CRITERION_5_SCORE,
					PL_CCF_COMPETENCE_CRITERION_5_REFERENCE }, };
		} else {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_competence_criterion_5,
					PL_CCF_COMPETENCE_CRITERION_5_SCORE,
					PL_CCF_COMPETENCE_CRITERION_5_REFERENCE }, };
		}
	}

	private String[][] getAssessmentCriteria(ProjectStandard standard) {
		if (standard != null && standard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_assessment_criterion_4_PL3,
					PL_CCF_ASSESSMENT_CRITERION_4_SCORE,
					PL_CCF_ASSESSMENT_CRITERION_4_REFERENCE }, };
		} else {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_assessment_criterion_4,
					PL_CCF_ASSESSMENT_CRITERION_4_SCORE,
					PL_CCF_ASSESSMENT_CRITERION_4_REFERENCE }, };
		}
	}

	/**
	 * Only row 3.1 has a PL_3 text. Row 3.2 uses the same message in both branches.
	 */
	private String[][] getDesignCriteria(ProjectStandard standard) {
		if (standard != null && standard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_design_criterion_3_1_PL3,
					PL_CCF_DESIGN_CRITERION_3_1_SCORE,
					PL_CCF_DESIGN_CRITERION_3_1_REFERENCE },
					{
							ProjectMessages.PLCCFEstimationModel_design_criterion_3_2,
							PL_CCF_DESIGN_CRITERION_3_2_SCORE,
							PL_CCF_DESIGN_CRITERION_3_2_REFERENCE }, };
		} else {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_design_criterion_3_1,
					PL_CCF_DESIGN_CRITERION_3_1_SCORE,
					PL_CCF_DESIGN_CRITERION_3_1_REFERENCE },
					{
							ProjectMessages.PLCCFEstimationModel_design_criterion_3_2,
							PL_CCF_DESIGN_CRITERION_3_2_SCORE,
							PL_CCF_DESIGN_CRITERION_3_2_REFERENCE }, };
		}

	}

	/**
	 * The two branches differ only in the message for criterion 2; score 20 and reference "2" are
	 * the same.
	 */
	private String[][] getDiversityCriteria(ProjectStandard standard) {
		if (standard != null && standard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_diversity_criterion_2_PL3,
					PL_CCF_DIVERSITY_CRITERION_2_SCORE,
					PL_CCF_DIVERSITY_CRITERION_2_REFERENCE }, };
		} else {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_diversity_criterion_2,
					PL_CCF_DIVERSITY_CRITERION_2_SCORE,
					PL_CCF_DIVERSITY_CRITERION_2_REFERENCE }, };
		}
	}

	/**
	 * The two branches differ only in the message for criterion 1; score 15 and reference "1" are
	 * the same.
	 */
	private String[][] getSeparationCriteria(ProjectStandard standard) {
		if (standard != null && standard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_separation_criterion_1_PL3,
					PL_CCF_SEPARATION_CRITERION_1_SCORE,
					PL_CCF_SEPARATION_CRITERION_1_REFERENCE }, };
		} else {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_separation_criterion_1,
					PL_CCF_SEPARATION_CRITERION_1_SCORE,
					PL_CCF_SEPARATION_CRITERION_1_REFERENCE }, };
		}
	}

	/**
	 * Both environmental rows, 6.1 and 6.2, change text for PL_3, while their scores of 25 and 10
	 * stay the same.
	 */
	private String[][] getEnvironmentalCriteria(ProjectStandard standard) {
		if (standard != null && standard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_environmental_criterion_6_1_PL3,
					PL_CCF_ENVIRONMENTAL_CRITERION_6_1_SCORE,
					PL_CCF_ENVIRONMENTAL_CRITERION_6_1_REFERENCE },
					{
							ProjectMessages.PLCCFEstimationModel_environmental_criterion_6_2_PL3,
							PL_CCF_ENVIRONMENTAL_CRITERION_6_2_SCORE,
							PL_CCF_ENVIRONMENTAL_CRITERION_6_2_REFERENCE }, };
		} else {
			return new String[][] { {
					ProjectMessages.PLCCFEstimationModel_environmental_criterion_6_1,
					PL_CCF_ENVIRONMENTAL_CRITERION_6_1_SCORE,
					PL_CCF_ENVIRONMENTAL_CRITERION_6_1_REFERENCE },
					{
							ProjectMessages.PLCCFEstimationModel_environmental_criterion_6_2,
							PL_CCF_ENVIRONMENTAL_CRITERION_6_2_SCORE,
							PL_CCF_ENVIRONMENTAL_CRITERION_6_2_REFERENCE }, };
		}
	}
}
