/*
 * Converts a SISTEMA 2.0 library database into a PAScal DeviceLibrary model. The constructor
 * points the converter at a temporary copy of the database, and convertToPAScalLibrary opens it
 * through FBDataSource. It reads the LIBMETADATA row for the library and manufacturer, then builds
 * devices from three sources in a fixed order: top-level elements, top-level blocs that contain
 * elements, and components. Components whose PL depends on sub-items are queued and later resolved
 * through the blocs on their channels. Each device gets use cases carrying constraints, function
 * flags, a category and a DeviceType chosen from the row's B10d, MTTFd, PFH and determination
 * columns. The one piece of state written during conversion is _info_messages, which
 * getInfoMessages returns afterwards.
 */
package com.dravera.ie.pascal.library.imports.sistema;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.common.util.StringUtil;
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
import com.dravera.ie.pascal.library.common.imports.ISistema_2_0_TableAttributes;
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

public class PAScalLibFromSISTEMA_2_0 implements ISistema_2_0_TableAttributes {

		/**
		 * Revision used by getFormattedIdentifier when REVISION is null or empty, so part number
		 * "AB12" with no revision becomes "AB12 V1.0".
		 */
		private static final String Default_Device_Version = "1.0";
		/**
		 * The four tokens below are searched for anywhere in a FUNCTIONTYPES column value by
		 * getFunctions; fncUnknown switches all three function flags on.
		 */
		private static final String FNC_UNKNOWN = "fncUnknown";
		private static final String FNC_LOGIC = "fncLogic";
		private static final String FNC_OUTPUT = "fncOutput";
		private static final String FNC_INPUT = "fncInput";

		/**
		 * B10d value treated as "not given"; because JDBC getDouble returns 0.0 for SQL NULL, a
		 * missing B10D column value also counts as unset, and any other value makes an element a
		 * type 3 device.
		 */
		private static final double DEFAULT_B10D = 0.0;

		/**
		 * Parsed from the MTTFDDET, DCAVGDET and PLDET columns by determineType, where anything
		 * other than detDirect (ignoring case) ends up as detSubItems.
		 */
		enum DeterminationType {
			detDirect, detSubItems
		}

		/**
		 * Path of the temporary copy made in the constructor, not the caller's original file;
		 * convertToPAScalLibrary opens the database from here.
		 */
		protected String _pathToDB = null;
		protected boolean _isExportable = true;

		protected String _version = null;
		protected static String DEFAULT_VERSION = "1.0.0";
		private static ApplicationLogger logger = ApplicationLogger
				.getLogger(PAScalLibFromSISTEMA_2_0.class);
		/**
		 * Written only by getUseCasesInfoWithBloc, when a bloc whose MTTFd comes from sub-items
		 * has no elements; it keeps the last message, not a list.
		 */
		protected String _info_messages; // additional messages like "Imported failed components" etc.

		private static DecimalFormat mttfDecFormatter;
		private static DecimalFormat b10dDecFormatter;
		private static DecimalFormat pfhDecFormatter;
		private static DecimalFormat missionTimeDecFormatter;

		static {
			// All four formatters use the German locale, so the decimal separator is a comma.
			// Mission time "#0.#" turns 20.0 into "20" and 12.5 into "12,5". PFH "0.##E00" turns
			// 2.5E-8 into "2,5E-08". B10d "0.##E0" turns 200000 into "2E5", which adjustExponent
			// later makes "2E+5". MTTFd "######0.#" turns 100.0 into "100" and 62.5 into "62,5".
			final NumberFormat missionTimeFormatter = NumberFormat
					.getNumberInstance(Locale.GERMANY);
			missionTimeDecFormatter = (DecimalFormat) missionTimeFormatter;
			missionTimeDecFormatter.applyPattern("#0.#");

			final NumberFormat pfhFormatter = NumberFormat
					.getNumberInstance(Locale.GERMANY);
			pfhDecFormatter = (DecimalFormat) pfhFormatter;
			pfhDecFormatter.applyPattern("0.##E00");

			final NumberFormat b10dFormatter = NumberFormat
					.getNumberInstance(Locale.GERMANY);
			b10dDecFormatter = (DecimalFormat) b10dFormatter;
			b10dDecFormatter.applyPattern("0.##E0");

			final NumberFormat mttfFormatter = NumberFormat
					.getNumberInstance(Locale.GERMANY);
			mttfDecFormatter = (DecimalFormat) mttfFormatter;
			mttfDecFormatter.applyPattern("######0.#");
		}

		/**
		 * The assert only runs when assertions are enabled; otherwise a null path goes straight to
		 * getTempCopyOfSistemaLibrary.
		 */
		public PAScalLibFromSISTEMA_2_0(String pathToDB) {
			assert pathToDB != null;
			_pathToDB = ImportExportFileUtil
					.getTempCopyOfSistemaLibrary(pathToDB);
		}

