/*
 * Builds a side-by-side SWT table comparing two library devices, where each row is a String array
 * holding a label, the first device's value and the second device's value. createDeviceItems
 * collects rows for device attributes. It then walks the first device's use cases and pairs each
 * with the second device's use case that has the same constraints key, delegating safety-parameter
 * rows to createDeviceTypeItems. createTableItems clears the table and turns every row into a
 * TableItem, replacing empty version or operating-mode values with "not present" texts. When a
 * second device is given, it paints yellow each row whose two value columns differ. Numbers pass
 * through formatValue, which maps -1 to a not-applicable text.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog.provider;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Holds no state; every method is static, and the rows it builds are three-element arrays of
 * label, first value and second value.
 */
public class DeviceDifferencesTableItemProvider
{

	/**
	 * Creates the table items
	 * 
	 * @param table
	 *            The <code>Table</code> where the actual updates of device will be shown
	 * @param device
	 *            The first device <code>Device</code>
	 * @param firstLanguage
	 *            The first <code>Language</code>
	 * @param updDevice
	 *            The second device <code>Device</code>
	 * @param secondLanguage
	 *            The second <code>Language</code>
	 */
	public static void createTableItems(Table table, Device device, Language firstLanguage, Device updDevice,
			Language secondLanguage)
	{
		// Without a second device every value column would differ from an empty one, so this flag
		// later skips the yellow highlighting entirely.
		boolean noUpdDevice = false;
		if (updDevice == null)
		{
			noUpdDevice = true;
		}

		// Clearing first makes repeated calls replace the rows instead of appending to the
		// previous comparison.
		table.removeAll();

		// Passing true keeps rows whose values are equal, so the table shows everything and the
		// highlighting alone marks differences.
		List deviceItems = createDeviceItems(device, firstLanguage, updDevice, secondLanguage, true);

		for (int index = 0; index < deviceItems.size(); index++)
		{
			TableItem item = new TableItem(table, SWT.NONE);
			String[] subItems = (String[]) deviceItems.get(index);
			// A zero-length row is set unchanged; otherwise the label is copied and each value is
			// copied or substituted.
			if (subItems.length != 0)
			{
				String[] newSubItems = new String[subItems.length];
				newSubItems[0] = subItems[0];
				for (int subIndex = 1; subIndex < subItems.length; subIndex++)
				{
					// Substitution applies only to rows labelled version number or operating mode
					// with a null or empty value, e.g. {version label, "", "2"} becomes {version
					// label, not-present text, "2"}.
					if (subItems[0].equals(CommonMessages.UpdateDialog_Version_Number)
							&& StringUtil.isStringNullOrEmpty(subItems[subIndex]))
					{
						newSubItems[subIndex] = CommonMessages.UpdateDialog_Version_Not_Present;
					} else if (subItems[0].equals(CommonMessages.UpdateDialog_Operating_Mode_Name)
							&& StringUtil.isStringNullOrEmpty(subItems[subIndex]))
					{
						newSubItems[subIndex] = CommonMessages.UpdateDialog_Operating_Mode_Not_Present;
					} else
					{
						newSubItems[subIndex] = subItems[subIndex];
					}
				}
				item.setText(newSubItems);
			} else
			{
				item.setText(subItems);
			}
		}
		if (!noUpdDevice)
		{
			// highlight rows whose values differ between the two devices
			for (int indexB = 0; indexB < table.getItemCount(); indexB++)
			{
				TableItem itemB = table.getItem(indexB);
				// The comparison runs on the texts after substitution; blank separator rows are
				// equal and never highlighted, while an unmatched use case row with "----" always
				// is.
				if (!itemB.getText(1).equals(itemB.getText(2)))
				{
					itemB.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
				}
			}
		}
	}

