/*
 * Converts a library database file into an in-memory DeviceLibrary model. convertToPAScalLibrary
 * opens the file through FBDataSource and reads the first LIBMETADATA row into the library and its
 * manufacturer. It then builds devices from three sources in turn: elements with no bloc
 * operation, blocs with operations that have no channel operation, and component operations. Each
 * source query yields shell devices whose use cases and DeviceType are filled by helper queries,
 * and the determination strings decide whether values come from the row itself or from linked
 * blocs and elements. Numbers are stored as strings through four static German-locale
 * DecimalFormats, and the single Connection is passed down through every helper.
 */
package com.dravera.ie.pascal.library.imports.sistema;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.FBDataSource;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.FunctionModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.emf.ecore.EObject;

/**
 * _info_messages is never cleared, so after a second conversion on the same instance it still
 * holds any message recorded by the first; getInfoMessages reads it back after
 * convertToPAScalLibrary.
 */
public class PAScalLibFromSISTEMA {

	/**
	 * Column labels read by name with getString and getDouble; the ELEMENTS, BLOCS and COMPONENTS
	 * queries must select or alias their columns under exactly these names for the lookups to
	 * work.
	 */
	private static final String OID_STR = "OID"; //$NON-NLS-1$
	private static final String PARTNO = "PARTNO"; //$NON-NLS-1$
	private static final String NAME_STR = "NAME"; //$NON-NLS-1$
	private static final String DESCRIPTION = "DESCRIPTION"; //$NON-NLS-1$

	/**
	 * MTTFDDET holds a determination string that determineType maps to DeterminationType;
	 * MISSIONTIME is read with getDouble and formatted by missionTimeDecFormatter.
	 */
	private static final String MTTFDDET = "MTTFDDET"; //$NON-NLS-1$ 
	private static final String MISSIONTIME = "MISSIONTIME"; //$NON-NLS-1$

	private static final String MTTFD = "MTTFD"; //$NON-NLS-1$
	private static final String PFH = "PFH";	 //$NON-NLS-1$

	/**
	 * Result of determineType: detDirect means the row's own value is used, detSubItems means
	 * linked blocs or elements are queried; any unrecognised string also ends up as detSubItems.
	 */
	enum DeterminationType {
		detDirect, detSubItems
	}

	/**
	 * Set once by the constructor and read by convertToPAScalLibrary, both for the file name and
	 * to open the data source.
	 */
	protected String _pathToDB = null;
	protected boolean _isExportable = true;
	protected String _version = null; // version of the SSM file being read in
	// column indexes of the LIBMETADATA table
	protected static int ISPROTECTED = 1;
	protected static int DATETIME = 2;
	protected static int INFO = 3;
	protected static int NAME = 4;
	protected static int OWNER = 5;
	protected static int NORMVERSION = 6;
	protected static int OID = 7;
	protected static int SSMVERSION = 8;
	/**
	 * Used as every device revision, as the manufacturer version and as the suffix of every device
	 * identifier, e.g. OID "42" becomes "42 V1.0.0"; getSistemaIdentifier splits on " V" to undo
	 * this, so the separator must stay.
	 */
	protected static String DEFAULT_VERSION = "1.0.0"; //$NON-NLS-1$	

	private static ApplicationLogger logger = ApplicationLogger.getLogger(PAScalLibFromSISTEMA.class);

	/**
	 * Only written by getUseCasesInfoWithBloc when a bloc operation has no elements.
	 */
	protected String _info_messages;
	/**
	 * All four formatters are static, configured once in the static block below and shared by
	 * every instance.
	 */
	private static DecimalFormat mttfDecFormatter;
	private static DecimalFormat b10dDecFormatter;
	private static DecimalFormat pfhDecFormatter;
	private static DecimalFormat missionTimeDecFormatter;

	static {
		/**
		 * define the mission time format
		 */
		NumberFormat missionTimeFormatter = (NumberFormat.getNumberInstance(java.util.Locale.GERMANY));
		// The cast is needed to call applyPattern; the German locale makes the decimal separator a
		// comma, so with "#0.#" 12.5 becomes "12,5" and 20.0 becomes "20".
		missionTimeDecFormatter = (DecimalFormat) missionTimeFormatter;
		missionTimeDecFormatter.applyPattern("#0.#"); //$NON-NLS-1$

		/**
		 * define the PFH format
		 */
		NumberFormat pfhFormatter = NumberFormat.getNumberInstance(java.util.Locale.GERMANY);
		pfhDecFormatter = (DecimalFormat) pfhFormatter;
		// Up to two mantissa decimals and at least two exponent digits, so 2.5E-8 formats as
		// "2,5E-08".
		pfhDecFormatter.applyPattern("0.##E00"); //$NON-NLS-1$

		/**
		 * define the B10D format
		 */
		NumberFormat b10dFormatter = NumberFormat.getNumberInstance(java.util.Locale.GERMANY);
		b10dDecFormatter = (DecimalFormat) b10dFormatter;
		// Single-digit minimum exponent and no sign on positive exponents, so 25000 becomes
		// "2,5E4", which adjustExponent later turns into "2,5E+4".
		b10dDecFormatter.applyPattern("0.##E0"); //$NON-NLS-1$

		/**
		 * define the MTTFD format
		 */
		NumberFormat mttfFormatter = NumberFormat.getNumberInstance(java.util.Locale.GERMANY);
		mttfDecFormatter = (DecimalFormat) mttfFormatter;
		// At most one decimal, so 150.0 becomes "150" and 62.5 becomes "62,5".
		mttfDecFormatter.applyPattern("######0.#"); //$NON-NLS-1$
	}


	/**
	 * pathToDB must not be null (checked only with assertions enabled); the stored path is
	 * whatever getTempCopyOfSistemaLibrary returns, and every later read uses that path rather
	 * than the argument.
	 */
	public PAScalLibFromSISTEMA(String pathToDB) {
		assert pathToDB != null;
		_pathToDB = ImportExportFileUtil.getTempCopyOfSistemaLibrary(pathToDB);
	}

