/*
 * Adapts the online-communication interface to a USB link by forwarding each call to a single
 * IModIOOnlineProxy that every instance shares. The proxy and its JNIObjectHolder are static and
 * are created together on the first constructor run, with the holder handed to the proxy. Most
 * query methods call the proxy and then read the holder with retrieve(); if that object has the
 * expected result type, it replaces the proxy's return value. Methods whose assert message says
 * they are not available over USB assert false and return 0 or null. A static testing flag makes
 * the firmware update and prepare methods simulate progress and success without touching the
 * proxy.
 */
package com.dravera.ie.pssup.firmware;

import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;

import org.apache.log4j.Logger;

public class USBOnlineCommunication implements IOnlineCommunication
{
	/**
	 * Static, so every instance talks through the same proxy; it stays null until the first
	 * constructor call creates it.
	 */
	private static IModIOOnlineProxy _onlineProxy = null;
	/**
	 * Holder read by retrieve() after proxy calls; being static, replacing it through
	 * SetJNIObjectHolder changes it for every instance.
	 */
	private static JNIObjectHolder _jniObjectHolder = null;
	/**
	 * When true, fwUpdateEModul, fwUpdateHead, prepareFwUpdateEModul and prepareFwUpdateHead
	 * return simulated results instead of calling the proxy; static, so it applies to all
	 * instances.
	 */
	private static boolean testingMode = false;
	
	static Logger logger = Logger.getLogger(USBOnlineCommunication.class);

	public USBOnlineCommunication()
	{
		// Only the first construction builds the proxy and holder; later instances reuse them, so
		// the holder wiring below happens once.
		if (_onlineProxy == null) {
			logger.debug(">>> Creating USBOnlineCommunication...");
			_onlineProxy = new IModIOOnlineProxy();
			_jniObjectHolder = new JNIObjectHolder();
			// Links the proxy to the same holder this class reads, which is what lets retrieve()
			// see the proxy's results.
			_onlineProxy.SetJNIObjectHolder(_jniObjectHolder);
			logger.debug("<<< USBOnlineCommunication created");
		}
	}
	
	@Override
	public void SetJNIObjectHolder(JNIObjectHolder holder)
	{
		// Replaces the proxy's holder and _jniObjectHolder together, so the retrieve() calls in
		// this class read the same holder the proxy writes to.
		_jniObjectHolder = holder;
		_onlineProxy.SetJNIObjectHolder(holder);
	}

	@Override
	public short changeFSPassword(final String password)
			throws FirmwareException,
			InvalidEthernetConnectionException
	{
		// With assertions disabled, the JVM default, this line does nothing and the method returns
		// 0; running with -ea makes it throw AssertionError instead.
		assert false : "changeFSPassword() is not available over USB?";

		return 0;
	}

	@Override
	public CheckFwStatusResultObject checkFwEModul()
	{
		CheckFwStatusResultObject checkStatusResult = null;
		Object object = null;

		// The proxy's return value is kept only as a fallback for when the holder yields nothing
		// of the right type.
		checkStatusResult  = _onlineProxy.checkFwEModul();

		object = _jniObjectHolder.retrieve();
		// instanceof is false for null, so a null from retrieve() leaves the proxy's result in
		// place.
		if (object instanceof CheckFwStatusResultObject) {
			checkStatusResult = (CheckFwStatusResultObject)object;
		}
		
		return checkStatusResult;
	}

	@Override
	public short close()
	{
		logger.debug("USB Proxy Closing...");
		return _onlineProxy.close();
	}

	@Override
	@Deprecated
	public ForceOutputResultObject forceFs(long fsOutputs)
	{
		// Deprecated calls are reported on standard output rather than through the logger.
		System.out.println("Calling deprecated forceFs");
		ForceOutputResultObject forceResult = null;
		Object object = null;

		forceResult = _onlineProxy.forceFs(fsOutputs);
		object = _jniObjectHolder.retrieve();
		if (object instanceof ForceOutputResultObject) {
			forceResult = (ForceOutputResultObject)object;
		}

		return forceResult;
	}

	@Override
	public ForceOutputResultObject forceMonitorAnalogST(	byte[] data,
															short fsDataSize,
															short stDataSize,
															boolean forceFlag)
	{
		ForceOutputResultObject forceResult = null;
		Object object = null;

		forceResult = _onlineProxy.forceMonitorAnalogST(data, fsDataSize, stDataSize, forceFlag);
		object = _jniObjectHolder.retrieve();
		if (object instanceof ForceOutputResultObject) {
			forceResult = (ForceOutputResultObject)object;
		}

		return forceResult;
	}