	/**
	 * Creates the rows comparing the two devices
	 * 
	 * @param device
	 *            The first <code>Device</code>
	 * @param firstLanguage
	 *            The first <code>Language</code>
	 * @param updDevice
	 *            The second <code>Device</code>
	 * @param secondLanguage
	 *            The second <code>Language</code>
	 * @param includeEquals
	 *            Whether rows with equal values are included as well
	 * @return Returns the list of rows
	 */
	public static List createDeviceItems(Device device, Language firstLanguage, Device updDevice, Language secondLanguage,
			boolean includeEquals)
	{
		List itemList = new ArrayList();
		// The comparison proceeds if at least one device exists; with both null an empty list is
		// returned.
		boolean compareOk = false;

		if (device != null)
		{
			compareOk = true;
		}

		if (updDevice != null)
		{
			compareOk = true;
		}

		if (compareOk)
		{
			// With includeEquals false, the group row is dropped only when both devices exist and
			// their groups are equal; name, part number and revision rows are always added.
			if (includeEquals || device == null || updDevice == null || !device.getGroup().equals(updDevice.getGroup()))
			{
				itemList.add(new String[] { CommonMessages.VDMA_Device_Group,
						(device != null) ? DeviceModelUtil.getGroup(firstLanguage, device.getGroup()) : "",
						(updDevice != null) ? DeviceModelUtil.getGroup(secondLanguage, updDevice.getGroup()) : "" });
			}

			itemList.add(new String[] { CommonMessages.UpdateDialog_Component_name,
					(device != null) ? DeviceModelUtil.getDeviceName(firstLanguage, device.getName()) : "",
					(updDevice != null) ? DeviceModelUtil.getDeviceName(secondLanguage, updDevice.getName()) : "" });

			itemList.add(new String[] { CommonMessages.VDMA_Device_PartNumber,
					(device != null) ? device.getPartNumber() : "", (updDevice != null) ? updDevice.getPartNumber() : "" });

			itemList.add(new String[] { CommonMessages.VDMA_Device_Revision,
					(device != null) ? device.getRevision() : "", (updDevice != null) ? updDevice.getRevision() : "" });

			// The description row follows the same rule as the group row, skipped only for equal
			// descriptions when includeEquals is false.
			if (includeEquals || device == null || updDevice == null || !device.getDescription().equals(updDevice.getDescription()))
			{
				itemList.add(new String[] { CommonMessages.UpdateDialog_Description, (device != null) ? DeviceModelUtil
						.getDescription(firstLanguage, device.getDescription()) : "", (updDevice != null) ? DeviceModelUtil
						.getDescription(secondLanguage, updDevice.getDescription()) : "" });
			}
			itemList.add(new String[] {
					CommonMessages.VDMA_Device_Archive,
					(device != null) ? (device.isArchive()) ? CommonMessages.YES : CommonMessages.NO : "",
					(updDevice != null) ? (updDevice.isArchive()) ? CommonMessages.YES : CommonMessages.NO : "" });

			// Shows how many use cases each device has, as a plain integer string.
			itemList.add(new String[] { ProjectMessages.ComponentDifferencesTableItemProvider_NumberOfUseCases,
					(device != null) ? Integer.toString(device.getUseCases().getUseCase().size()) : "",
					(updDevice != null) ? Integer.toString(updDevice.getUseCases().getUseCase().size()) : "" });

			// The blank row separates the device attributes from the use case blocks that follow.
			itemList.add(new String[] { "", "", "" });

			// Only the first device's use cases drive the loop, so use cases present only in the
			// second device get no rows; with no first device the list ends after the separator.
			Iterator iterator = (device != null) ? device.getUseCases().getUseCase().iterator() : new ArrayList().iterator();
			while (iterator.hasNext())
			{
				UseCase useCase = (UseCase) iterator.next();
				UseCase updUseCase = null;

				if (updDevice != null)
				{
					// The counterpart is looked up by the first use case's constraints key,
					// resolved against the second language.
					updUseCase = updDevice.getUseCase(secondLanguage, useCase.getConstraintsKeyAsList());
				}

				if (updUseCase != null)
				{
					itemList.add(new String[] { CommonMessages.VDMA_Usecase,
							(device != null) ? useCase.getId(firstLanguage) : "",
							(updDevice != null) ? updUseCase.getId(secondLanguage) : "" });

					Function f = useCase.getFunction();
					String value = "";
					// Each set function flag appends its label plus a space, so a use case that is
					// both input and output yields "<input> <output> " with a trailing space.
					value = value + (f.isInputFunction() ? CommonMessages.VDMA_Function_Input + " " : "");
					value = value + (f.isLogicFunction() ? CommonMessages.VDMA_Function_Logic + " " : "");
					value = value + (f.isOutputFunction() ? CommonMessages.VDMA_Function_Output + " " : "");
					Function f1 = null;
					String value1 = "";
					if (updDevice != null)
					{
						f1 = updUseCase.getFunction();
						value1 = value1 + (f1.isInputFunction() ? CommonMessages.VDMA_Function_Input + " " : "");
						value1 = value1 + (f1.isLogicFunction() ? CommonMessages.VDMA_Function_Logic + " " : "");
						value1 = value1 + (f1.isOutputFunction() ? CommonMessages.VDMA_Function_Output + " " : "");
					}

					itemList.add(new String[] { CommonMessages.VDMA_Function, (device != null) ? value : "",
							(updDevice != null) ? value1 : "" });

					// Both info-config values are upper-cased, so values differing only in case
					// compare as equal in the highlighting step.
					itemList.add(new String[] { CommonMessages.VDMA_Device_InfoConfig,
							(device != null) ? useCase.getInfoConfig().getStringValue().toUpperCase() : "",
							(updDevice != null) ? updUseCase.getInfoConfig().getStringValue().toUpperCase() : "" });

					itemList.add(new String[] {
							CommonMessages.VDMA_Device_Info,
							(device != null) ? UseCaseModelUtil.getLanguageInfo(firstLanguage, useCase.getInfo()) : "",
							(updDevice != null) ? UseCaseModelUtil.getLanguageInfo(secondLanguage, updUseCase.getInfo()) : ""
									});

					// The device-type block of the matched pair is appended here, including its
					// own trailing separator row.
					itemList.addAll(createDeviceTypeItems(useCase.getParameter().getDeviceType(), (updDevice != null) ? updUseCase
							.getParameter().getDeviceType() : null, includeEquals));
				} else
				{
					// A use case without a counterpart gets "----" in the second column, then a
					// blank row, and no function, info or device-type rows.
					itemList.add(new String[] { CommonMessages.VDMA_Usecase,
							(device != null) ? useCase.getId(firstLanguage) : "", "----" });

					itemList.add(new String[] { "", "", "" });
				}
			}
		}
		return itemList;
	}