	/**
	 * Returns the filled library, or null when an SQLException reaches this method; on both paths
	 * the connection is closed and the data source shut down.
	 */
	public DeviceLibrary convertToPAScalLibrary() {
		DeviceLibrary library = null;
		Manufacturer manufacturer = null;
		String dbFileName;

		File dbFile = new File(_pathToDB);

		dbFileName = dbFile.getName();
		dbFile = null;

		dbFileName = dbFileName.replace(".slb", ""); //$NON-NLS-1$ //$NON-NLS-2$
		dbFileName = dbFileName.replace(".SLB", ""); //$NON-NLS-1$ //$NON-NLS-2$

		FBDataSource dataSource = new FBDataSource(_pathToDB);
		Connection sqlConnection = null;

		try {

			sqlConnection = dataSource.getConnection();

			// Only the first LIBMETADATA row is used, and both getDeviceLibrary and
			// getManufacturer read from it, so the cursor must stay open until both have run.
			ResultSet rs = getLibraryInformationSet(sqlConnection);
			rs.next();
			library = getDeviceLibrary(rs);

			manufacturer = getManufacturer(rs);
			rs.close();

			// Every device builder gets the manufacturer's freshly created Language, so all names
			// and descriptions are stored under that one language.
			DeviceSet devices = getDevices(sqlConnection, manufacturer.getLanguage());

			ManufacturerModelUtil.setDevices(manufacturer, devices);

			library.setManufacturer(manufacturer);

			// The connection is closed before the data source is shut down; all device queries
			// have finished by this point.
			sqlConnection.close();

			dataSource.shutdown();

			return library;

		}

		catch (SQLException e1) {

			e1.printStackTrace();
			// The nested try/finally makes shutdown run even if closing the connection throws; a
			// failure in either step is only printed.
			try {
				try {
					if (sqlConnection != null)
						sqlConnection.close();
				}
				finally {
					dataSource.shutdown();
				}
			}
			catch (SQLException e2) {
				e2.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * The order in the set is fixed: standalone elements first, then bloc devices, then component
	 * devices. Only the element pass lets an SQLException out, which makes convertToPAScalLibrary
	 * return null.
	 */
	private DeviceSet getDevices(Connection connection, Language language) throws SQLException {
		DeviceSet deviceSet = LibraryFactory.eINSTANCE.createDeviceSet();

		/**
		 * start with orphans
		 */
		List<Device> devicesFromElements = createDevicesFromElements(connection, language);

		/**
		 * now add in parents with direct-only children
		 */
		List<Device> devicesFromBlocOnlyComponents = createDevicesFromBlocComponents(connection, language);

		/**
		 * and now the Components
		 */
		List<Device> devicesFromComponents = createDevicesFromComponents(connection, language);

		deviceSet.getDevice().addAll(devicesFromElements);
		deviceSet.getDevice().addAll(devicesFromBlocOnlyComponents);
		deviceSet.getDevice().addAll(devicesFromComponents);

		return deviceSet;
	}

	/**
	 * Errors are contained here: a failed id query is printed and leaves the id list as collected
	 * so far, and a bloc whose device could not be built is printed and skipped, so nothing is
	 * thrown.
	 */
	private List<Device> createDevicesFromBlocComponents(Connection connection, Language language) {
		/**
		 * get the bloc id's for those blocs where all elements are linked as direct
		 */
		List<Device> devices = new ArrayList<Device>();

		Statement stmt = null;
		ResultSet rs = null;
		ArrayList<String> blocIDSet = new ArrayList<String>();

		try {
			/**
			 * find BLOCOP's whose elements are all direct-linked. these will be the parents
			 */
			stmt = connection.createStatement();
			// The join keeps each bloc that has an operation with a null CHANNELOP and at least
			// one element attached to such an operation; distinct removes the duplicates produced
			// by several operations or elements.
			rs = stmt.executeQuery(
					"select distinct BLOCS.OID from BLOCS, BLOCOPS, ELEMENTOPS, ELEMENTS " + " where ELEMENTOPS.BLOCOP = BLOCOPS.OID and BLOCS.OID = BLOCOPS.BLOC and ELEMENTOPS.ELEMENT = ELEMENTS.OID " + " and BLOCOPS.CHANNELOP IS NULL "); //$NON-NLS-1$ //$NON-NLS-2$

			while (rs.next()) {
				blocIDSet.add(rs.getString(OID_STR));
			}
			// The id list is collected and the statement closed before the per-bloc queries below
			// run on the same connection.
			rs.close();
			stmt.close();

		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			System.err.println("Serious error in importBlocBasedComponents: " + sqlEx.getLocalizedMessage()); //$NON-NLS-1$
		}

		/**
		 * loop over blocIDSet, fetch elements for each Bloc
		 */
		for (String id : blocIDSet) {
			// Null here means the id was blank or a query for that bloc failed.
			Device device = getDeviceFromBlocElements(id, connection, language);

			if (device != null)
				devices.add(device);
			else
				System.err.println("Error: bloc with id " + id + " not processed successfully"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return devices;
	}

	/**
	 * Builds one device per bloc id: the bloc row supplies part number, name and description, and
	 * getUseCasesInfoWithBloc with naming number 0 supplies the use cases. Any SQLException,
	 * including one rethrown by that nested call, is printed and makes the result null.
	 */
	private Device getDeviceFromBlocElements(String id, Connection connection, Language language) {
		Device device = null;

		if (id == null || id.trim().length() == 0) {
			System.err.println("fetchElement: bad or null id!"); //$NON-NLS-1$
			return null;
		}

		try {
			PreparedStatement stmt = connection.prepareStatement("select BLOCS.NAME, BLOCS.PARTNO,BLOCS.DESCRIPTION, BLOCS.SSMVERSION," + //$NON-NLS-1$
					"BLOCOPS.OID as \"BLOCOPID\", BLOCS.MTTFD, BLOCS.MTTFDDET, DC, DCDET, DCMEASUREOP, MISSIONTIME from BLOCS, BLOCOPS where " + //$NON-NLS-1$
					"BLOCS.OID = ? and BLOCS.OID = BLOCOPS.BLOC"); //$NON-NLS-1$
			stmt.setString(1, id);

			ResultSet rs = stmt.executeQuery();

			rs.next(); // If the Blocs OID does not exist an exception is thrown

			/**
			 * create device
			 */
			device = DeviceModelUtil.createDevice();

			/**
			 * set archive to false
			 */
			device.setArchive(false);

			/**
			 * set partNumber
			 */
			String identifier = id;
			// The bloc OID is the fallback part number when PARTNO is empty, and the base of the
			// identifier.
			setPartNumber(device, rs.getString(PARTNO), identifier);

			/**
			 * set identifier and revision
			 */
			device.setIdentifier(getFormattedIdentifier(identifier));
			device.setRevision(DEFAULT_VERSION);

			/**
			 * set name
			 */
			DeviceModelUtil.setName(language, device, rs.getString(NAME_STR));

			/**
			 * set description
			 */
			DeviceModelUtil.setDescription(language, device, rs.getString(DESCRIPTION));

			/**
			 * set group
			 */
			DeviceModelUtil.setGroup(language, device, LibraryMessages.Sistema_Undefined);

			/**
			 * for each "operating mode", get information
			 */
			UseCases createUseCases = getUseCasesInfoWithBloc(connection, id, language, 0);
			// This runs a second query on the same bloc while rs is still open; rs is closed only
			// afterwards.
			DeviceModelUtil.setUseCases(device, createUseCases);

			rs.close();
			stmt.close();

		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			System.err.println("Serious error processing components: " + sqlEx.getLocalizedMessage()); //$NON-NLS-1$
			device = null;
		}

		return device;
	}

	/**
	 * Each row of the COMPONENTOPS join, one per component operation, yields a candidate device
	 * with a single use case whose category comes from CAT. When the type cannot be taken from the
	 * row, the component is queued in componentsRequiringSubs and its candidate device is not
	 * added. The queue is resolved after the main cursor is closed, and on SQLException the
	 * devices collected so far are returned.
	 */
	private List<Device> createDevicesFromComponents(Connection connection, Language language) {
		ArrayList<Device> deviceList = new ArrayList<Device>();

		try {

			int totalComps = 0;
			
			ArrayList<ComponentResult> componentsRequiringSubs = new ArrayList<ComponentResult>();

			Statement stmt = connection.createStatement();

			ResultSet rs = stmt.executeQuery("select COMPONENTS.NAME, COMPONENTS.OID, " + //$NON-NLS-1$
					"COMPONENTS.SSMVERSION, COMPONENTS.PARTNO, COMPONENTS.CAT, COMPONENTS.DESCRIPTION, PFH, PLDET, " + //$NON-NLS-1$
					"COMPONENTS.MISSIONTIME, MTTFD, MTTFDDET, DCAVG, DCAVGDET, ISPLPFHBIND, PLDIRECTNOBIND from COMPONENTOPS," + //$NON-NLS-1$
					"COMPONENTS " + //$NON-NLS-1$
					" where COMPONENTOPS.COMPONENT = COMPONENTS.OID"); //$NON-NLS-1$

			while (rs.next()) {
				/**
				 * deal with one component at a time. each may have several operating modes
				 */
				totalComps++;

				/**
				 * create device
				 */
				Device device = DeviceModelUtil.createDevice();

				/**
				 * set archive to false
				 */
				device.setArchive(false);

				/**
				 * set partNumber
				 */
				String identifier = rs.getString(OID_STR);
				setPartNumber(device, rs.getString(PARTNO), identifier);

				/**
				 * set identifier and revision
				 */
				device.setIdentifier(getFormattedIdentifier(identifier));
				device.setRevision(DEFAULT_VERSION);

				/**
				 * set name
				 */
				DeviceModelUtil.setName(language, device, rs.getString(NAME_STR));

				/**
				 * set description
				 */
				DeviceModelUtil.setDescription(language, device, rs.getString(DESCRIPTION));

				/**
				 * set group
				 */
				DeviceModelUtil.setGroup(language, device, LibraryMessages.Sistema_Undefined);

								
				/**
				 * we only know category at component-level, so it is the same for all operating modes
				 */
				int category;
				DeviceType deviceType;

				/**
				 * for each "operating mode", get information
				 */
				UseCases useCaseArrayList = UseCaseModelUtil.createUseCases();

				// No element name is passed, so the constraints get the placeholder text.
				UseCase useCase = getUsecase(language, null); 
				// Category is parsed before the device type so the same int can go into a queued
				// ComponentResult: "Cat 3" gives 3 and "B" gives 0, while unparsable text gives
				// -1, which is passed to Category.get as is.
				category = getCategoryValueAsInt(rs.getString("CAT")); //$NON-NLS-1$
				UseCaseModelUtil.setInfoConfig(useCase, Category.get(category)); 
				// Null means neither PLDET nor MTTFDDET is direct and the component was queued.
				deviceType = getDeviceTypeFromComponents(rs, connection, language, componentsRequiringSubs, category);
				
				if (deviceType != null) {
					
					UseCaseModelUtil.setDeviceType(useCase, deviceType);							
					
					useCaseArrayList.getUseCase().add(useCase);
					DeviceModelUtil.setUseCases(device, useCaseArrayList);															
					deviceList.add(device);					
				}
			} 
			
			rs.close();
			stmt.close();
			
			// Runs after rs and stmt are closed, so the sub-level queries do not overlap the
			// component cursor.
			List<Device> componentSubDevices = getDevicesFromComponentSublevels(connection, componentsRequiringSubs, language);
			if (componentSubDevices != null && !componentSubDevices.isEmpty()) {
				deviceList.addAll(componentSubDevices);
			}
			
			return deviceList;
		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			System.err.println("Serious error processing components: " + sqlEx.getLocalizedMessage()); //$NON-NLS-1$
		}
		return deviceList;
	}

	/**
	 * For each queued component, finds the blocs linked through its channel operations and appends
	 * their use cases to the component's device, tagging each with the component's category. A
	 * device is returned only if it has at least one use case; otherwise its determination types
	 * are printed.
	 */
	private List<Device> getDevicesFromComponentSublevels(	Connection connection,
															ArrayList<ComponentResult> componentsRequiringSubs,
															Language language) throws SQLException {
		ArrayList<Device> deviceList = new ArrayList<Device>();
		for (ComponentResult curCompResult : componentsRequiringSubs) {
			
			/**
			 * the first channel is always used; categories 3 and 4 also use the second channel
			 */
			String channelCondition;			
			// Channel order '0' is always included, and categories 3 and 4 add '1': for category 3
			// the clause becomes " and (CHANNELOPS.CHNORDER = '0' or CHANNELOPS.CHNORDER = '1')",
			// for category 1 it is " and (CHANNELOPS.CHNORDER = '0')".
			channelCondition = " and (CHANNELOPS.CHNORDER = '0'"; //$NON-NLS-1$
			if (curCompResult.getCategory() == 3 || curCompResult.getCategory() == 4 )
				channelCondition += " or CHANNELOPS.CHNORDER = '1')"; //$NON-NLS-1$ 
			else
				channelCondition += ")"; //$NON-NLS-1$

			// The component id is bound as a parameter; only the fixed channel clause is
			// concatenated into the SQL.
			PreparedStatement stmt = connection.prepareStatement("select distinct BLOCS.OID from BLOCS, BLOCOPS, CHANNELOPS, COMPONENTOPS, COMPONENTS " + //$NON-NLS-1$
					"where BLOCS.OID = BLOCOPS.BLOC " + //$NON-NLS-1$
					"and BLOCOPS.CHANNELOP = CHANNELOPS.OID " + //$NON-NLS-1$
					"and  CHANNELOPS.COMPONENTOP = COMPONENTOPS.OID " + //$NON-NLS-1$
					"and COMPONENTOPS.COMPONENT = ?" + //$NON-NLS-1$
					channelCondition);
			stmt.setString(1, curCompResult.id);

			ResultSet rs = stmt.executeQuery();

			ArrayList<String> targetBlocIds = new ArrayList<String>();
			while (rs.next()) {
				targetBlocIds.add(rs.getString(OID_STR));
			}
			rs.close();
			stmt.close();

			// Naming numbers continue after the use cases the device already has: with 2 existing
			// use cases the first bloc gets 3 and the next 4.
			int namingNumber = 0;
			
			if (curCompResult.getDevice().getUseCases() != null) {
				namingNumber = curCompResult.getDevice().getUseCases().getUseCase().size();
			}
			
			for (String blocID : targetBlocIds) {
				// getUseCasesInfoWithBloc returns null only for a blank bloc id; an SQLException
				// from it leaves this method and is caught in createDevicesFromComponents.
				UseCases blocResult = getUseCasesInfoWithBloc(connection, blocID, language, 1 + namingNumber);				
				
				/**
				 * stop as soon as a bloc gives no operating modes back
				 */				
				if (blocResult == null)
					break;
				else {
					/**
					 * add the category info to this result!!
					 */
					for (UseCase useCase : blocResult.getUseCase()) {
						UseCaseModelUtil.setInfoConfig(useCase, Category.get(curCompResult.getCategory()));
					}
				}
				
				// The first bloc's UseCases object becomes the device's container; later blocs
				// only add their UseCase entries to it.
				if (curCompResult.getDevice().getUseCases() == null) {
					DeviceModelUtil.setUseCases(curCompResult.getDevice(), blocResult);
				}
				else {
					curCompResult.getDevice().getUseCases().getUseCase().addAll(blocResult.getUseCase());
				}								
				
				namingNumber++;
			}
			/**
			 * add the device to the array of devices
			 */
			if (curCompResult.getDevice().getUseCases() == null || (curCompResult.getDevice().getUseCases() != null && curCompResult.getDevice().getUseCases().getUseCase().size() == 0)){
				System.err.println("Component with dcDet = " + curCompResult.dcDet + " and mttfdDet = " + curCompResult.mttfdDet + " has no operating modes!");
			} else {				
				deviceList.add(curCompResult.getDevice());				
			}	

		}
		return deviceList;
	}

	/**
	 * Decides the device type from one component row. If PLDET is not direct, a direct MTTFDDET
	 * gives type 2, or type 4 when MTTFD is infinite, whatever DCAVGDET holds; otherwise the
	 * component is queued and null is returned. If PLDET is direct, a zero PFH gives type 4 and
	 * any other PFH gives type 1.
	 */
	private DeviceType getDeviceTypeFromComponents(	ResultSet rs,
													Connection connection,
													Language language,
													ArrayList<ComponentResult> componentsRequiringSubs,
													int category) throws SQLException {
		DeviceType deviceType = LibraryFactory.eINSTANCE.createDeviceType();

		if (determineType(rs.getString("PLDET")) == DeterminationType.detSubItems) { //$NON-NLS-1$
			if (determineType(rs.getString(MTTFDDET)) == DeterminationType.detDirect && determineType(rs.getString("DCAVGDET")) == DeterminationType.detDirect) { //$NON-NLS-1$
				// An infinite MTTFD is treated as type 4 instead of being formatted.
				if (Double.isInfinite(rs.getDouble(MTTFD))) {
					return getDeviceType4(deviceType, rs);
				}
				else {					
					deviceType.setMTTFDStr(mttfDecFormatter.format(rs.getDouble(MTTFD)));
					deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
					// RDF is set to 100 for every type 2 built in this class.
					deviceType.setRDF(100);
					deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);
					return deviceType;
				}
			}
			
			/**
			 * DECOMPOSE TO DEVICE TYPE 2 - handle case where only MTTFD det is direct
			 */
			else if (determineType(rs.getString(MTTFDDET)) == DeterminationType.detDirect) {
				if (Double.isInfinite(rs.getDouble(MTTFD))) {
					return getDeviceType4(deviceType, rs);
				}
				else {
					deviceType.setMTTFDStr(mttfDecFormatter.format(rs.getDouble(MTTFD)));
					deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
					deviceType.setRDF(100);
					deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);
					return deviceType;
				}
			}
			else {

				/**
				 * add this COMPONENT to array so it can be worked on later
				 */
				String identifier = rs.getString(OID_STR);
				// The row's values are copied into a ComponentResult here because the cursor moves
				// on before the queue is processed.
				ComponentResult compRequiringSubs = new ComponentResult(identifier, 
															rs.getString(NAME_STR), 
															rs.getString(DESCRIPTION), 
															rs.getString(PARTNO), 
															rs.getString("SSMVERSION"), //$NON-NLS-1$
															language,
															category);
				// The determination types are used only in the message printed when no operating
				// modes are found.
				compRequiringSubs.dcDet = determineType(rs.getString("DCAVGDET")); //$NON-NLS-1$
				compRequiringSubs.mttfdDet = determineType(rs.getString(MTTFDDET));
				componentsRequiringSubs.add(compRequiringSubs);				
				return null;
			}
		}
		else { // PFH was given directly

			/**
			 * DECOMPOSE TO DEVICE TYPE 2 - check PFH for zero, in which case give PLE
			 */
			if (rs.getDouble(PFH) == 0.0) // Candidate for device type 4
			{
				// A zero PFH leads to type 4, whose PL is chosen by getDeviceType4.
				return getDeviceType4(deviceType, rs);
			}

			else {
				// When the lookup gives null, the PL is left unset, but PFH, SIL and mission time
				// are still stored.
				PL plFromTable = getPLValueFromTable(rs);

				if (plFromTable != null) {
					deviceType.setPL(plFromTable);
				}
				deviceType.setPFHDStr(pfhDecFormatter.format(rs.getDouble(PFH)));
				deviceType.setSILCL(SILCL.SIL_NA);
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE1);
				 return deviceType;
			}

		}

	}

	/**
	 * Fills a type 4 DeviceType. When ISPLPFHBIND is true the PL is PL_E; otherwise it comes from
	 * PLDIRECTNOBIND. PFH is formatted only when a PL was found, and a missing PL falls back to
	 * PL_E without a PFH string.
	 */
	private DeviceType getDeviceType4(DeviceType deviceType, ResultSet rs) throws SQLException {
		/**
		 * first check if PLPFH has been bound
		 * if so, use 'e', otherwise get the value of PLDIRECT entered
		 */
		PL plFromTable = null;


		if (!rs.getBoolean("ISPLPFHBIND")) { //$NON-NLS-1$
			plFromTable = getPLValueFromTable(rs);
		} else {
			plFromTable = PL.PL_E;
		}

		if (plFromTable != null) {
			deviceType.setPL(plFromTable);
			deviceType.setPFHDStr(pfhDecFormatter.format(rs.getDouble(PFH)));
		} else {
			deviceType.setPL(PL.PL_E); // if no PL was entered, we set it to default
		}

		deviceType.setSILCL(SILCL.SIL_NA);
		deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
		deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
		return deviceType;
	}

	/**
	 * When ISPLPFHBIND is false, the PL letter is the third character of PLDIRECTNOBIND after
	 * lowercasing, e.g. "PLd" gives "d"; when it is true, PLTargetProvider maps the PFH value to a
	 * PL string. The result is whatever PL.getByStringValue returns for that string.
	 */
	private PL getPLValueFromTable(ResultSet rs) throws SQLException {
		/**
		 * first check if PLPFH has been bound
		 * if not, get the value of PLDIRECT entered, otherwise derive the PL from the PFH
		 */
		PL plFromTable;
		if (!rs.getBoolean("ISPLPFHBIND")) { //$NON-NLS-1$			
			String str_specified_pl = rs.getString("PLDIRECTNOBIND").toLowerCase();
			plFromTable = PL.getByStringValue(str_specified_pl.charAt(2)+""); //$NON-NLS-1$
		} else {
			plFromTable = PL.getByStringValue(PLTargetProvider.getPotentialPLValue(rs.getDouble(PFH)));
		}
		return plFromTable;
	}

	/*
	 * ELEMENTS ------------------------------------------------------------------------------>
	 * those elements for which there is no linked bloc op.
	 */
	
	private List<Device> createDevicesFromElements(Connection connection, Language language) throws SQLException {
		// Builds a device for each element operation without a bloc operation. The first pass
		// reads only identity fields into shell devices and closes its cursor; the second pass
		// queries each element again through updateDeviceInfoFromElements to add its single use
		// case.
		List<Device> devices = new ArrayList<Device>();
		Statement stmt = null;
		ResultSet rs = null;
		ArrayList<Device> deviceList = new ArrayList<Device>();

		try {
			stmt = connection.createStatement();

			rs = stmt.executeQuery("select ELEMENTS.NAME, ELEMENTS.OID, ELEMENTS.PARTNO, ELEMENTS.SSMVERSION, ELEMENTS.DESCRIPTION from ELEMENTS, ELEMENTOPS  " + //$NON-NLS-1$
					" where ELEMENTOPS.ELEMENT = ELEMENTS.OID and ELEMENTOPS.BLOCOP is null "); //$NON-NLS-1$

			while (rs.next()) {

				/**
				 * create device
				 */
				Device device = DeviceModelUtil.createDevice();

				/**
				 * set archive to false
				 */
				device.setArchive(false);

				/**
				 * set partNumber
				 */
				String identifier = rs.getString(OID_STR);
				setPartNumber(device, rs.getString(PARTNO), identifier);

				/**
				 * set identifier and revision
				 */
				device.setIdentifier(getFormattedIdentifier(identifier));
				device.setRevision(DEFAULT_VERSION);

				/**
				 * set group
				 */
				DeviceModelUtil.setGroup(language, device, LibraryMessages.Sistema_Undefined);
				
				/**
				 * set name
				 */
				DeviceModelUtil.setName(language, device, rs.getString(NAME_STR));

				/**
				 * set description
				 */
				DeviceModelUtil.setDescription(language, device, rs.getString(DESCRIPTION));

				/**
				 * now add this device to the list
				 */
				deviceList.add(device);

			} // end while (rs.next())
		}
		catch (SQLException sqlEx) {
			// A failure of the first query is only printed; the second pass still runs on the
			// shells read so far.
			sqlEx.printStackTrace();
			System.err.println("Serious error in fetchElement: " + sqlEx.getLocalizedMessage());	 //$NON-NLS-1$
		}
		finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}

		/**
		 * go through the device list and fill them out, by finding 
		 * element with matching identifier
		 */
		int totalOrphansProcessed = 0;
		
		// Devices for which updateDeviceInfoFromElements returns null are left out; an
		// SQLException there is rethrown and ends the whole element pass.
		for (Device device : deviceList) {
			// The raw OID is recovered from the formatted identifier only for the error message
			// below.
			String id = getSistemaIdentifier(device.getIdentifier());
			device = updateDeviceInfoFromElements(connection, device, 0, language);			
						
			if (device != null) {
				totalOrphansProcessed++;
				devices.add(device);
			}				
			else {
				System.err.println("Element with id " + id + "was not processed successfully"); //$NON-NLS-1$ //$NON-NLS-2$
			}				
			
		}
		
		return devices;

	}

	
	
	
	/**
	 * Reverses getFormattedIdentifier: "42 V1.0.0" splits on " V" into "42". A null identifier, or
	 * one without " V", is returned unchanged; since split cuts at every match, only the text
	 * before the first " V" is kept.
	 */
	private String getSistemaIdentifier(String identifier) {
		// the identifier-seperator to get the SISTEMA identifier
		String identifierSeperator = " V"; //$NON-NLS-1$
		if(identifier != null && identifier.contains(identifierSeperator)){
			String[] split = identifier.split(identifierSeperator);
			if(split.length > 0){
				return split[0];
			}
		}
		return identifier;
	}
	
	/**
	 * Appends the default version with a " V" separator, e.g. "42" becomes "42 V1.0.0".
	 */
	private String getFormattedIdentifier(String identifier){
		return identifier + " " + "V" + DEFAULT_VERSION; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Priority is PARTNO, then the OID, then the undefined message; null and empty strings both
	 * count as missing.
	 */
	private void setPartNumber(Device device, String partNumber, String identifier) {
		if(partNumber != null && !partNumber.isEmpty()){
			device.setPartNumber(partNumber);
		} else if(identifier != null && !identifier.isEmpty()){
			device.setPartNumber(identifier);
		} else {
			device.setPartNumber(LibraryMessages.Sistema_Undefined);
		}
	}
	
	/**
	 * Reads OWNER by column index and NAME by label from the current LIBMETADATA row. The library
	 * file name is built from NAME by LibraryCommonUtil and then passed through
	 * formatToValidLibraryName.
	 */
	private Manufacturer getManufacturer(ResultSet rs) throws SQLException {
		EObject language = LanguageModelUtil.createLanguage();
		EObject manufacturer = ManufacturerModelUtil.createManufacturer();
		ManufacturerModelUtil.setManufacturerName(manufacturer, rs.getString(OWNER));
		String dbFileName = LibraryCommonUtil.getLibraryFileNameWithPclxExtension(rs.getString(NAME_STR));
		ManufacturerModelUtil.setDbFileName(manufacturer, getDbFileName(dbFileName));
		ManufacturerModelUtil.setLanguage(manufacturer, language);
		ManufacturerModelUtil.setVersion(manufacturer, DEFAULT_VERSION);
		ManufacturerModelUtil.setValidationType(manufacturer, ValidationType.PASCAL);
		
		return (Manufacturer) manufacturer;
	}
	
	/**
	 * A null name is passed through unchanged.
	 */
	private String getDbFileName(String dbFileName) {
		if (dbFileName != null) {
			dbFileName = LibraryCommonUtil.formatToValidLibraryName(dbFileName);
		}
		return dbFileName;
	}
	
	/**
	 * Returns an open cursor positioned before the first row, so the caller must call next before
	 * reading.
	 */
	private ResultSet getLibraryInformationSet(Connection connection) throws SQLException {
		Statement stmt = connection.createStatement();
		ResultSet set = stmt.executeQuery("SELECT * FROM LIBMETADATA"); //$NON-NLS-1$
		
		return set;
	}
		
	/**
	 * The format version here is always V172. A protected library gets the fixed CRC string and is
	 * made read-only; any other library becomes editable.
	 */
	private DeviceLibrary getDeviceLibrary(ResultSet resultSet) throws SQLException {
		DeviceLibrary resultLib = LibraryFactory.eINSTANCE.createDeviceLibrary();
		resultLib.setVersion(FormatVersion.V172);
		if (resultSet.getBoolean(ISPROTECTED)) {
			resultLib.setCrc32("0x3ea9d4c3"); //$NON-NLS-1$
			resultLib.setEditable(false);
		} else
			resultLib.setEditable(true);
		
		return resultLib;
	}

	
	/**
	 * Queries the element behind the device's identifier and gives the device a single use case
	 * named after the element, with category CAT_NA. A blank id or a missing element row returns
	 * null; an SQLException is printed and rethrown.
	 */
	private Device updateDeviceInfoFromElements(Connection sqlConnection, Device device, int namingDigit, Language language) throws SQLException {
		
		String id = getSistemaIdentifier(device.getIdentifier());
		
		if (id == null || id.trim().length() == 0) {
			System.err.println("fetchElement: bad or null id!"); //$NON-NLS-1$
			return null;
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = sqlConnection.prepareStatement("select ELEMENTS.NAME as \"NAME\", ELEMENTS.OID, ELEMENTS.B10D as \"B10D\", ELEMENTS.USEB10D, " + //$NON-NLS-1$
					"DC, DCDET, DCMEASUREOP, DESCRIPTION, DOCUMENTATION, MISSIONTIME, MTTFD, ELEMENTOPS.NOP " + //$NON-NLS-1$ 
					" from ELEMENTS, ELEMENTOPS  " + //$NON-NLS-1$
					" where ELEMENTS.OID = ?" + //$NON-NLS-1$
					" and ELEMENTS.OID = ELEMENTOPS.ELEMENT"); //$NON-NLS-1$
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			
			if (!rs.next()) {
				System.err.println("Error: did not find element with id " + id); //$NON-NLS-1$
				return null;
			}
			
			/**
			 * set name
			 */
			String elementName = getName(rs);
						
			UseCases createUseCases = UseCaseModelUtil.createUseCases();
			
			UseCase useCase = getUsecase(language, elementName);
			UseCaseModelUtil.setInfoConfig(useCase, Category.CAT_NA);
			
			DeviceType deviceType = getDeviceTypeFromElements(rs, sqlConnection);
			UseCaseModelUtil.setDeviceType(useCase, deviceType);
						
			createUseCases.getUseCase().add(useCase);								
			DeviceModelUtil.setUseCases(device, createUseCases);
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			device = null;
			throw ex;
		}
		finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
		
		return device;

	}
	
	/**
	 * Creates a use case whose level 1 constraints hierarchy carries the name twice, or the
	 * #ConstraintsNotAvailable placeholder when the name is null; every use case gets a new
	 * Function with input, output and logic all set to true.
	 */
	private UseCase getUsecase(Language language, String elementName) {
		UseCase useCase = UseCaseModelUtil.createUseCase();
		
		EObject constraints = ConstraintsModelUtil.createConstraints();					
		if (elementName == null) {
			ConstraintsModelUtil.setHierarchy(1, language, constraints, "#ConstraintsNotAvailable", "#ConstraintsNotAvailable");					 //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			ConstraintsModelUtil.setHierarchy(1, language, constraints,  elementName, elementName);
		}
			
		UseCaseModelUtil.setConstraints(useCase, constraints);
		
		Function function = getFunctions();
		UseCaseModelUtil.setFunction(useCase, function);
		return useCase;
	}

		
	private Function getFunctions() {
		Function function = FunctionModelUtil.createFunction();
		function.setInputFunction(true);
		function.setOutputFunction(true);
		function.setLogicFunction(true);
		
		return function;
	}


	/**
	 * USEB10D takes precedence over MTTFD: when set, the element becomes type 3 with a B10D
	 * string, e.g. 25000 as "2,5E+4". Otherwise an infinite MTTFD gives type 4 with PL_E and a
	 * finite one gives type 2, so this method never returns null.
	 */
	private DeviceType getDeviceTypeFromElements(ResultSet rs, Connection sqlConnection) throws SQLException {
		DeviceType deviceType = null;
		if (rs.getBoolean("USEB10D")) { //$NON-NLS-1$
			// B10D Information through devicetype 3
			deviceType = LibraryFactory.eINSTANCE.createDeviceType();
			deviceType.setB10DStr(adjustExponent(b10dDecFormatter.format(rs.getDouble("B10D")))); //$NON-NLS-1$
			deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME))); 

			deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE3);