		/**
		 * Returns the finished library, or null when any SQLException escapes. In the failure case
		 * the connection is closed and the data source shut down before null is returned.
		 */
		public DeviceLibrary convertToPAScalLibrary() {
			File dbFile = new File(_pathToDB);
			String fileName = dbFile.getName();

			dbFile = null; // clean up
			
			fileName = fileName.replace(".slb", "");
			fileName = fileName.replace(".SLB", "");
			final FBDataSource dataSource = new FBDataSource(_pathToDB);

			DeviceLibrary library = null;
			Connection sqlConnection = null;
			try {
				sqlConnection = dataSource.getConnection();

				ResultSet rs;
				// Only the first LIBMETADATA row is used, and the result of next() is not checked;
				// library flags and manufacturer data both come from that same row.
				rs = getLibraryInformationSet(sqlConnection);
				rs.next();

				library = getDeviceLibrary(rs);
				final Manufacturer manufacturer = getManufacturer(rs);
				// getLibraryInformationSet does not hand back its Statement, so it is recovered
				// from the result set here to be closed together with it.
				final Statement metaStmt = rs.getStatement();
				rs.close();
				metaStmt.close();

				// Devices are named in the Language object that getManufacturer created and
				// attached to the manufacturer, so names, descriptions and groups share the
				// manufacturer's language.
				final DeviceSet devices = getDevices(sqlConnection,
						manufacturer.getLanguage());

				ManufacturerModelUtil.setDevices(manufacturer, devices);
				library.setManufacturer(manufacturer);
				sqlConnection.close();

				// On success the connection is closed before the data source is shut down; the
				// error path below keeps the same order, and its inner finally still shuts down
				// when close itself throws.
				dataSource.shutdown();
				return library;

			} catch (final SQLException e1) {
				e1.printStackTrace();
				try {
					try {
						if (sqlConnection != null) {
							sqlConnection.close();
						}
					} finally {
						dataSource.shutdown();
					}
				} catch (final SQLException e2) {
					e2.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Devices are appended in the order elements, bloc-based devices, then components (with
		 * resolved sub-level components at the end of that last group). Only
		 * createDevicesFromElements can pass an SQLException up from here; the other two builders
		 * catch and log their own.
		 */
		private DeviceSet getDevices(Connection connection, Language language)
				throws SQLException {
			final DeviceSet deviceSet = LibraryFactory.eINSTANCE
					.createDeviceSet();
			final List<Device> devicesFromElements = createDevicesFromElements(
					connection, language);
			final List<Device> devicesFromBlocOnlyComponents = createDevicesFromBlocComponents(
					connection, language);
			final List<Device> devicesFromComponents = createDevicesFromComponents(
					connection, language);

			deviceSet.getDevice().addAll(devicesFromElements);
			deviceSet.getDevice().addAll(devicesFromBlocOnlyComponents);
			deviceSet.getDevice().addAll(devicesFromComponents);

			return deviceSet;
		}

		/**
		 * Collects distinct top-level blocs (PARENTOPOID null) that have at least one element
		 * under them, then turns each into one device. If the ID query fails, the error is logged
		 * and only the IDs read before the failure are processed.
		 */
		private List<Device> createDevicesFromBlocComponents(
				Connection connection, Language language) {
			final List<Device> devices = new ArrayList<Device>();
			java.sql.Statement stmt = null;
			ResultSet rs = null;

			// pull out ID's for all components
			final ArrayList<String> blocIDSet = new ArrayList<String>();
			try {
				stmt = connection.createStatement();
				rs = stmt
						.executeQuery("select distinct BLOCOPS.OID from METADEVICEBLOCS, "
								+ "BLOCOPS, ELEMENTOPS, METADEVICEELEMENTS "
								+ " where ELEMENTOPS.PARENTOPOID = BLOCOPS.OID and METADEVICEBLOCS.OID = BLOCOPS.METADEVICEOID "
								+ "and ELEMENTOPS.METADEVICEOID = METADEVICEELEMENTS.OID "
								+ " and BLOCOPS.PARENTOPOID IS NULL ");
				while (rs.next()) {
					blocIDSet.add(rs.getString("OID"));
				}
				rs.close();
				stmt.close();

			} catch (final SQLException sqlEx) {
				// handle any errors
				sqlEx.printStackTrace();
				System.err.println("Serious error in importBlocBasedComponents: "
								+ sqlEx.getLocalizedMessage());
			}

			Device device = null;
			// Blocs that fail to convert are logged and left out, so the returned list can be
			// shorter than blocIDSet.
			for (final String id : blocIDSet) {
				device = getDeviceFromBlocElements(id, connection, language);
				if (device != null) {
					devices.add(device);
				} else {
					System.err
							.println("Error: bloc with id " + id + " not processed successfully");
				}
			}
			return devices;
		}

		/**
		 * Builds one device from a bloc row and its use cases. Any SQLException, including one
		 * rethrown by getUseCasesInfoWithBloc, is caught here and turned into a null result. The
		 * result of next() is not checked.
		 */
		private Device getDeviceFromBlocElements(String id,
				Connection connection, Language language) {
			if (id == null || id.trim().length() == 0) {
				System.err.println("fetchElement: bad or null id!");
				return null;
			}

			PreparedStatement stmt = null;
			ResultSet rs = null;
			Device device = null;

			try {
				stmt = connection
						.prepareStatement("select BLOCOPS.NAME, METADEVICEBLOCS.PARTNO, METADEVICEBLOCS.DESCRIPTION, BLOCOPS.SSMVERSION,BLOCOPS.OID as "
								+ "\"BLOCOPID\", BLOCOPS.MTTFD, BLOCOPS.MTTFDDET, DC, DCDET, DCMEASUREOPOID, "
								+ "MISSIONTIME, DEVICEGROUP, REVISION from METADEVICEBLOCS, BLOCOPS where BLOCOPS.OID = ?"
								+ " and METADEVICEBLOCS.OID = BLOCOPS.METADEVICEOID");
				stmt.setString(1, id);
				rs = stmt.executeQuery();
				rs.next();
				
				device = DeviceModelUtil.createDevice();
				device.setArchive(false);
				
				updateIdentifierAttributes(rs, device);
				
				DeviceModelUtil.setName(language, device,
						rs.getString("NAME"));
				DeviceModelUtil.setDescription(language, device,
						rs.getString("DESCRIPTION"));
				// A null or empty DEVICEGROUP falls back to LibraryMessages.Sistema_Undefined; the
				// element and component builders apply the same rule.
				final String deviceGroupString = rs.getString("DEVICEGROUP");
				final String deviceGroup = (StringUtil
						.isStringNullOrEmpty(deviceGroupString)) ? LibraryMessages.Sistema_Undefined
						: deviceGroupString;

				DeviceModelUtil.setGroup(language, device, deviceGroup);

				// Naming number 0 is used because this bloc is a standalone device, not one of
				// several blocs merged into a component.
				UseCases createUseCases = getUseCasesInfoWithBloc(connection,
						id, language, 0);
				DeviceModelUtil.setUseCases(device, createUseCases);

				rs.close();
				stmt.close();
			} catch (final SQLException sqlEx) {
				// handle any errors
				sqlEx.printStackTrace();
				System.err.println("Serious error processing components: "
						+ sqlEx.getLocalizedMessage());
				// A null return makes createDevicesFromBlocComponents log the bloc and skip it.
				// The finally block may close rs and stmt a second time, which JDBC treats as a
				// no-op.
				device = null;
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (final SQLException closeEx) {
					closeEx.printStackTrace();
				}
			}

			return device;
		}

		/**
		 * One query returns every component row. Components whose device type can be decided from
		 * the row itself become devices at once. The others are queued in componentsRequiringSubs
		 * and resolved after this result set is closed. An SQLException anywhere is logged, and
		 * the devices built so far are returned.
		 */
		private List<Device> createDevicesFromComponents(Connection connection,
				Language language) {
			ArrayList<Device> deviceList = new ArrayList<Device>();
			try {

				java.sql.Statement stmt = null;
				ResultSet rs = null;
				int totalComps = 0;

				// get all of the components in the database
				final ArrayList<ComponentResult_2_0> componentsRequiringSubs = new ArrayList<ComponentResult_2_0>();
				stmt = connection.createStatement();
				rs = stmt
						.executeQuery("select COMPONENTOPS.NAME, COMPONENTOPS.OID, COMPONENTOPS.SSMVERSION, "
								+ "METADEVICECOMPONENTS.PARTNO, METADEVICECOMPONENTS.CAT, "
								+ "METADEVICECOMPONENTS.DESCRIPTION, PFH, PLDET, METADEVICECOMPONENTS.MISSIONTIME, "
								+ "MTTFD, MTTFDDET, DCAVG, DCAVGDET, ISPLPFHBIND, PLDIRECTNOBIND, REVISION, FUNCTIONTYPES, DEVICEGROUP "
								+ "from COMPONENTOPS,METADEVICECOMPONENTS  where COMPONENTOPS.METADEVICEOID = METADEVICECOMPONENTS.OID");

				// do the components which do not have subdevices
				while (rs.next()) {
					totalComps++;
					final Device device = DeviceModelUtil.createDevice();
					device.setArchive(false);

					updateIdentifierAttributes(rs, device);
					
					DeviceModelUtil.setName(language, device,
							rs.getString("NAME"));
					DeviceModelUtil.setDescription(language, device,
							rs.getString("DESCRIPTION"));
					final String deviceGroupString = rs.getString("DEVICEGROUP");
					final String deviceGroup = (StringUtil
							.isStringNullOrEmpty(deviceGroupString)) ? LibraryMessages.Sistema_Undefined
							: deviceGroupString;
					DeviceModelUtil.setGroup(language, device, deviceGroup);
					final UseCases createUseCases = UseCaseModelUtil
							.createUseCases();
					final String functionTypes = rs.getString("FUNCTIONTYPES");
					final UseCase useCase = getUsecase(language, null, functionTypes);
					// Converts CAT to a number, e.g. "catB" gives 0 and "cat3" gives 3. The same
					// number is later used by getDevicesFromComponentSublevels to pick channels.
					final int category = getCategoryValueAsInt(rs
							.getString("CAT"));
					UseCaseModelUtil.setInfoConfig(useCase,
							Category.get(category));

					// A null result means the component was queued for sub-level resolution. The
					// device and use case built above are then dropped, and the device is only
					// added through the sub-level pass.
					final DeviceType deviceType = getDeviceTypeFromComponents(
							rs, connection, language, componentsRequiringSubs,
							category);
					if (deviceType != null) {
						UseCaseModelUtil.setDeviceType(useCase, deviceType);
						createUseCases.getUseCase().add(useCase);
						DeviceModelUtil.setUseCases(device, createUseCases);
						deviceList.add(device);
					}
				}
				rs.close();
				stmt.close();
				// Now go do the units with subdevices
				final List<Device> componentSubDevices = getDevicesFromComponentSublevels(
						connection, componentsRequiringSubs, language);
				if (componentSubDevices != null
						&& !componentSubDevices.isEmpty()) {
					deviceList.addAll(componentSubDevices);
				}
			} catch (final SQLException sqlEx) {
				// handle any errors
				sqlEx.printStackTrace();
				System.err.println("Serious error processing components: "
						+ sqlEx.getLocalizedMessage());
			}

			return deviceList;
		}

		/**
		 * Reads OID, PARTNO and REVISION from the current row. The part number falls back to OID,
		 * and the identifier is OID when non-empty, else the formatted "PARTNO Vrevision".
		 */
		private void updateIdentifierAttributes(ResultSet rs, Device device)
				throws SQLException {
			final String identifier = rs.getString("OID");
			final String partnumber = rs.getString("PARTNO");
			setPartNumber(device, partnumber, identifier);
			
			final String revision = rs.getString("REVISION");
			device.setRevision(revision);
			
			device.setIdentifier(getFormattedIdentifier(identifier, partnumber, revision));
		}
		
		/**
		 * For each queued component, finds the blocs on its channels and merges their use cases
		 * into the component's device. A component ends up in the returned list only when it has
		 * at least one use case. SQLExceptions propagate to createDevicesFromComponents.
		 */
		private List<Device> getDevicesFromComponentSublevels(
				Connection connection,
				ArrayList<ComponentResult_2_0> componentsRequiringSubs,
				Language language) throws SQLException {
			// NOTE: Any component, regardless of determination methods, that
			// fails to achieve # of op modes > 0 is not added to the device list!
			PreparedStatement stmt = null;
			ResultSet rs = null;
			final ArrayList<Device> deviceList = new ArrayList<Device>();

			for (final ComponentResult_2_0 curCompResult : componentsRequiringSubs) {

				// walk the blocs search for ones attached to our closest
				// channel
				String channelCondition = " and (CHANNELOPS.CHNORDER = '0'";

				// Category 2 yields " and (CHANNELOPS.CHNORDER = '0')". Category 3 or 4 yields "
				// and (CHANNELOPS.CHNORDER = '0' or CHANNELOPS.CHNORDER = '1')", so blocs on the
				// second channel are included too.
				if (curCompResult.getCategory() != 3
						&& curCompResult.getCategory() != 4) {
					channelCondition = channelCondition + ")";
				} else {
					channelCondition = channelCondition
							+ " or CHANNELOPS.CHNORDER = '1')";
				}
				stmt = connection
						.prepareStatement("select distinct BLOCOPS.OID from BLOCOPS, METADEVICEBLOCS, "
								+ "CHANNELOPS, COMPONENTOPS, METADEVICECOMPONENTS where METADEVICEBLOCS.OID = BLOCOPS.METADEVICEOID "
								+ "and BLOCOPS.PARENTOPOID = CHANNELOPS.OID and "
								+ " CHANNELOPS.COMPONENTOPOID = COMPONENTOPS.OID and COMPONENTOPS.OID = ?"
								+ channelCondition);
				stmt.setString(1, curCompResult.id);
				rs = stmt.executeQuery();

				final ArrayList<String> targetBlocIds = new ArrayList<String>();
				while (rs.next()) {
					targetBlocIds.add(rs.getString("OID"));
				}
				rs.close();
				stmt.close();

				// for each bloc
				int namingNumber = 0;
				// Numbering continues after any use cases the device already has. With none, the
				// first bloc gets 1 and the second gets 2, because namingNumber grows by one per
				// bloc.
				if (curCompResult.getDevice().getUseCases() != null) {
					namingNumber = curCompResult.getDevice().getUseCases()
							.getUseCase().size();
				}

				for (final String blocID : targetBlocIds) {

					final UseCases blocResult = getUseCasesInfoWithBloc(
							connection, blocID, language, 1 + namingNumber);

					// If any components in the list fail, we don't want to add
					// the device. Break here to preserve mapping children and
					// parents.
					if (blocResult == null) {
						// getUseCasesInfoWithBloc returns null only for a null or blank bloc ID.
						// Remaining blocs for this component are then skipped, but use cases
						// merged from earlier blocs stay on the device.
						break;
					}

					// Set the appropriate config determination
					for (final UseCase useCase : blocResult.getUseCase()) {
						// Every use case from the bloc takes the component's category, replacing
						// the one each got from its own CAT column.
						UseCaseModelUtil.setInfoConfig(useCase,
								Category.get(curCompResult.getCategory()));
					}

					// We need to prevent duplicate devices from appearing
					// by merging the operating modes into the device if it already exists
					if (curCompResult.getDevice().getUseCases() == null) {
						DeviceModelUtil.setUseCases(
								curCompResult.getDevice(), blocResult);
					} else {
						curCompResult.getDevice().getUseCases().getUseCase()
								.addAll(blocResult.getUseCase());
					}
					namingNumber++;
				}

				// In effect this is true only when the device has a UseCases object with a
				// non-empty list; anything else is just logged.
				if (curCompResult.getDevice().getUseCases() != null
						&& ((curCompResult.getDevice().getUseCases() == null) ||
						   (curCompResult.getDevice().getUseCases().getUseCase().size() != 0))) {
					deviceList.add(curCompResult.getDevice());
				} else {
					System.err.println("Component with dcDet = "
							+ curCompResult.dcDet + " and mttfdDet = "
							+ curCompResult.mttfdDet
							+ " has no operating modes!");
				}
			}
			return deviceList;
		}

		/**
		 * Get the device type of the given component, performing the essential
		 * calculations e.g. when grabbing a PFH value from a Determination type
		 * that involves the sub components.
		 * 
		 * @param rs
		 * @param connection
		 * @param language
		 * @param componentsRequiringSubs
		 * @param category
		 * @return
		 * @throws SQLException
		 */
		private DeviceType getDeviceTypeFromComponents(ResultSet rs,
				Connection connection, Language language,
				ArrayList<ComponentResult_2_0> componentsRequiringSubs,
				int category) throws SQLException {
			final DeviceType deviceType = LibraryFactory.eINSTANCE
					.createDeviceType();

			// Special case where we need to go check sub-devices
			if (determineType(rs.getString("PLDET")) == DeterminationType.detSubItems) {
				// If both MTTF & DC details are "direct", get the values now
				// and don't bother to go look through the channel
				if (determineType(rs.getString("MTTFDDET")) == DeterminationType.detDirect
						&& determineType(rs.getString("DCAVGDET")) == DeterminationType.detDirect) {
					// An infinite MTTFD cannot be expressed as an MTTFd string, so the component
					// becomes a type 4 (PL-only) device instead.
					if (Double.isInfinite(rs.getDouble("MTTFD"))) {
						return getDeviceType4(deviceType, rs);
					} else {
						// With MTTFD 150.0 and MISSIONTIME 20.0 this stores "150" and "20", with
						// RDF 100 and type 2.
						deviceType.setMTTFDStr(mttfDecFormatter.format(rs
								.getDouble("MTTFD")));
						deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
								.getDouble("MISSIONTIME")));
						deviceType.setRDF(100);
						deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);

						return deviceType;
					}

					// If only the MTTF details are "direct", get the MTTF now
				} else if (determineType(rs.getString("MTTFDDET")) == DeterminationType.detDirect) {
					if (Double.isInfinite(rs.getDouble("MTTFD"))) {
						return getDeviceType4(deviceType, rs);
					} else {
						deviceType.setMTTFDStr(mttfDecFormatter.format(rs
								.getDouble("MTTFD")));
						deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
								.getDouble("MISSIONTIME")));
						deviceType.setRDF(100);
						deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);

						return deviceType;
					}
					// Otherwise, use the subdevices to get MTTF & DC values
				} else {
					// Neither value is on the row, so the component is queued with its category
					// and both determination types. The null return tells the caller not to add it
					// yet.
					final String identifier = rs.getString("OID");
					final ComponentResult_2_0 compRequiringSubs = new ComponentResult_2_0(
							identifier, rs.getString("NAME"),
							rs.getString("DESCRIPTION"), rs.getString("PARTNO"),
							rs.getString("SSMVERSION"), language, category);
					compRequiringSubs.dcDet = determineType(rs
							.getString("DCAVGDET"));
					compRequiringSubs.mttfdDet = determineType(rs
							.getString("MTTFDDET"));
					componentsRequiringSubs.add(compRequiringSubs);
					return null;
				}
			} else {
				// When PL is determined directly, a PFH of 0.0 (also what JDBC returns for NULL)
				// gives a type 4 device. Otherwise it is type 1 with the formatted PFH, e.g.
				// 2.5E-8 becomes "2,5E-08", and SILCL is set to SIL_NA.
				if (rs.getDouble("PFH") == 0.0) {
					return getDeviceType4(deviceType, rs);
				} else {
					final PL plFromTable = getPLValueFromTable(rs);
					if (plFromTable != null) {
						deviceType.setPL(plFromTable);
					}
					deviceType.setPFHDStr(pfhDecFormatter.format(rs
							.getDouble("PFH")));
					deviceType.setSILCL(SILCL.SIL_NA);
					deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
							.getDouble("MISSIONTIME")));
					deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE1);
				}
			}

			return deviceType;
		}

		/**
		 * Always yields a type 4 device with SIL_NA and the mission time. The PL comes from
		 * PLDIRECTNOBIND when ISPLPFHBIND is false and is PL_E otherwise. A PFH string is written
		 * only when a PL was found; if the table lookup gives null, PL_E is used without a PFH.
		 */
		private DeviceType getDeviceType4(final DeviceType deviceType,
				ResultSet rs) throws SQLException {
			PL plFromTable = null;
			if (rs.getBoolean("ISPLPFHBIND") == false) {
				plFromTable = getPLValueFromTable(rs);
			} else {
				plFromTable = PL.PL_E;
			}
			if (plFromTable != null) {
				deviceType.setPL(plFromTable);
				deviceType.setPFHDStr(pfhDecFormatter.format(rs.getDouble("PFH")));
			} else {
				deviceType.setPL(PL.PL_E);
			}
			deviceType.setSILCL(SILCL.SIL_NA);
			deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
					.getDouble("MISSIONTIME")));
			deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
			return deviceType;
		}

		
		/**
		 * When ISPLPFHBIND is false, the PL letter is the third character of the lowercased
		 * PLDIRECTNOBIND, e.g. "PLd" becomes "pld", giving "d". That column must then hold at
		 * least three characters. When true, the PL comes from PLTargetProvider's mapping of the
		 * PFH.
		 */
		private PL getPLValueFromTable(ResultSet rs) throws SQLException {
			if (rs.getBoolean("ISPLPFHBIND") == false) {
				final String str_specified_pl = rs.getString("PLDIRECTNOBIND")
						.toLowerCase();
				return PL.getByStringValue(str_specified_pl.charAt(2) + "");
			} else {
				return PL.getByStringValue(PLTargetProvider
						.getPotentialPLValue(rs.getDouble("PFH")));
			}
		}

				
		/**
		 * Works in two phases. First all top-level elements (PARENTOPOID null) are read into bare
		 * devices, and that statement is closed. Then each device is completed with a second
		 * per-element query. An SQLException from the second phase, or from closing in the finally
		 * block, propagates to getDevices.
		 */
		private List<Device> createDevicesFromElements(Connection connection,
				Language language) throws SQLException {
			

			final List<Device> devices = new ArrayList<Device>();
			java.sql.Statement stmt = null;
			ResultSet rs = null;

			Device device;
			String oid = null;
			final ArrayList<Device> deviceList = new ArrayList<Device>();
			// element OID of each entry in deviceList, at the same index
			final ArrayList<String> deviceOids = new ArrayList<String>();
			try {
				stmt = connection.createStatement();

				rs = stmt
						.executeQuery("select ELEMENTOPS.NAME, ELEMENTOPS.OID, METADEVICEELEMENTS.DEVICEID, METADEVICEELEMENTS.PARTNO, "
								+ "METADEVICEELEMENTS.REVISION, METADEVICEELEMENTS.DESCRIPTION, METADEVICEELEMENTS.DEVICEGROUP "
								+ "from METADEVICEELEMENTS, ELEMENTOPS "
								+ "  where ELEMENTOPS.METADEVICEOID = METADEVICEELEMENTS.OID "
								+ "and ELEMENTOPS.PARENTOPOID is null ");
				while (rs.next()) {
					device = DeviceModelUtil.createDevice();
					device.setArchive(false);
					
					oid = rs.getString("OID");
					String identifier = rs.getString("DEVICEID");
					// Without a DEVICEID the element OID serves as both identifier and part-number
					// fallback. The identifier is set as is here, not through
					// getFormattedIdentifier.
					if (identifier == null) {
						identifier = oid;
					}
					String partNumber = rs.getString("PARTNO");
					setPartNumber(device, partNumber, identifier);
					String revision = rs.getString("REVISION");
					device.setRevision(revision);
					
					device.setIdentifier(identifier);
					
					
					final String deviceGroupString = rs.getString("DEVICEGROUP");
					final String deviceGroup = (StringUtil
							.isStringNullOrEmpty(deviceGroupString)) ? LibraryMessages.Sistema_Undefined
							: deviceGroupString;

					DeviceModelUtil.setGroup(language, device, deviceGroup);
					DeviceModelUtil.setName(language, device, rs.getString("NAME"));
					DeviceModelUtil.setDescription(language, device,
							rs.getString("DESCRIPTION"));
					deviceList.add(device);
					deviceOids.add(oid);

				}

			} catch (final SQLException sqlEx) {
				// handle any errors
				sqlEx.printStackTrace();
				System.err.println("Serious error in fetchElement: "
						+ sqlEx.getLocalizedMessage());

			} finally {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			}

			int totalOrphansProcessed = 0;
			int deviceIndex = 0;
			for (final Device targetDevice : deviceList) {
				// The stripped identifier is only used in the error message below.
				String id = getSistemaIdentifier(targetDevice.getIdentifier());
				// deviceIndex keeps deviceOids aligned with deviceList. The lookup uses the
				// element OID because the identifier may come from DEVICEID instead.
				device = updateDeviceInfoFromElements(connection,
						targetDevice, 0, language, deviceOids.get(deviceIndex++));
				if (device != null) {
					totalOrphansProcessed++;
					devices.add(device);
				} else {
					System.err
							.println("Element with id " + id + "was not processed successfully");
				}
			}

			return devices;
		}
		
		/**
		 * If the identifier contains the substring " V", the SISTEMA identifier is the value before " V"
		 * 
		 * @param identifier
		 * @return
		 */
		private String getSistemaIdentifier(String identifier) {
			final String identifierSeperator = " V"; 
			// Example: "AB12 V1.0" splits into "AB12" and "1.0", and "AB12" is returned. An
			// identifier that is exactly " V" splits into an empty array, so it is returned
			// unchanged.
			if (identifier != null && identifier.contains(identifierSeperator)) {
					String split[] = identifier.split(identifierSeperator);
				if (split.length > 0) {
					return split[0];
				}
			}
			return identifier;
		}
		
		/**
		 * A non-empty identifier wins as is. Otherwise, part "AB12" with revision "2" gives "AB12
		 * V2", and with no revision gives "AB12 V1.0". A null part number yields "null V1.0"
		 * through string concatenation.
		 */
		private String getFormattedIdentifier(String identifier, String partNumber, String revision) {
			if (identifier != null && !identifier.isEmpty()) {
				return identifier;
			}
			if (revision == null || revision.isEmpty()) {
				revision = Default_Device_Version;
			}
			return partNumber + " " + ("v").toUpperCase() + revision;
		}

		/**
		 * Fallback order is part number, then identifier, then LibraryMessages.Sistema_Undefined,
		 * so a device never gets a null or empty part number from here.
		 */
		private void setPartNumber(Device device, String partNumber, String identifier) {
			if (partNumber != null && !partNumber.isEmpty()) {
				device.setPartNumber(partNumber);
			} else if (identifier != null && !identifier.isEmpty()){
				device.setPartNumber(identifier);
			} else {
				device.setPartNumber(LibraryMessages.Sistema_Undefined);
			}
			
		}

		/**
		 * 
		 * @param rs
		 * @return
		 * @throws SQLException
		 */
		private Manufacturer getManufacturer(ResultSet rs) throws SQLException {
			final EObject language = LanguageModelUtil.createLanguage();
			final EObject manufacturer = ManufacturerModelUtil
					.createManufacturer();

			ManufacturerModelUtil.setManufacturerName(manufacturer,
					rs.getString("AUTHOR"));
			final String dbFileName = LibraryCommonUtil
					.getLibraryFileNameWithPclxExtension(rs.getString("NAME"));
			ManufacturerModelUtil.setDbFileName(manufacturer,
					getDbFileName(dbFileName));

			ManufacturerModelUtil.setLanguage(manufacturer, language);

			ManufacturerModelUtil.setVersion(manufacturer,
					rs.getString("SSMVERSION"));

			ManufacturerModelUtil.setValidationType(manufacturer,
					ValidationType.PASCAL);

			return (Manufacturer) manufacturer;
		}

		/**
		 * A null name is passed through unformatted; only non-null names go through
		 * formatToValidLibraryName.
		 */
		private String getDbFileName(String dbFileName) {
			if (dbFileName != null) {
				dbFileName = LibraryCommonUtil
						.formatToValidLibraryName(dbFileName);
			}
			return dbFileName;
		}

		/**
		 * The statement is left open; the caller must close it through ResultSet.getStatement(),
		 * as convertToPAScalLibrary does.
		 */
		private ResultSet getLibraryInformationSet(Connection connection) throws java.sql.SQLException {
			java.sql.Statement stmt = connection.createStatement();
			ResultSet set = stmt.executeQuery("SELECT * FROM LIBMETADATA");
			return set;
		}

		/**
		 * Every imported library is stamped FormatVersion.V172. A protected SISTEMA library
		 * becomes non-editable and gets the fixed Crc32 string, and any other library stays
		 * editable.
		 */
		private DeviceLibrary getDeviceLibrary(java.sql.ResultSet resultSet) throws java.sql.SQLException {
			final DeviceLibrary resultLib = LibraryFactory.eINSTANCE
					.createDeviceLibrary();
			resultLib.setVersion(FormatVersion.V172);
			if (resultSet.getBoolean("ISPROTECTED")) {
				resultLib.setCrc32("0x3ea9d4c3");
				resultLib.setEditable(false);
			}else{
				resultLib.setEditable(true);
			}
			return resultLib;
		}

		/**
		 * Uses the data from the parent element to fill in the more detailed
		 * info from a specific metadevice.
		 * 
		 * @param sqlConnection
		 * @param device
		 * @param namingDigit
		 * @param language
		 * @param deviceOid
		 */
		private Device updateDeviceInfoFromElements(Connection sqlConnection,
				Device device, int namingDigit, Language language, String deviceOid) throws SQLException {
			// Returns null for a blank OID or when the element row is missing; the caller logs and
			// skips those. An SQLException is logged and rethrown, and the finally block closes
			// both resources either way.
			if (deviceOid == null || deviceOid.trim().length() == 0) {
				System.err.println("fetchElement: bad or null id!");
				return null;
			}
			
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = sqlConnection
						.prepareStatement("select ELEMENTOPS.NAME as \"NAME\", ELEMENTOPS.OID, ELEMENTOPS.B10D as \"B10D\", ELEMENTOPS.B10, DC, "
								+ "DCDET, CAT, DESCRIPTION, DCDOCUMENTATION, MISSIONTIME, MTTFD, "
								+ "ELEMENTOPS.NOP, FUNCTIONTYPES from METADEVICEELEMENTS, ELEMENTOPS  "
								+ " where ELEMENTOPS.OID = ?"
								+ " and METADEVICEELEMENTS.OID = ELEMENTOPS.METADEVICEOID");
				stmt.setString(1, deviceOid);
				rs = stmt.executeQuery();
				if (!rs.next()) {
					System.err
							.println("Error: did not find element with id " + deviceOid);
					return null;
				}
				
				final UseCases createUseCases = UseCaseModelUtil.createUseCases();
				final String elementName = getName(rs);
				final String functionTypes = rs.getString("FUNCTIONTYPES");
				final UseCase useCase = getUsecase(language, elementName, functionTypes);
				final String cat = rs.getString("CAT");
				// CAT is matched exactly, so a value the mapping does not know becomes CAT_NA, and
				// a null CAT throws.
				final Category catValue = getPAScalCatValue(cat);
				UseCaseModelUtil.setInfoConfig(useCase, catValue);
				
				// getDeviceTypeFromElements never returns null, so every element reaching this
				// point gets exactly one use case.
				final DeviceType deviceType = getDeviceTypeFromElements(rs, sqlConnection);
				UseCaseModelUtil.setDeviceType(useCase, deviceType);
				 
				createUseCases.getUseCase().add(useCase);
				DeviceModelUtil.setUseCases(device, createUseCases);
			} catch (SQLException ex) {
				ex.printStackTrace();
				device = null;
				throw ex;
			} finally {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			}
			return device;
		}
		/**
		 * @param cat
		 * @return
		 */
		private Category getPAScalCatValue(String cat) {
			if (cat.equals("catB")) {
				return Category.CAT_B;
			} else if (cat.equals("cat1")) {
				return Category.CAT_1;
			} else if (cat.equals("cat2")) {
				return Category.CAT_2;
			} else if (cat.equals("cat3")) {
				return Category.CAT_3;
			} else if (cat.equals("cat4")) {
				return Category.CAT_4;
			} else {
				return Category.CAT_NA;
			}
		}

		/**
		 * The name fills both name arguments of the level-1 constraint hierarchy. Components pass
		 * null and get the "#ConstraintsNotAvailable" placeholder instead.
		 */
		private UseCase getUsecase(Language language, String elementName, String functionTypes) {
			final UseCase useCase = UseCaseModelUtil.createUseCase();
			final EObject constraints = ConstraintsModelUtil.createConstraints();

			if (elementName == null) {
				ConstraintsModelUtil.setHierarchy(1, language, constraints, "#ConstraintsNotAvailable", "#ConstraintsNotAvailable");
			} else {
				ConstraintsModelUtil.setHierarchy(1, language, constraints, elementName, elementName);
			}
			UseCaseModelUtil.setConstraints(useCase, constraints);
			final Function function = getFunctions(functionTypes); 
			UseCaseModelUtil.setFunction(useCase,  function);
			return useCase;
		}
		/**
		 * mappings:
		 * | No selection                 -> ALL selected
		 * | SISTEMA function "unknown"   -> ALL selected
		 * | otherwise                    -> input, output and logic selected as given
		 * @param functionTypes
		 * @return
		 */
		private Function getFunctions(String functionTypes) {
			// Each flag is true when its token appears anywhere in the string. For example,
			// "fncInput fncLogic" sets input and logic but not output, while "fncInput,fncUnknown"
			// sets all three.
			final Function function = FunctionModelUtil.createFunction();
			if ( functionTypes == null || functionTypes.isEmpty() || functionTypes.indexOf(FNC_UNKNOWN) > -1 || functionTypes.contains(FNC_UNKNOWN)) {
				// choose ALL for default / not available from Sistema
				function.setInputFunction(true);
				function.setOutputFunction(true);
				function.setLogicFunction(true);
			} else {
				function.setInputFunction(functionTypes.indexOf(FNC_INPUT) > -1 || functionTypes.contains(FNC_INPUT));
				function.setOutputFunction(functionTypes.indexOf(FNC_OUTPUT) > -1 || functionTypes.contains(FNC_OUTPUT));
				function.setLogicFunction(functionTypes.indexOf(FNC_LOGIC) > -1 || functionTypes.contains(FNC_LOGIC));
			}
			return function;
		}

		/**
		 * Get the device type of the given element from its B10d, MTTFd and
		 * mission time values.
		 * 
		 * @param rs
		 * @param connection
		 * @return
		 * @throws SQLException
		 */
		private DeviceType getDeviceTypeFromElements(ResultSet rs,
				Connection connection) throws SQLException {
			DeviceType deviceType = null;
			final double b10d  = rs.getDouble("B10D");
			if (useB10D(b10d)) {
				deviceType = LibraryFactory.eINSTANCE.createDeviceType();
				deviceType.setB10DStr(adjustExponent(b10dDecFormatter.format(b10d)));
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
						.getDouble("MISSIONTIME")));
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE3);
				return deviceType;
			}
			if (Double.isInfinite(rs.getDouble("MTTFD"))) {
				deviceType = LibraryFactory.eINSTANCE.createDeviceType();
				deviceType.setPL(PL.PL_E);
				deviceType.setSILCL(SILCL.SIL_NA);
				deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
						.getDouble("MISSIONTIME")));
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
				return deviceType;
			}

			deviceType = LibraryFactory.eINSTANCE.createDeviceType();

			deviceType.setMTTFDStr(mttfDecFormatter.format(rs
					.getDouble("MTTFD")));
			deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
					.getDouble("MISSIONTIME")));
			deviceType.setRDF(100);
			deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);

			return deviceType;
		}

		/**
		 * Returns whether the B10d value differs from the default value 0.
		 * @param b10d
		 * @throws SQLException
		 */
		private boolean useB10D(final double b10d) throws SQLException {
			final Double defaultB10dValue = Double.valueOf(DEFAULT_B10D);
			if (defaultB10dValue != b10d) {
				return true;
			}
			return false;
		}

		/**
		 * Returns null only for a blank bloc ID. When MTTFDDET is direct, the result holds one use
		 * case built from the bloc row. Otherwise it holds one use case per child element, or none
		 * when the bloc has no elements. SQLExceptions are logged and rethrown, and next() is not
		 * checked before reading the row.
		 */
		UseCases getUseCasesInfoWithBloc(Connection connection,
				String blocID, Language language, int namingNumber) throws SQLException {
			final UseCases createUseCases = UseCaseModelUtil.createUseCases();
			final List<UseCase> useCaseList = new ArrayList<UseCase>();
			if (blocID == null || blocID.trim().length() == 0) {
				System.err.println("fetchElement: bad or null id!");
				return null;
			}
			try {
					PreparedStatement stmt = connection
							.prepareStatement("select BLOCOPS.NAME, BLOCOPS.SSMVERSION, METADEVICEBLOCS.PARTNO,"
									+ " METADEVICEBLOCS.DESCRIPTION, BLOCOPS.OID as "
									+ "\"BLOCOPID\", BLOCOPS.MTTFD, BLOCOPS.MTTFDDET, "
									+ "DC, CAT, DCDET, MISSIONTIME, FUNCTIONTYPES from BLOCOPS, METADEVICEBLOCS"
									+ " where BLOCOPS.OID = ?"
									+ " and METADEVICEBLOCS.OID = BLOCOPS.METADEVICEOID");
					stmt.setString(1, blocID);
					ResultSet rs = stmt.executeQuery();
					rs.next();
					final String blockName = getName(rs);
					final String functionTypes = rs.getString("FUNCTIONTYPES");
					final UseCase useCase = getUsecase(language, blockName, functionTypes);
					
					final String deviceCategory = rs.getString("CAT");
					UseCaseModelUtil.setInfoConfig(useCase, getPAScalCatValue(deviceCategory));
					
					// A null type means MTTFDDET is not direct; the bloc's own use case is then
					// dropped, and only its elements contribute use cases.
					final DeviceType deviceType = getDeviceTypeFromBlocs(rs, connection);
					if (deviceType != null) {
						UseCaseModelUtil.setDeviceType(useCase, deviceType);						 
						createUseCases.getUseCase().add(useCase);
						rs.close();
						stmt.close();
						return createUseCases;
					}

					final String curBLOCOPID = rs.getString("BLOCOPID");

					final DeterminationType mttfDet = determineType(rs
							.getString("MTTFDDET"));
					// Reached only after getDeviceTypeFromBlocs returned null, which happens only
					// for a non-direct MTTFDDET, so this branch always runs here.
					if (mttfDet == DeterminationType.detSubItems) {

						// get the attached elements
						final PreparedStatement stmts = connection
								.prepareStatement("select ELEMENTOPS.OID "
										+ "from ELEMENTOPS, METADEVICEELEMENTS "
										+ "where ELEMENTOPS.METADEVICEOID = METADEVICEELEMENTS.OID  and "
										+ "? = ELEMENTOPS.PARENTOPOID ");
						stmts.setString(1, curBLOCOPID);
						ResultSet resultSet = stmts.executeQuery();
						final ArrayList<String> includedElementIDs = new ArrayList<String>();
						while (resultSet.next()) {
							includedElementIDs.add(resultSet.getString("OID"));
						}
						// A bloc with no elements yields an empty UseCases. The message records
						// that some components were not fully imported.
						if (includedElementIDs.size() == 0) {
							_info_messages = LibraryMessages.ImportLibrartDialog_Sucessful_but_not_all_components_imported;
						}
						resultSet.close();
						stmts.close();
						
						// for each element create a use case
						for (final String curID : includedElementIDs) {
							// The naming number offsets by the element's position. With
							// namingNumber 1 and three elements, the values are 1, 2 and 3.
							List<UseCase> useCases = getUseCaseListFromElement(
									connection, curID,
									namingNumber + includedElementIDs.indexOf(curID),
									language);
							// Null (blank ID or missing row) and empty lists are skipped, so one
							// bad element does not drop the bloc's other use cases.
							if (useCases != null && !useCases.isEmpty()) {
								useCaseList.addAll(useCases);		
							}
						}
						createUseCases.getUseCase().addAll(useCaseList);
					}
					rs.close();
					stmt.close();
			} catch (SQLException sqlEx) {
				// handle any errors
				sqlEx.printStackTrace();
				System.err.println("Serious error in fetchBLOC: "
							+ sqlEx.getLocalizedMessage());
				throw sqlEx;
			}
			
			return createUseCases;
		}

		/**
		 * Returns a list with at most one use case, null for a blank ID or missing row, and the
		 * list built so far when an SQLException is logged.
		 */
		private List<UseCase> getUseCaseListFromElement(Connection connection,
				String curID, int namingNumber, Language language) {
			final List<UseCase> useCaseList = new ArrayList<UseCase>();
			if (curID == null || curID.trim().length() == 0) {
				System.err.println("fetchElement: bad or null id!");
				return null;
			}
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {

				stmt = connection
						.prepareStatement("select ELEMENTOPS.NAME as \"NAME\", ELEMENTOPS.OID, ELEMENTOPS.B10D as \"B10D\", DC, "
								+ "CAT, DCDET, DESCRIPTION, DCDOCUMENTATION, MISSIONTIME, MTTFD, "
								+ "ELEMENTOPS.NOP,FUNCTIONTYPES from ELEMENTOPS, METADEVICEELEMENTS "
								+ "where ELEMENTOPS.OID = ?"
								+ " and METADEVICEELEMENTS.OID = ELEMENTOPS.METADEVICEOID");
				stmt.setString(1, curID);
				rs = stmt.executeQuery();

				if (!rs.next()) {
					System.err
							.println("Error: did not find element with id " + curID);
					return null;
				}
				
				final String elementName = getName(rs);
				final String functionTypes = rs.getString("FUNCTIONTYPES");
				final UseCase useCase = getUsecase(language, elementName, functionTypes);
				
				final String deviceCategory = rs.getString("CAT");
				UseCaseModelUtil.setInfoConfig(useCase, getPAScalCatValue(deviceCategory));

				final DeviceType deviceType = getDeviceTypeFromElements(rs, connection);
				if (deviceType != null) {					
					UseCaseModelUtil.setDeviceType(useCase, deviceType);					 
					useCaseList.add(useCase);
				}

	
				rs.close();
				stmt.close();
			} catch (SQLException ex) {
				// handle any errors
				ex.printStackTrace();
				System.err.println("Serious error in fetchElement: "
						+ ex.getLocalizedMessage());
			}
			return useCaseList;
		}

		private String getName(ResultSet rs) throws SQLException {
			String name = rs.getString("NAME");
			// Unnamed rows get LibraryMessages.Sistema_Undefined plus "_" and the current time in
			// milliseconds, so successive unnamed entries get different names.
			if (name == null || name.isEmpty()) {
				name = LibraryMessages.Sistema_Undefined + "_" + System.currentTimeMillis();
			}
			return name;
		}

		/**
		 * Get the device type of the given bloc, performing the essential
		 * calculations.
		 * 
		 * @param rs
		 * @param connection
		 * @return
		 * @throws SQLException
		 */
		private DeviceType getDeviceTypeFromBlocs(ResultSet rs,
				Connection connection) throws SQLException {
			final DeviceType deviceType = LibraryFactory.eINSTANCE
					.createDeviceType();
			// Case try to use the "direct" determination
			final DeterminationType mttfDet = determineType(rs
					.getString("MTTFDDET"));
			if (mttfDet == DeterminationType.detDirect) {
				if (Double.isInfinite(rs.getDouble("MTTFD"))) {
					deviceType.setPL(PL.PL_E);
					deviceType.setSILCL(SILCL.SIL_NA);
					deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
							.getDouble("MISSIONTIME")));
					deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
					return deviceType;
				} else {
					deviceType.setMTTFDStr(mttfDecFormatter.format(rs
							.getDouble("MTTFD")));
					deviceType.setTMT1Str(missionTimeDecFormatter.format(rs
							.getDouble("MISSIONTIME")));
					deviceType.setRDF(100);
					deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);
					return deviceType;
				}
			} else {
				return null;
			}
		}

		private DeterminationType determineType(String type) {
			// Comparison ignores case, so "DETDIRECT" is detDirect. Any other non-null string is
			// logged and treated as detSubItems, and a null type throws NullPointerException.
			if (DeterminationType.detDirect.name().compareToIgnoreCase(type) == 0) {
				return DeterminationType.detDirect;
			} else {
				if (DeterminationType.detSubItems.name().compareToIgnoreCase(
						type) != 0) {
					System.err.println("determineType can't understand type \""
							+ type + "\"");
				}
				return DeterminationType.detSubItems;
			}
		}

		public String getInfoMessages() {
			// Returns null until a sub-item bloc with no elements has been seen during conversion,
			// and a new String copy afterwards.
			if (_info_messages == null) {
				return null;
			}
			return new String(_info_messages);
		}

		/**
		 * Returns the number of a category given as a String e.g. "catX",
		 * 0 for category B and -1 if it can't be parsed.
		 * 
		 * @return
		 */
		private int getCategoryValueAsInt(String cat) {
			// Let's take a moment to remove the case sensitivity...
			cat = cat.toLowerCase();
			final String catLabel = "cat";
			cat = cat.replaceFirst(catLabel, "");
			cat = cat.trim();
			if (cat.equalsIgnoreCase("B")) {
				// Category B == 0
				return 0;
			} else {
				try {
					return Integer.parseInt(cat);
				} catch (final NumberFormatException ex) {
					logger.logError(
							"Exception while converting category value", ex);
					return -1;
				}
			}
		}
		
		private String adjustExponent(String numberString) { 
			// DecimalFormat writes positive exponents without a sign, so "2E5" becomes "2E+5".
			// "1,5E-3" and strings without an "E" are returned unchanged.
			if (numberString.indexOf("E-")==-1) {
				String adjustedString = numberString.replace("E","E+");
				return adjustedString;
			} else {
				return numberString;
			}
		}
}
