package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.ConfiguredComponentType}.
 */
public interface ConfiguredComponentTypeValidator
{
  /**
   * Declares one boolean check for the whole configured component and one per value, covering
   * reliability figures, architecture, channel, operations entry, graph display, wiring, demand
   * mode and library details. Each method takes that value's type: primitives, strings, raw ELists
   * or model objects. No implementation appears here, so what counts as valid is left to
   * implementers.
   */
  boolean validate();

  boolean validateProjComponent(ProjComponentType value);
  boolean validateFailureRate(double value);
  boolean validateArchName(String value);
  /**
   * Overloaded: this form takes a double, while a later one takes a NumberOfOperations object, so
   * a call with a plain number resolves here.
   */
  boolean validateNumberOfOperations(double value);
  boolean validateDiagnosticCoverage(double value);
  boolean validateSrpClassificationName(String value);
  boolean validateCalculatedMTTFd(double value);
  boolean validateChannelNo(String value);
  boolean validateIsCategory2(boolean value);
  boolean validateChannelMTTFd(double value);
  boolean validateProjectStandard(String value);
  boolean validatePfhd(double value);
  boolean validateNumberOfOperationsInputType(int value);
  boolean validateOpsPerTimeUnitUnit(int value);
  boolean validateOpsPerTimeUnitValue(double value);
  boolean validateTimeBetweenOpsUnit(int value);
  boolean validateTimeBetweenOpsValue(double value);
  boolean validateOperationalHoursPerDay(double value);
  boolean validateOperationalDaysPerYear(double value);
  boolean validateDisplayInGraph(boolean value);
  boolean validateDisplayNamesInGraph(String value);
  boolean validateWiringFaultExclusion(boolean value);
  boolean validateCrossShortDetection(boolean value);
  boolean validateDisplayNumber(String value);
  boolean validateAttachments(EList value);
  boolean validateNumberOfOperations(NumberOfOperations value);
  boolean validateElectroMechanicalSwitch(boolean value);
  boolean validateOriginalComponent(ConfiguredComponentType value);
  boolean validateDemandMode(String value);

  boolean validateSelectedPartRevision(String value);
boolean validateGroup(String value);
boolean validateLibraryDetails(String value);
/**
 * Takes a library Constraints object, whereas ProjComponentTypeValidator checks selected
 * constraints as an EList.
 */
boolean validateSelectedConstraints(Constraints value);
}
