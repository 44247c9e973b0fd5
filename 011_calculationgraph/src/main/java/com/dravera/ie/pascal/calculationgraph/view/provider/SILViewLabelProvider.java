/*
 * Supplies icons, cell text and text colours for a SIL calculation table whose rows are safety
 * functions (SRFTypeSIL), their subsystems (SRPTypeSIL) and configured components. getColumnText
 * picks a branch by element type and column index and formats PFH, share and SIL values from the
 * model through InternationalFormat. For components it asks the owning sheet whether a device is
 * assigned, and it sets the sheet's columnVisible flag as a side effect when a short mission time
 * is found. getForeground colours functions by their log message, subsystems by component count,
 * configuration rules and reached versus target SIL, and correctly configured components by their
 * container's colour. The two images are created when the provider is constructed and released in
 * dispose.
 */
package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.calculationgraph.Activator;
import com.dravera.ie.pascal.calculationgraph.CalculationServiceConsumer;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.ColorFactory;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * 
 * The label provider for the calculation sheet.
 */
class SILViewLabelProvider extends LabelProvider implements IColorProvider, ITableLabelProvider {

	/**
	 * Created as soon as the provider is constructed; this provider owns the image and frees it in
	 * dispose.
	 */
	private Image componentImage = Activator.getImageDescriptor("icons/full/obj16/ComponentType.gif").createImage(); //$NON-NLS-1$
	
	
	private Image srfImage = Activator.getImageDescriptor("icons/full/obj16/SRFType.gif").createImage(); //$NON-NLS-1$	
	
