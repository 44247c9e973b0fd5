package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.TargetLevelMethodEnum;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SRFType}.
 */
public interface SRFTypeValidator
{
  /**
   * Declares a boolean check for a whole SRF type, plus one per value: name, comments, SRP list,
   * CCF, assessment, target method, log, target, PFH and warnings.
   */
  boolean validate();

  boolean validateName(String value);
  boolean validateComments(String value);
  boolean validateSRP(EList value);
  boolean validateCCF(CCFType value);
  boolean validateAssesment(AssessmentType value);
  /**
   * Takes the TargetLevelMethodEnum constant, not its string form.
   */
  boolean validateSrfTargetLevelMethod(TargetLevelMethodEnum value);
  boolean validateLog(int value);
  boolean validateTarget(int value);
  boolean validateSrfPFH(double value);
  boolean validateWarning(EList value);
}