	@Override
	public ForceOutputResultObject forceMonitorFS(	byte[] data,
													short fsDataSize,
													short stDataSize,
													boolean forceFlag)
	{
		ForceOutputResultObject forceResult = null;
		Object object = null;

		forceResult = _onlineProxy.forceMonitorFS(data, fsDataSize, stDataSize, forceFlag);
		object = _jniObjectHolder.retrieve();
		if (object instanceof ForceOutputResultObject) {
			forceResult = (ForceOutputResultObject)object;
		}

		return forceResult;
	}

	@Override
	public ForceOutputResultObject forceMonitorST(	byte[] data,
													short fsDataSize,
													short stDataSize,
													boolean forceFlag)
	{
		ForceOutputResultObject forceResult = null;
		Object object = null;

		forceResult = _onlineProxy.forceMonitorST(data, fsDataSize, stDataSize, forceFlag);
		object = _jniObjectHolder.retrieve();
		if (object instanceof ForceOutputResultObject) {
			forceResult = (ForceOutputResultObject)object;
		}

		return forceResult;
	}

	@Override
	@Deprecated
	public ForceOutputResultObject forceSt(	long stOutput,
											long forceSelection)
	{
		System.out.println("Calling deprecated forceSt");
		ForceOutputResultObject forceResult = null;
		Object object = null;

		forceResult = _onlineProxy.forceSt(stOutput, forceSelection);
		object = _jniObjectHolder.retrieve();
		if (object instanceof ForceOutputResultObject) {
			forceResult = (ForceOutputResultObject)object;
		}

		return forceResult;
	}

	@Override
	public short fwUpdateEModul(byte[] fwImage,
								long imageLength,
								IPercentageListener percentageListener)
	{
		// Simulated update: progress takes the values 0, 10, …, 100, so the listener gets 11
		// updates with a 100 ms pause after each, about 1.1 s in total.
		if ( testingMode ) {
			try {
				System.out.println("[Simulated] fwUpdateEModul ");

				int progress = 0;
				while (progress <= 100)
				{
					percentageListener.update((byte)progress);
					Thread.sleep(100);
					progress += 10;
				}

			} catch (InterruptedException e) {
				// An interrupt only ends the progress loop early; the method still falls through
				// and returns 0.
				e.printStackTrace();
			}

			// return simulated success for automatic testing
			return 0;
		}
		
		// The real update hands the listener to the proxy and returns its short status directly;
		// the holder is not read here.
		short result  = _onlineProxy.fwUpdateEModul(fwImage, imageLength, percentageListener);

		return result;
	}