	private static List createDeviceTypeItems(DeviceType dType, DeviceType updDeviceType, boolean includeEquals)
	{
		List itemList = new ArrayList();
		boolean compareOk = false;

		if (dType != null)
		{
			compareOk = true;
		}

		if (updDeviceType != null)
		{
			compareOk = true;
		}

		if (compareOk)
		{
			// dtype stays null when the first device type is missing, and updDeviceTypeE likewise
			// for the second.
			DeviceTypeEnum dtype = (dType != null) ? dType.getDeviceType() : null;
			DeviceTypeEnum updDeviceTypeE = null;

			if (updDeviceType != null)
			{
				updDeviceTypeE = updDeviceType.getDeviceType();
			}

			// The device-type row is always added once either type exists, even when the two types
			// differ.
			itemList.add(new String[] { CommonMessages.VDMA_DeviceType, (dType != null) ? dtype.getLiteral() : "",
					(updDeviceType != null) ? updDeviceTypeE.getLiteral() : "" });

			// Detail rows appear only when both sides have the same type enum; with different or
			// missing types the block is just the type row and the separator.
			if (updDeviceTypeE != null)
			{
				if (updDeviceTypeE.equals(dtype))
				{
					// Types 1 and 4 compare PL and SILCL; type 1 additionally compares PFHD,
					// formatted with the scientific pattern "0.00E00".
					if (dtype.equals(DeviceTypeEnum.DEVICE_TYPE1) || dtype.equals(DeviceTypeEnum.DEVICE_TYPE4))
					{
						if (includeEquals || dType == null || updDeviceType == null || !dType.getPL().equals(updDeviceType.getPL()))
						{
							itemList.add(new String[] { CommonMessages.UpdateDialog_PL, (dType != null) ? dType.getPL()
									.getStringValue() : "", (updDeviceType != null) ? updDeviceType.getPL().getStringValue()
									: "" });
						}
						if (includeEquals || dType == null || updDeviceType == null || !(dType.getSILCL() == updDeviceType.getSILCL()))
						{
							itemList.add(new String[] { CommonMessages.UpdateDialog_SILCL, (dType != null) ? dType.getSILCL()
									.getStringValue() : "", (updDeviceType != null) ? updDeviceType.getSILCL().getStringValue()
									: "" });
						}
						if (dtype.equals(DeviceTypeEnum.DEVICE_TYPE1))
						{
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getPFHD() == updDeviceType.getPFHD()))
							{
								itemList.add(new String[] { CommonMessages.UpdateDialog_PFH,
										(dType != null) ? formatValue(dType.getPFHD(), "0.00E00") : "", //$NON-NLS-1$
										(updDeviceType != null) ? formatValue(updDeviceType.getPFHD(), "0.00E00") : "" }); //$NON-NLS-1$
							}
						}
					} else if (dtype.equals(DeviceTypeEnum.DEVICE_TYPE2) || dtype.equals(DeviceTypeEnum.DEVICE_TYPE3))
					{
						// Type 2 compares MTTFD, lambda D, MTTF and MTBF; type 3 compares B10 and
						// B10D instead.
						if (dtype.equals(DeviceTypeEnum.DEVICE_TYPE2))
						{
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getMTTFD() == updDeviceType.getMTTFD()))
							{
								itemList.add(new String[] { CommonMessages.VDMA_DeviceType_MTTFd,
										(dType != null) ? formatValue(dType.getMTTFD()) : "",
										(updDeviceType != null) ? formatValue(updDeviceType.getMTTFD()) : "" });
							}
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getLambdaD() == updDeviceType.getLambdaD()))
							{
								itemList.add(new String[] { CommonMessages.VDMA_DeviceType_LambdaD,
										(dType != null) ? formatValue(dType.getLambdaD()) : "",
										(updDeviceType != null) ? formatValue(updDeviceType.getLambdaD()) : "" });
							}
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getMTTF() == updDeviceType.getMTTF()))
							{
								itemList.add(new String[] { CommonMessages.VDMA_DeviceType_MTTF,
										(dType != null) ? formatValue(dType.getMTTF()) : "",
										(updDeviceType != null) ? formatValue(updDeviceType.getMTTF()) : "" });
							}
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getMTBF() == updDeviceType.getMTBF()))
							{
								itemList.add(new String[] { CommonMessages.VDMA_DeviceType_MTBF,
										(dType != null) ? formatValue(dType.getMTBF()) : "",
										(updDeviceType != null) ? formatValue(updDeviceType.getMTBF()) : "" });
							}
						} else
						{
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getB10() == updDeviceType.getB10()))
							{
								itemList.add(new String[] { CommonMessages.VDMA_DeviceType_B10,
										(dType != null) ? formatValue(dType.getB10()) : "",
										(updDeviceType != null) ? formatValue(updDeviceType.getB10()) : "" });
							}
							if (includeEquals || dType == null || updDeviceType == null || !(dType.getB10D() == updDeviceType.getB10D()))
							{
								itemList.add(new String[] { CommonMessages.VDMA_DeviceType_B10d,
										(dType != null) ? formatValue(dType.getB10D()) : "",
										(updDeviceType != null) ? formatValue(updDeviceType.getB10D()) : "" });
							}
						}
						// The failure mode ratio row applies to both type 2 and type 3.
						if (includeEquals || dType == null || updDeviceType == null || !(dType.getRDF() == updDeviceType.getRDF()))
						{
							itemList.add(new String[] { CommonMessages.UpdateDialog_Failure_mode_ratio,
									(dType != null) ? formatValue(dType.getRDF()) : "", (updDeviceType != null) ? formatValue(updDeviceType.getRDF()) : "" });
						}
					}
					// The mission time row is considered for every pair of matching types, after
					// the type-specific rows.
					if (includeEquals || dType == null || updDeviceType == null || !(dType.getTMT1() == updDeviceType.getTMT1()))
					{
						itemList.add(new String[] { CommonMessages.UpdateDialog_Mission_time, (dType != null) ? formatValue(dType.getTMT1()) : "", (updDeviceType != null) ? formatValue(updDeviceType.getTMT1()) : "" });
					}
				}
			}
			// The blank row closes each device-type block so consecutive use cases stay visually
			// separated.
			itemList.add(new String[] { "", "", "" });
		}
		return itemList;
	}

	/**
	 * Delegates with a null pattern, which selects the default numeric formatting.
	 */
	private static String formatValue(double value)
	{
		return formatValue(value, null);
	}

	/**
	 * Format and return the value
	 * 
	 * @param value
	 *            The input as <code>double</code> value
	 * @param format
	 *            The number pattern, or <code>null</code> for the default format
	 * @return The formatted value, or the "not applicable" text for -1
	 */
	private static String formatValue(double value, String format)
	{
		// -1 marks a value that does not apply and is shown as text instead of a number, e.g. an
		// MTBF of -1 displays the not-applicable message.
		if (value == -1)
		{
			return CommonMessages.Properties_not_applicable;
		} else if (format != null)
		{
			// An explicit pattern, such as "0.00E00" for PFHD, is passed to InternationalFormat as
			// given.
			return InternationalFormat.valueOf(value, format);
		} else
		{
			// Without a pattern, the value goes to the InternationalFormat overload that takes the
			// integer 20.
			return InternationalFormat.valueOf(value, 20);
		}
	}
}
