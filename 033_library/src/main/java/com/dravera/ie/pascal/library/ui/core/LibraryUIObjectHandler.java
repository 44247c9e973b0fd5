package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.InputFunction;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.LogicFunction;
import com.dravera.ie.pascal.library.ui.models.view.OutputFunction;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * It processes the library devices and builds the function, group and device set elements of a LibraryInformation
 *
 */
public class LibraryUIObjectHandler {
	
	/**
	 * Constructor
	 */
	public LibraryUIObjectHandler()
	{
		
	}
	
	/**
	 * 
	 * @param lib Library devices of which must be processed to create LibraryElement
	 * @param libInformation Library element to be constructed
	 * @throws LibraryException If exception occurs while processing
	 */
	public void buildFunctions(DeviceLibrary lib, LibraryInformation libInformation) throws LibraryException {
		// Any failure below, including a null manufacturer, is rethrown as a LibraryException
		// wrapping the cause, so callers see one exception type.
		try
		{
			//Devices of the library's manufacturer
			DeviceSet deviceSet = lib.getManufacturer().getDevices();
			// A null or empty device set leaves libInformation untouched; no functions or groups
			// are added.
			if(deviceSet!=null && deviceSet.getDevice()!=null && !deviceSet.getDevice().isEmpty())
			{
				List<Device> deviceList = deviceSet.getDevice();
				for(Device device: deviceList)
				{
					//construct function elements from Device objects
					List<FunctionElement> functionList = getFunctions(device, libInformation);
					// The group name is resolved in the manufacturer's language and is the key
					// used to look up an existing group under each function.
					String groupName = DeviceModelUtil.getGroup(lib.getManufacturer().getLanguage(), device.getGroup());
					buidGroups(lib.getManufacturer().getLanguage(), libInformation, functionList, groupName, device);
				}
			}
		}
		catch(Exception e)
		{
			throw new LibraryException("Exception occured while constructing library Element", e);
		}
	}
	
	/**
	 * It returns the list of FunctionElements in a particular Device instance 
	 * @param device Device to get the functions from
	 * @param libInformation LibraryInformation of the device
	 * @return List of FunctionElements contained in the Device
	 */
	private List<FunctionElement> getFunctions(Device device, LibraryInformation libInformation)
	{
		// A device without use cases is not guarded here; a null UseCases ends in a
		// LibraryException from buildFunctions.
		UseCases useCases = device.getUseCases();
		List<UseCase> usecases = useCases.getUseCase();
		List<FunctionElement> functionsList = new ArrayList<FunctionElement>();
		for(UseCase usecase: usecases)
		{
			Function function = usecase.getFunction();
			// A use case may count as more than one kind, so the checks are independent ifs rather
			// than else-ifs and one use case can add several functions.
			if(function.isInputFunction())
			{
				// Only one function element per type is kept in libInformation; later devices
				// reuse it, so their groups collect under the same function.
				FunctionElement inputFunction = libInformation.getFunction(FunctionType.INPUT);
				if(inputFunction == null)
				{
					InputFunction inputFunc = new InputFunction();
					// The new function is registered before the next use case is read, so a second
					// use case of the same type finds it instead of creating a duplicate.
					libInformation.addFuntion(inputFunc);
					inputFunc.setParent(libInformation);
					functionsList.add(inputFunc);
				}
				else
				{
					inputFunction.setParent(libInformation);
					if(!functionsList.contains(inputFunction)) functionsList.add(inputFunction);
				}
			}
			if(function.isOutputFunction())
			{
				FunctionElement outputFunction = libInformation.getFunction(FunctionType.OUTPUT);
				if(outputFunction == null)
				{
					OutputFunction outputFunct = new OutputFunction();
					libInformation.addFuntion(outputFunct);
					outputFunct.setParent(libInformation);
					functionsList.add(outputFunct);
				}
				else
				{
					outputFunction.setParent(libInformation);
					if(!functionsList.contains(outputFunction)) functionsList.add(outputFunction);
				}
			}
			if(function.isLogicFunction())
			{
				FunctionElement logicFunction = libInformation.getFunction(FunctionType.LOGIC);
				if(logicFunction == null)
				{
					LogicFunction logicFunc = new LogicFunction();
					libInformation.addFuntion(logicFunc);
					logicFunc.setParent(libInformation);
					functionsList.add(logicFunc);
				}
				else
				{
					logicFunction.setParent(libInformation);
					if(!functionsList.contains(logicFunction)) functionsList.add(logicFunction);
				}
			}
		}
		// The list holds each function at most once even if several use cases share a type,
		// so the device is added to that group only once.
		return functionsList;
	}

	
	/**
	 * It constructs groups from an input list of functionElements and for a particular Device
	 * @param language Language in which the groups are constructed
	 * @param libInformation  LibraryInformation
	 * @param functions list of functionElements 
	 * @param groupName Group of the device
	 * @param device Device object to buildGroups
	 */
	private void buidGroups(Language language, LibraryInformation libInformation, List<FunctionElement> functions , String groupName, Device device) 
	{
		// The device is added once for each function it appears under, as a separate
		// DeviceSetElement under each function's group.
		for(FunctionElement function: functions)
		{
			Group group = function.getGroup(groupName);
			if(group != null)
			{
				updateGroup(language, group, device);
			}
			else
			{
				createNewGroup(language, libInformation, groupName, function, device);
			}
		}
	}
	
	/**
	 * Creates a new Group from a Device object. Group details must be supplied by the device object.
	 * @param language Language in which this Group must be constructed
	 * @param libInformation LibraryInformation
	 * @param groupName compiled from device object
	 * @param function FunctionElement
	 * @param device Device
	 */
	private void createNewGroup(Language language, LibraryInformation libInformation, String groupName, FunctionElement function, Device device)
	{
		// A device without a group gets the undefined-group message as its key while keeping the
		// resolved group name as the display name.
		Group group = new Group(device.getGroup()!=null?device.getGroup().getKey(): LibraryMessages.LibraryTree_LibraryElement_Undefined, groupName, libInformation.getManufacturerName(), libInformation.getLibraryVersion(), libInformation.getName(), libInformation.isEditable());
		DeviceSetElement deviceSet = createDeviceSet(language, group, device);
		group.addDeviceSet(deviceSet);
		// The parent is set on both sides so the tree can be walked up from a group to its
		// function and down from the function.
		group.setParent(function);
		function.addToGroupList(group);
	}
	
	/**
	 * Updates an existing Group from a Device object. Group details must be supplied by the device object.
	 * @param language language for constructing Device object
	 * @param group Group object to be updated
	 * @param device Device
	 */
	private void updateGroup(Language language, Group group, Device device) 
	{
		DeviceSetElement newDeviceSet = createDeviceSet(language, group, device);
		group.addDeviceSet(newDeviceSet);
	}

	/**
	 * Creates a new DeviceSetElement object
	 * @param language Language to use while creating OBject
	 * @param group Group that must contain this Object
	 * @param device Device 
	 * @return DeviceSetElement created
	 */
	private DeviceSetElement createDeviceSet(Language language, Group group ,Device device) 
	{
		// Library name, version and editability are copied from the group, which got them from
		// libInformation when it was created.
		DeviceSetElement deviceSet = new DeviceSetElement(language, device, group.getManufacturerName(), group.getLibraryVersion(), group.getLibraryName(),group.isEditable());
		deviceSet.setParent(group);
		return deviceSet;
		
	}
}