	/**
	 * Sheet used for device lookups and whose columnVisible flag is written while cell text is
	 * produced.
	 */
	final SRFCalculationSheetSIL sheet;

	
	/**
	 * Creates the label provider.
	 * @param sheet
	 */
	SILViewLabelProvider(SRFCalculationSheetSIL sheet) {
		this.sheet = sheet;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.BaseLabelProvider#dispose()
	 */
	public void dispose() {
		// SWT images hold native resources that garbage collection does not free, so they are
		// released here explicitly.
		componentImage.dispose();
		componentImage = null;
		
		srfImage.dispose();
		srfImage = null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Color getBackground(Object element) {
		return null;
	}
	
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang
	 * .Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		
		/*
		 * if element is srf sil only the first column should display images
		 */
		if (columnIndex == 0) {
			// Functions get the function icon, subsystems get no icon, and every other element,
			// such as a component, gets the component icon.
			if (element instanceof SRFType) {
				return srfImage;
			} else if (element instanceof SRPType) {
				return null;
			} else {
				return componentImage;
			}
		}
		return null;
	}
	
	/**
	 * Returns the text of the given column for the element.
	 * 
	 * @param element
	 * @param columnIndex
	 * @return the column text
	 */
	public String getColumnText(Object element, int columnIndex) {
		// Stays empty for columns no case matches and for element types not handled below.
		String columnText = "";		

		/*
		 * check if the element is SRFTypeSIL then get text for column 1 to 4
		 * from the SRFTypeSIL object type
		 */
		if (element instanceof SRFTypeSIL) {
			final SRFTypeSIL srf = (SRFTypeSIL) element;
			
			switch (columnIndex) {
			case SRFCalculationSheetSIL.CALCULATION_PAGE_NAME_COLUMN_INDEX:
				columnText = srf.getName();
				break;
				
			case SRFCalculationSheetSIL.CALCULATION_PAGE_PFX_PRECENTAGE_COLUMN_INDEX:
				
					// A function is always 100% of its own PFH, so this shows "100.00", or "0.00"
					// when its PFH is zero.
					double sRFPerc = 100d;
					
					if (srf.getSrfPFH() == 0) {
						sRFPerc = 0d;
					}

					columnText = InternationalFormat.valueOf(sRFPerc, "0.00");
				break;
							
			case SRFCalculationSheetSIL.CALCULATION_PAGE_PFH_COLUMN_INDEX:
				columnText = InternationalFormat.valueOf(srf
						.getSrfPFH(),
						"0.00E00");
				break;
			case SRFCalculationSheetSIL.CALCULATION_PAGE_SILCL_COLUMN_INDEX:
				// A SIL CL of 0 shows the no-correspondence message; any other value is shown as a
				// number, e.g. 2 gives "2".
				columnText = srf.getSilCL() == 0 ? CommonMessages.TargetProvider_No_correspondence
						: new Integer(srf.getSilCL()).toString();
				break;
			default:
			}			
		} 
		/*
		 * check if the element is SRPTypeSIL then get text for column 1 to 4
		 * from the SRPTypeSIL object type
		 */
		else if (element instanceof SRPType) {
			
			// Subsystem rows show the subsystem name, its share of the function's PFH, its own PFH
			// and its SIL CL.
			final SRPTypeSIL srp = (SRPTypeSIL) element;
			
			switch (columnIndex) {
			case SRFCalculationSheetSIL.CALCULATION_PAGE_NAME_COLUMN_INDEX:
				columnText = SubsystemProvider.getSubsystemName(srp.getTypeName());
				break;
			
			case SRFCalculationSheetSIL.CALCULATION_PAGE_PFX_PRECENTAGE_COLUMN_INDEX:
					// The container is the owning function; the share is subsystem PFH over
					// function PFH, e.g. 2E-8 / 8E-8 = 0.25, shown as "25.00". A zero function PFH
					// leaves the share at 0 and avoids dividing by zero.
					final SRFTypeSIL sRF = (SRFTypeSIL) srp.eContainer();
					double sRFPerc = 0d;

					if (sRF.getSrfPFH() != 0) {
						sRFPerc = srp.getSrpPFH() / sRF.getSrfPFH();
					}

					columnText = InternationalFormat.valueOf(sRFPerc * 100d,
							"0.00");
					
				break;
				
			case SRFCalculationSheetSIL.CALCULATION_PAGE_PFH_COLUMN_INDEX:
				// When all components are fault-excluded, the PFH cell stays empty.
				if (srp.allComponentsFaultExcluded() == false) {
					columnText = InternationalFormat.valueOf(srp
							.getSrpPFH(),
							"0.00E00");					
				}

				break;
			case SRFCalculationSheetSIL.CALCULATION_PAGE_SILCL_COLUMN_INDEX:
				columnText = srp.getSilCL() == 0 ? CommonMessages.TargetProvider_No_correspondence
						: new Integer(srp.getSilCL()).toString();
				break;
			default:
			}
		} 
		/*
		 * check if the element is Component then get text for its columns
		 * from the Component object type
		 */
		else if (element instanceof ConfiguredComponentType) {	
			ConfiguredComponentType configuredComponent = ((ConfiguredComponentType)element);
			
			// Without an assigned device, only column 0 gets text: TO_BE_ASSIGNED for normal
			// components, and nothing for fault exclusions.
			if (sheet.isDeviceAssigned(configuredComponent.getDeviceType())) {
				switch (columnIndex) {
				case 0:
					columnText = sheet.getDeviceName(((ConfiguredComponentType)element)); 
					break;
				case 1:
					/* if device type is a fault exclusion */
					if (configuredComponent.getDeviceType().isFaultExclusion()) {
						columnText = CommonMessages.FaultExclusion_SRCF_TEXT;
					}
					break;
				// The mission time comes back from the calculator service as formatted text and is
				// parsed again so it can be compared with 20.
				case SRFCalculationSheetSIL.CALCULATION_PAGE_T10D_COLUMN_INDEX:
					/* if device type is a fault exclusion */
					if (configuredComponent.getDeviceType().isFaultExclusion()) {
						/* return an empty string */
						return "";
					}
					else {
						/* get mission time */
						columnText = CalculationServiceConsumer.getCalculatorService()
						.calculateMissionTimeForCalcSheet(configuredComponent);
										
						/* flag mission times shorter than 20 */						
						double tVal = 0;
						try {
							// If parsing fails, tVal stays 0, which is below 20 and therefore also
							// sets the flag.
							tVal = InternationalFormat.getDoubleValue(columnText);
						}
						catch (Exception e) {
							// do nothing
						}
						
						if (tVal < 20d) {
							// The flag is only ever set to true here, never reset, so a single
							// short mission time keeps the column visible, e.g. "15" sets it.
							sheet.columnVisible = true;
						}
					}
				}
			}
			else if (columnIndex == 0){
				/* Device type not assigned */
				if (configuredComponent.getDeviceType().isFaultExclusion() == false) {
					/* Device name */
					columnText = SRFCalculationSheetSIL.TO_BE_ASSIGNED;
				}
			}
		}
		return columnText;		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Color getForeground(Object element) {

		Color srpForeground = null;
		
		// Black is the default for rows that no rule below recolours.
		srpForeground = ColorFactory.getColor(new RGB(0, 0, 0));
		
		if (element instanceof SRFType) {
			SRFType sheetType = (SRFType)element;
			
			// The function's log message selects the colour: unassigned or misconfigured
			// components give UNASSIGNED_COLOR, target achieved gives ACHIEVED_COLOR, and target
			// not achieved gives red.
			if (PAScalSRCFLogManager.getSingleton().getLogMessage(sheetType.getLog()).equals(SummaryMessages.SRFSummary_Unassigned_Components)) {
				srpForeground = SRFCalculationSheetSIL.UNASSIGNED_COLOR;
			}
			
			if (PAScalSRCFLogManager.getSingleton().getLogMessage(sheetType.getLog()).equals(SummaryMessages.SRFSummary_Target_Achieved)) {
				srpForeground = SRFCalculationSheetSIL.ACHIEVED_COLOR;
			}
			
			if (PAScalSRCFLogManager.getSingleton().getLogMessage(sheetType.getLog()).equals(SummaryMessages.SRFSummary_Target_Not_Achieved)) {
				srpForeground = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
			}
			
			if (PAScalSRCFLogManager.getSingleton().getLogMessage(sheetType.getLog()).equals(SummaryMessages.SRFSummary_Misconfigured_Components)) {
				srpForeground = SRFCalculationSheetSIL.UNASSIGNED_COLOR;
			}
		}
		else if (element instanceof SRPType) {
			SRPTypeSIL srp = (SRPTypeSIL)element;
			SRFTypeSIL srfSIL = (SRFTypeSIL)srp.eContainer();
			
			// Only the first two components of the subsystem are checked against the configuration
			// rules.
			ConfiguredComponentType c1 = null;
			ConfiguredComponentType c2 = null;
			
			if (srp.getConfiguredComponent().size() > 0) {
				c1 = srp.getConfiguredComponent().get(0);
				
				if (srp.getConfiguredComponent().size() > 1) {
					c2 = srp.getConfiguredComponent().get(1);
				}
			}
			
			int numberOfComponents = 0;
			
			// "One" and "Two" set the required component count; any other value leaves 0, so the
			// count check below can never fail.
			if (srp.getNumberOfcomponents().equals("One"))
			{
				numberOfComponents = 1;
			}
			else if (srp.getNumberOfcomponents().equals("Two"))
			{
				numberOfComponents = 2;
			}
			
			// Fewer components than required marks the subsystem as unassigned, e.g. "Two" with
			// only one configured component.
			if  ((numberOfComponents > srp.getConfiguredComponent().size())) {
				srpForeground = SRFCalculationSheetSIL.UNASSIGNED_COLOR;
			}
			else {
				/* if c1 is not null and not configured correctly */ 
				if ((((c1 != null) && (!PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(c1))) ||
					/* if c2 is not null and not configured correctly */ 
					((c2 != null) && (!PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(c2))))) {
					srpForeground = SRFCalculationSheetSIL.UNASSIGNED_COLOR;
				}
				else {
					/* if components are configured correctly  */
					int srpSIL = -1;
					// The reached SIL is derived from the subsystem's PFH and SIL CL; a
					// non-numeric result leaves -1.
					try {
						srpSIL = Integer.parseInt(
								SILTargetProvider.getReachedSil(srp.getSrpPFH(), srp.getSilCL()));
					} catch (NumberFormatException exception) {
						/* SIL is not achieved */
					}
					
					int targetSIL = -1;
					// A non-numeric target also leaves -1.
					try {
						targetSIL = Integer.parseInt(
								SILTargetProvider.getSILValue(srfSIL.getTarget()));
					} catch (NumberFormatException exception) {
						/* target SIL is not numeric */
					}
					
					// Reached below target gives red, e.g. 2 against 3; both non-numeric (-1
					// against -1) counts as achieved, while a non-numeric reached SIL against a
					// numeric target gives red.
					if (srpSIL < targetSIL) {
						srpForeground = PAScalDisplay.getDisplay().getSystemColor(
								SWT.COLOR_RED);
					}
					else {
						srpForeground = SRFCalculationSheetSIL.ACHIEVED_COLOR;
					}					
				}				
			}			
		}
		
		// Components are tested separately from the checks above, since a component is neither a
		// function nor a subsystem.
		if (element instanceof ConfiguredComponentType) {
			ConfiguredComponentType configuredComponent = ((ConfiguredComponentType)element);
			
			if (sheet.isDeviceAssigned(configuredComponent.getDeviceType()) && PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(configuredComponent)) {
				Object parent = ((ConfiguredComponentType)element).eContainer();
				// A correctly configured component with an assigned device takes the colour of its
				// container, computed by this same method.
				srpForeground =  getForeground(parent);				
			}
			else {
				srpForeground = SRFCalculationSheetSIL.UNASSIGNED_COLOR;
			}
		}
		
		return srpForeground;		
	}
}