			return deviceType;
		}
		else {
			if (Double.isInfinite(rs.getDouble(MTTFD))) { // PLE / SIL NA / Device type 4 is created!
				deviceType = LibraryFactory.eINSTANCE.createDeviceType();
				deviceType.setPL(PL.PL_E);
				deviceType.setSILCL(SILCL.SIL_NA);
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
				return deviceType;
			}
			else { // MTTFD was enabled -> device type 2 is created
				deviceType = LibraryFactory.eINSTANCE.createDeviceType();
				deviceType.setMTTFDStr(mttfDecFormatter.format(rs.getDouble(MTTFD)));
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
				deviceType.setRDF(100);
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);
				return deviceType;
			}
		}
	}

	// this function handles extracting either the singular element in the bloc, or the multiple operating
	// modes.
	UseCases getUseCasesInfoWithBloc(Connection connection, String blocID, Language language, int namingNumber) throws SQLException {
		// Only the first row of the bloc query is read, so when a bloc has several operations,
		// only the elements of the first one returned are used. A direct MTTFDDET gives a single
		// use case from the bloc row; otherwise each attached element gives one. Returns null only
		// for a blank id, and SQLExceptions are printed and rethrown.
		UseCases createUseCases = UseCaseModelUtil.createUseCases();		
		List<UseCase> useCaseList = new ArrayList<UseCase>();
		
		if (blocID == null || blocID.trim().length() == 0) {
			System.err.println("fetchElement: bad or null id!"); //$NON-NLS-1$
			return null;
		}

		try {
			/**
			 * query the bloc and its operating modes
			 */
			PreparedStatement stmt = connection.prepareStatement("select BLOCS.NAME, BLOCS.SSMVERSION, BLOCS.PARTNO, BLOCS.DESCRIPTION, BLOCOPS.OID as \"BLOCOPID\", BLOCS.MTTFD, BLOCS.MTTFDDET, DC, DCDET, DCMEASUREOP, MISSIONTIME from BLOCS, BLOCOPS where BLOCS.OID = ? and BLOCS.OID = BLOCOPS.BLOC"); //$NON-NLS-1$
			stmt.setString(1, blocID);
			ResultSet rs = stmt.executeQuery();

			rs.next(); // If the Blocs OID does not exist an exception is thrown
						
			/**
			 * set name for the use case
			 */
			String blockName = getName(rs);
			
			// The bloc name, or a generated undefined name, labels the use case.
			UseCase useCase = getUsecase(language, blockName);
			UseCaseModelUtil.setInfoConfig(useCase, Category.CAT_NA);
			
			// Null means MTTFDDET is not direct and the elements below must be used instead.
			DeviceType deviceType = getDeviceTypeFromBlocs(rs, connection);
			if (deviceType != null) {
				UseCaseModelUtil.setDeviceType(useCase, deviceType);
								
				createUseCases.getUseCase().add(useCase);									
				rs.close();
				stmt.close();
				return createUseCases;
			}

			/**
			 * otherwise, we look into elements
			 */
			String curBLOCOPID = rs.getString("BLOCOPID"); //$NON-NLS-1$
			DeterminationType mttfDet = determineType(rs.getString(MTTFDDET));
			ArrayList<String> includedElementIDs;
			PreparedStatement stmts;
			ResultSet resultSet;
			// determineType yields only detDirect or detSubItems, and the direct case has already
			// returned, so this branch is taken whenever execution gets here.
			if (mttfDet == DeterminationType.detSubItems) {
				/**
				 * get set of oids for those elements associate with the current BLOCOP.  
				 * There may be more than one
				 */
				stmts = connection.prepareStatement("select ELEMENTS.OID from ELEMENTS, ELEMENTOPS where ELEMENTOPS.ELEMENT = ELEMENTS.OID " + " and BLOCOP = ? "); //$NON-NLS-1$ //$NON-NLS-2$
				stmts.setString(1, curBLOCOPID);
				resultSet = stmts.executeQuery();

				includedElementIDs = new ArrayList<String>();
				while (resultSet.next()) {
					includedElementIDs.add(resultSet.getString(OID_STR));
				}
				
				/**
				 * this will only occur if the bloc does not have any elements.
				 */
				if (includedElementIDs.size() == 0) {
					// Recorded for getInfoMessages; the bloc still yields an empty UseCases object
					// rather than null.
					_info_messages = LibraryMessages.ImportLibrartDialog_Sucessful_but_not_all_components_imported; 
				}

				resultSet.close();
				stmts.close();
				
				for (String curID : includedElementIDs) {
					// The naming index is namingNumber plus the element's position, e.g. 3 for the
					// second element when namingNumber is 2; indexOf returns the first match, so a
					// repeated id reuses its first position.
					List<UseCase> useCases = getUseCaseListFromElement(connection,  curID, namingNumber + includedElementIDs.indexOf(curID), language);
					if (useCases != null && !useCases.isEmpty()) {
						useCaseList.addAll(useCases);
					}
				}
				
				createUseCases.getUseCase().addAll(useCaseList);
				
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			System.err.println("Serious error in fetchBLOC: " + sqlEx.getLocalizedMessage()); //$NON-NLS-1$
			throw (sqlEx);
		}
		return createUseCases;

	}

	/**
	 * Builds at most one use case for one element. It returns null for a blank id or a missing
	 * row, while an SQLException is only printed and the list is returned as it stands.
	 */
	private List<UseCase> getUseCaseListFromElement(Connection connection, String curID, int i, Language language) {
		List<UseCase> useCaseList = new ArrayList<UseCase>();
		
		if (curID == null || curID.trim().length() == 0) {
			System.err.println("fetchElement: bad or null id!"); //$NON-NLS-1$
			return null;
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt =  connection.prepareStatement("select ELEMENTS.NAME as \"NAME\", ELEMENTS.OID, ELEMENTS.B10D as \"B10D\", ELEMENTS.USEB10D, " + //$NON-NLS-1$
					"DC, DCDET, DCMEASUREOP, DESCRIPTION, DOCUMENTATION, MISSIONTIME, MTTFD, ELEMENTOPS.NOP  " + //$NON-NLS-1$
					"from ELEMENTS, ELEMENTOPS   where ELEMENTS.OID = ? and ELEMENTS.OID = ELEMENTOPS.ELEMENT"); //$NON-NLS-1$
			stmt.setString(1, curID);
			
			rs = stmt.executeQuery();
			
			if (!rs.next()) {
				System.err.println("Error: did not find element with id " + curID); //$NON-NLS-1$
				return null;
			}
			
			/**
			 * set name for the use case
			 */
			String elementName = getName(rs);
			
			UseCase useCase = getUsecase(language, elementName);
			UseCaseModelUtil.setInfoConfig(useCase, Category.CAT_NA);
			
			DeviceType deviceType = getDeviceTypeFromElements(rs, connection);
			if (deviceType != null) {
				UseCaseModelUtil.setDeviceType(useCase, deviceType);
								
				useCaseList.add(useCase); 							
			}
			
			rs.close();
			stmt.close();
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			System.err.println("Serious error in fetchElement: " + ex.getLocalizedMessage()); //$NON-NLS-1$
		}
		
		return useCaseList;
	}
	
	/**
	 * Falls back to the undefined message plus "_" and the current time in milliseconds, so two
	 * unnamed rows read within the same millisecond get the same name.
	 */
	private String getName(ResultSet rs) throws SQLException {
		String name;
		name = rs.getString(NAME_STR);
		
		if (name == null || name.isEmpty()) {
			name = LibraryMessages.Sistema_Undefined + "_" + System.currentTimeMillis(); //$NON-NLS-1$
		}
		return name;
	}
	
	/**
	 * Returns type 4 with PL_E for an infinite MTTFD, type 2 for a finite one, and null whenever
	 * MTTFDDET is not direct; a DeviceType is created even in the null case and then discarded.
	 */
	private DeviceType getDeviceTypeFromBlocs(ResultSet rs, Connection connection) throws SQLException {
		DeviceType deviceType = LibraryFactory.eINSTANCE.createDeviceType();

		DeterminationType mttfDet = determineType(rs.getString(MTTFDDET));
		if (mttfDet == DeterminationType.detDirect) {
			
			if (Double.isInfinite(rs.getDouble(MTTFD))) {
										
				deviceType.setPL(PL.PL_E);
				deviceType.setSILCL(SILCL.SIL_NA);
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
				return deviceType;
			}
			else {
				deviceType.setMTTFDStr(mttfDecFormatter.format(rs.getDouble(MTTFD)));
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs.getDouble(MISSIONTIME)));
				deviceType.setRDF(100);
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);
				return deviceType;
			}
		}
		else {
			return null;
		}
	}
		
	/**
	 * Comparison ignores case, so "DETDIRECT" counts as direct; "detSubItems" and any other text
	 * map to detSubItems, and other text is also printed as a warning.
	 */
	private DeterminationType determineType(String type) {
		if (("detDirect").compareToIgnoreCase(type) == 0) { //$NON-NLS-1$
			return DeterminationType.detDirect;
		}
		else if (("detSubItems").compareToIgnoreCase(type) != 0) { //$NON-NLS-1$
			System.err.println("determineType can't understand type \"" + type + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return DeterminationType.detSubItems;
	}

	// returns the info messages that were created during the import
	public String getInfoMessages() {
		// Returns a new String copy of the message, or null if no bloc without elements was met.
		if (_info_messages == null) {
			return null;
		}
		else {
			return new String(_info_messages);
		}
	}
		
	/**
	 * Lowercases the text, removes the first "cat" and trims: "Cat 3" gives 3, "B" or "Cat B"
	 * gives 0, and anything that is still not an integer is logged and gives -1.
	 */
	private int getCategoryValueAsInt(String cat) {		
		int category;
		cat = cat.toLowerCase();
		String catLabel = "cat"; //$NON-NLS-1$
		cat = cat.replaceFirst(catLabel, ""); //$NON-NLS-1$
		cat = cat.trim();
		if (cat.equalsIgnoreCase("B")) { //$NON-NLS-1$
			return 0;
		}
		else {
			try {
				category = Integer.parseInt(cat);
				return category;
			}
			catch (NumberFormatException ex) {
				logger.logError("Exception while converting category value", ex);
				return -1;
			}
		}
	}

	/**
	 * Adds an explicit plus sign to positive exponents: "2,5E4" becomes "2,5E+4", while "5E-3" is
	 * returned unchanged.
	 */
	private String adjustExponent(String numberString) {
		if (numberString.indexOf("E-") == -1) { //$NON-NLS-1$
			String adjustedString = numberString.replace("E", "E+"); //$NON-NLS-1$ //$NON-NLS-2$
			return adjustedString;
		} else
			return numberString;
	}
}