	@Override
	public short fwUpdateHead(	byte[] fwImage,
								byte channel,
								long imageLength,
								IPercentageListener percentageListener)
	{
		if ( testingMode ) {
			try {
				System.out.println("[Simulated] fwUpdateHead " + channel);

				int progress = 0;
				while (progress <= 100)
				{
					// Same simulation as fwUpdateEModul; the channel only appears in the printed
					// message.
					percentageListener.update((byte)progress);
					Thread.sleep(100);
					progress += 10;
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// return simulated success for automatic testing
			return 0;
		}
		
		short result  = _onlineProxy.fwUpdateHead(fwImage, channel, imageLength, percentageListener);

		return result;
	}

	@Override
	public EthernetConnectionDataResultObject getConnectionData()
	{
		// Callers get null when assertions are off, so they must handle a missing connection-data
		// object.
		assert false : "getConnectionData() is not available over USB?";

		return null;
	}

	@Override
	public short getForceConfigFS(short numInputBytes, short numOutputBytes)
	{
		// Passed straight through; unlike the result-object methods, no holder value is consulted.
		return _onlineProxy.getForceConfigFS(numInputBytes, numOutputBytes);
	}

	@Override
	@Deprecated
	public short getForceConfigST(short numInputBytes, short numOutputBytes)
	{
		return _onlineProxy.getForceConfigST(numInputBytes, numOutputBytes);
	}

	@Override
	public IRemedyRowList getRemedy(int locale,
									int errorRowNumber)
	{
		IRemedyRowList remedyRowResult = null;
		Object object = null;

		remedyRowResult = _onlineProxy.getRemedy(locale, errorRowNumber);
		// The holder's list, when present, wins over the proxy's returned list.
		object = _jniObjectHolder.retrieve();
		if (object instanceof IRemedyRowList) {
			remedyRowResult = (IRemedyRowList)object;
		}
		return remedyRowResult;
	}

	@Override
	public short open() {
		logger.debug("USB Proxy Opening...");
		// Opens the shared proxy, so opening through one instance affects all of them.
		return _onlineProxy.open();
	}

	@Override
	public PrepareForUploadResultObject prepareFwUpdateEModul(	byte[] moduleNumbers,
																short numberOfModules)
	{
		PrepareForUploadResultObject prepareResult = null;
		Object object = null;

		// In testing mode the method returns before any proxy or holder call, so the inputs are
		// ignored.
		if ( testingMode ) {
			System.out.println("[Simulated] prepareFwUpdateEModul");

			try {
				// Pauses 2000 ms to imitate the device's preparation time before reporting
				// success.
				Thread.sleep(2000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// return simulated success for automatic testing
			prepareResult = new PrepareForUploadResultObject();
			// The simulated result is fixed: result 0 and response byte 0xC0, the same in both
			// prepare methods.
			prepareResult.setResult((short)0);
			prepareResult.setResponse((byte)0xC0);

			return prepareResult;
		}

		prepareResult = _onlineProxy.prepareFwUpdateEModul(moduleNumbers, numberOfModules);
		object = _jniObjectHolder.retrieve();
		if (object instanceof PrepareForUploadResultObject) {
			prepareResult = (PrepareForUploadResultObject)object;
		}

		return prepareResult;
	}

	@Override
	public PrepareForUploadResultObject prepareFwUpdateHead(byte softwareVersion,
															byte minHardwareVersion,
															byte channel)
	{
		PrepareForUploadResultObject prepareResult = null;
		Object object = null;

		if ( testingMode ) {
			System.out.println("[Simulated] prepareFwUpdateHead");

			try {
				Thread.sleep(2000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// return simulated success for automatic testing
			prepareResult = new PrepareForUploadResultObject();
			prepareResult.setResult((short)0);
			prepareResult.setResponse((byte)0xC0);

			return prepareResult;
		}

		// The real path follows the usual pattern: proxy call, then retrieve() may override the
		// returned object.
		prepareResult = _onlineProxy.prepareFwUpdateHead(softwareVersion, minHardwareVersion, channel);
		object = _jniObjectHolder.retrieve();
		if (object instanceof PrepareForUploadResultObject) {
			prepareResult = (PrepareForUploadResultObject)object;
		}

		return prepareResult;
	}

	@Override
	public StReadParamResultObject readConfigStandardModules(	short slot,
																int arrayLength)
	{
		StReadParamResultObject paramResult = null;
		Object object = null;
		
		logger.debug(">>> readConfigStandardModules(" + slot + ")");
		paramResult = _onlineProxy.readConfigStandardModules(slot, arrayLength);
		object = _jniObjectHolder.retrieve();
		if (object instanceof StReadParamResultObject) {
			paramResult = (StReadParamResultObject)object;
		}
		// This log line dereferences paramResult, so the method relies on the proxy or the holder
		// supplying a non-null result.
		logger.debug("<<< readConfigStandardModules(" + slot + ") result = " + paramResult.getResult());
		
		return paramResult;
	}

	@Override
	public ReadDeviceTableResultObject readDeviceTable()
	{
		logger.debug(">>> USB ReadDeviceTable()");
		ReadDeviceTableResultObject deviceTableResult = null;
		Object object = null;

		deviceTableResult = _onlineProxy.readDeviceTable();
		object = _jniObjectHolder.retrieve();
		if (object instanceof ReadDeviceTableResultObject) {
			deviceTableResult = (ReadDeviceTableResultObject)object;
		}

		// Unlike readConfigStandardModules, this logging tolerates a null result and reports it as
		// NULL.
		logger.debug("<<< USB ReadDeviceTable() - "+(deviceTableResult != null?"OK":"NULL"));
		return deviceTableResult;
	}

	@Override
	public IErrorStackList readErrorStack(	int language)
	{
		// A local variable despite its underscore prefix; it is not shared state.
		IErrorStackList _errorStack = null;
		Object object = null;

		_errorStack  = _onlineProxy.readErrorStack(language);
		object = _jniObjectHolder.retrieve();
		if (object instanceof IErrorStackList) {
			_errorStack = (IErrorStackList)object;
		}

		return _errorStack;
	}

	@Override
	public ReadFSConfigResultObject readFSConfiguration()
	{
		assert false : "readFSConfiguration() is not available over USB?";

		return null;
	}

	@Override
	public DipSwitchResultObject readFbusDipSwitch()
	{
		DipSwitchResultObject dipSwitch = null;
		Object object = null;

		dipSwitch = _onlineProxy.readFbusDipSwitch();
		// The holder's DipSwitchResultObject, when present, replaces the proxy's returned value.
		object = _jniObjectHolder.retrieve();
		if (object instanceof DipSwitchResultObject) {
			dipSwitch = (DipSwitchResultObject)object;
		}

		return dipSwitch;
	}

	@Override
	public ReadFSPasswordResultObject readFsPassword()
	{
		assert false : "readFsPassword() is not available over USB?";

		return null;
	}

	@Override
	public ReadProfiNETChipCardResultObject readProfiNETChipCard(	IPercentageListener percentageListener)
	{
		assert false : "readProfiNETChipCard() is not available over USB?";

		return null;
	}

	@Override
	public short restartPssu(byte channel)
	{
		short restartResult = 0;

		logger.debug("USB Restarting Channel : "+channel);
		// Returns the proxy's status directly; restart does not read the holder.
		restartResult = _onlineProxy.restartPssu(channel);

		return restartResult;
	}

	@Override
	public StParamResultObject sendConfigStandardModules(	byte[] configData,
															short sizeArray)
	{
		StParamResultObject paramResult = null;
		Object object = null;

		paramResult = _onlineProxy.sendConfigStandardModules(configData, sizeArray);
		// Same override rule: a StParamResultObject from the holder takes precedence over the
		// proxy's return.
		object = _jniObjectHolder.retrieve();
		if (object instanceof StParamResultObject) {
			paramResult = (StParamResultObject)object;
		}

		return paramResult;
	}

	@Override
	public short sendFsConfiguration(	byte[] profinetAddress,
										short profinetAddressLength,
										byte[] fsConfiguration,
										short fsConfigurationLength)
	{
		assert false : "sendFsConfiguration() is not available over USB?";

		return 0;
	}

	@Override
	public void setConnectionData(	String ipAddress,
									short port,
									String orderNumber,
									String serialNumber)
	{
		// No return value, so with assertions off the call silently does nothing.
		assert false : "setConnectionData() is not available over USB?";
	}

	@Override
	public short setFsPassword(String fsPassword)
	{
		assert false : "setFsPassword() is not available over USB?";

		return 0;
	}

	@Override
	public SetPortNumberResultObject setPortNumber(short portNumber)
	{
		assert false : "setPortNumber() is not available over USB?";

		return null;
	}

	@Override
	@Deprecated
	public short startForceFs(short[] fsData,
							  short fsDataSize)
	{
		System.out.println("Calling deprecated startForceFs");
		// Forwarded to the proxy as is; only the deprecation notice is added.
		return _onlineProxy.startForceFs(fsData, fsDataSize);
	}

	@Override
	@Deprecated
	public short stopForceFs()
	{
		System.out.println("Calling deprecated stopForceFs");
		// Forwarded to the proxy as is; it does not read the holder.
		return _onlineProxy.stopForceFs();
	}

	@Override
	public WriteProfiNETChipCardResultObject writeProfiNETChipCard(	int dataType,
																	byte[] profiNetChipCard,
																	int profiNetChipCardSize,
																	IPercentageListener percentageListener)
	{
		assert false : "writeProfiNETChipCard() is not available over USB?";

		return null;
	}

	@Override
	public short writeIPAddress(String ipAddress)
	{
		// Unlike the other USB-unavailable methods, this neither asserts nor calls the proxy; it
		// always returns 0.
		return 0;
	}

	@Override
	public ReadyForEmoduleUpdateResultObject checkReadyForEmoduleUpdate()
	{
		// Returns null with assertions off, so callers cannot tell readiness over USB.
		assert false : "checkReadyForEmoduleUpdate() is not available over USB?";

		return null;
	}
	
	/**
	 * This is for testing purposes only.
	 */
	public static void setTestingMode(boolean inTestingMode)
	{
		// Static and never reset by this class, so the mode stays in force for every instance
		// until set again.
		testingMode = inTestingMode;
	}	
}
