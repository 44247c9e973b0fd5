/*
 * Catalogues the known module kinds as enum constants, each fixing four values at construction: a
 * resource key, a large image path, a small icon path and a product code. The constructor turns
 * the key into a display name through MPNOZResourceManager once per constant, when the enum class
 * is first initialised, so later calls to getModuleTypeFullName do no lookup. The getters hand
 * back the stored values unchanged. The product code is the one value that setProductCode can
 * replace. getRelayOutputModules builds an immutable set holding a fixed pair of constants.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * This enum defines the possible existing ModuleTypes.
 */
public enum ModuleType2 implements ModuleType
   {
      /**
       * Arguments follow the constructor order: resource key, large image, small icon, product
       * code. For this constant getHardwareType returns "ANALOG_MODULE" and getProductCode returns
       * 773812 until setProductCode changes it.
       */
      MXP_ANALOG_MODULE_TYPE("ANALOG_MODULE", IPNOZImages.IMG_HW_ANALOG_MODULE_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED, 773812),
      MXP_LINK_ML1P_MODULE_TYPE("CONNECTION_MODULE", IPNOZImages.IMG_HW_CONNECTION_MODULE_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_LINK_INTERFACE, 773540),
      MINI_LINK_MML1P_MODULE_TYPE("SIGMA_CONNECTION_MODULE", IPNOZImages.IMG_HW_SIGMA_CONNECTION_MODULE_LARGE, 
                                  IPNOZImages.IMG_CONFIG_TREE_SMALL_LINK_INTERFACE, 772020),
      MBX_EF_MULTI_LINK_MODULE_TYPE("GRP_HARDWARE-MODULE-NAMES_MBX_MULTILINK", IPNOZImages.IMG_HW_MB0_LINK_MODULE_LARGE, 
                                    IPNOZImages.IMG_CONFIG_TREE_SMALL_LINK_INTERFACE, 772120),
      INTERFACE_ML2P("INTERFACE_MODULE", IPNOZImages.IMG_HW_INTERFACE_MODULE_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_LINK_INTERFACE, 
                     773602),
      MINI_INTERFACE_ML2P("SIGMA_INTERFACE_MODULE", IPNOZImages.IMG_HW_INTERFACE_MODULE_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_LINK_INTERFACE, 
                          772021),
      MBX_EF_PDP_INTERFACE_MODULE_TYPE("GRP_HARDWARE-MODULE-NAMES_MBX_PDPLINK", IPNOZImages.IMG_HW_MBX_INTERFACE_MODULE_LARGE, 
                                       IPNOZImages.IMG_CONFIG_TREE_SMALL_LINK_INTERFACE, 772121),
      /**
       * The small icon here is a literal path rather than an IPNOZImages constant, and
       * getIconImage returns the string as written. The trailing marker tells the Eclipse string
       * externaliser to leave that literal alone.
       */
      IP67_PERIPHERAL_CHILD_MODULE_TYPE("PERIPHERAL_MODULE", IPNOZImages.IMG_HW_VIRTUAL_PERIPHERAL_MODULE_LARGE, "images/HW_Perspective_peripheral_small.png", //$NON-NLS-1$
                                        773600),
      /**
       * Both image arguments are literals here, and the large image is an empty string that
       * getLargeImage passes back as is.
       */
      INTEGRATED_LINK_CHILD_MODULE_TYPE("SIGMA_INTEGRATED_LINK_MODULE", "", "images/HW_Perspective_sigmaIntegratedLink_small.png", 772002), //$NON-NLS-1$
      /**
       * This entry and the next two share product code 773721 but differ in key and images, so the
       * product code alone does not tell these three constants apart.
       */
      MXP_FIELDBUS_MODULE("FIELDBUS_MODULE", IPNOZImages.IMG_HW_PROFIBUS_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_FIELD, 773721),
      MINI_FIELDBUS("MINI_FIELDBUS_MODULE", IPNOZImages.IMG_HW_SIGMA_FIELD_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_FIELD, 773721),
      MBX_FIELDBUS("MBX_FIELDBUS_MODULE", IPNOZImages.IMG_HW_SIGMA_FIELD_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_FIELD, 773721),
      /**
       * The three virtual fieldbus entries share the key VIRTUAL_FIELDBUS_MODULE, the small icon
       * and product code 999999. They therefore report the same hardware type, full name and code,
       * and differ only in the large image.
       */
      MXP_VIRTUAL_FIELDBUS("VIRTUAL_FIELDBUS_MODULE", IPNOZImages.IMG_HW_INTEGRATED_IOS_LARGE_SERIAL, IPNOZImages.IMG_CONFIG_TREE_SMALL_INTEGRATED_IO,
                           999999),
      MINI_VIRTUAL_FIELDBUS("VIRTUAL_FIELDBUS_MODULE", IPNOZImages.IMG_HW_INTEGRATED_IOS_LARGE_USB, IPNOZImages.IMG_CONFIG_TREE_SMALL_INTEGRATED_IO,
                            999999),
      MB1_ETHERNET_VIRTUAL_FIELDBUS("VIRTUAL_FIELDBUS_MODULE", IPNOZImages.IMG_HW_INTEGRATED_IOS_LARGE_ETHERNET,
                                    IPNOZImages.IMG_CONFIG_TREE_SMALL_INTEGRATED_IO, 999999),
      /**
       * Each serial or Ethernet comms entry reuses its code for the matching virtual-fieldbus
       * variant, while the resource keys differ. For example, MINI_COMMS_SERIAL and
       * MINI_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS both carry 772031.
       */
      MINI_COMMS_SERIAL("SIGMA_COMMS_MODULE_SERIAL", IPNOZImages.IMG_HW_COMMS_SERIAL_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772031),
      MBX_COMMS_SERIAL("BASE_MB0P_COMMS_MODULE_SERIAL", IPNOZImages.IMG_HW_COMMS_SERIAL_MB0_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772131),
      /**
       * The physical-fieldbus variants carry product code -1 and an empty large image, and the
       * Ethernet counterpart below uses the same pair.
       */
      MINI_COMMS_SERIAL_WITH_PHYSICAL_FIELDBUS("COMMS_MODULE_SERIAL_WITH_PHYSICAL_FB", "", IPNOZImages.IMG_CONFIG_TREE_SMALL_FIELD_MM, -1),
      MINI_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS("SIGMA_COMMS_MODULE_SERIAL_WITH_VIRTUAL_FB", IPNOZImages.IMG_HW_COMMS_SERIAL_INTEGRATED_IOS_LARGE,
                                              IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772031),
      MBX_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS("BASE_MB0P_COMMS_MODULE_SERIAL_WITH_VIRTUAL_FB", IPNOZImages.IMG_HW_COMMS_SERIAL_MB0_INTEGRATED_IOS_LARGE,
                                             IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772131),
      MINI_COMMS_ETHERNET("SIGMA_COMMS_MODULE_ETH", IPNOZImages.IMG_HW_COMMS_ETH_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772030),
      MBX_COMMS_ETHERNET("BASE_MB0P_COMMS_MODULE_ETH", IPNOZImages.IMG_HW_COMMS_ETH_MB0_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772130),
      MINI_COMMS_ETHERNET_WITH_PHYSICAL_FIELDBUS("COMMS_MODULE_ETH_WITH_PHYSICAL_FB", "", IPNOZImages.IMG_CONFIG_TREE_SMALL_FIELD_MM, -1),
      MINI_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS("SIGMA_COMMS_MODULE_ETH_WITH_VIRTUAL_FB", IPNOZImages.IMG_HW_COMMS_ETH_INTEGRATED_IOS_LARGE,
                                                IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772030),
      MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS("BASE_MB0P_COMMS_MODULE_ETH_WITH_VIRTUAL_FB", IPNOZImages.IMG_HW_COMMS_ETH_MB0_INTEGRATED_IOS_LARGE,
                                               IPNOZImages.IMG_CONFIG_TREE_SMALL_COMMS, 772130),
      /**
       * The three MXP relay entries share their small icon with the two semiconductor outputs
       * further down, but each has its own key, large image and code.
       */
      MXP_RELAY_OUTPUT_M02P_MODULE("RELAIS_MODULE", IPNOZImages.IMG_HW_OP_RELAY_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_RELAY_SEMI, 773520),
      MXP_RELAY_OUTPUT_M04P_MODULE("RELAIS_MODULE_4", IPNOZImages.IMG_HW_OP_RELAY_4_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_RELAY_SEMI, 773536),
      /**
       * This constant is one of the two members returned by getRelayOutputModules; the M02P and
       * M04P entries above are not in that set.
       */
      MXP_RELAY_OUTPUT_M05P_MODULE("RELAIS_MODULE_5", IPNOZImages.IMG_HW_OP_RELAY_5_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_RELAY_SEMI, 773534),
      MBX_RELAY_OUTPUT_4DI4DOR_MODULE("MBX_RELAY_OUTPUT_4DI4DOR_MODULE", IPNOZImages.IMG_HW_MBX_RELAY_4DI4DOR_LARGE, 
                                      IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772143),
      /**
       * This is the other member of the getRelayOutputModules set; MBX_RELAY_OUTPUT_4DI4DOR_MODULE
       * just above is not included.
       */
      MBX_RELAY_OUTPUT_4DI4DORD_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_RELAY_OUTPUT_4DI4DORD_MODULE", IPNOZImages.IMG_HW_MBX_RELAY_4DI4DORD_LARGE,
                                       IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772145),
      MXP_SEMI_CONDUCTOR_OUTPUT_M01P("SEMICONDUCTOR_MODULE", IPNOZImages.IMG_HW_OP_SEMI_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_RELAY_SEMI, 773500),
      MXP_SEMI_CONDUCTOR_DUAL_POAL_OUTPUT_M03P("BIPOLAR_MODULE", IPNOZImages.IMG_HW_BIPOLAR_OUTPUT_LARGE, 
                                               IPNOZImages.IMG_CONFIG_TREE_SMALL_RELAY_SEMI, 773510),
      MBX_SEMI_CONDUCTOR_OUTPUT_8DI4DO_MODULE("MBX_SEMICONDUCTOR_OUTPUT_8DI4DO_MODULE", IPNOZImages.IMG_HW_MBX_SEMI_CONDUCTOR_8DI4DO_LARGE,
                                              IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772142),
      MBX_DIGITAL_INPUT_16DI_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_DIGITAL_INPUT_16DI_MODULE", IPNOZImages.IMG_HW_MBX_DIGITAL_INPUT_16DI_LARGE, 
                                    IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772140),
      /**
       * The speed monitor entries share the ANALOG_AND_SPEED icon with the analog module at the
       * top, and each carries its own code. For example, the MS2P base, HTL and TTL entries use
       * 773810, 773815 and 773816.
       */
      MXP_SPEED_MONITOR_MS1P_MODULE("MOTION_CONTROL_MODULE", IPNOZImages.IMG_HW_ROTATION_MS1P_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED, 
                                    773800),
      MXP_SPEED_MONITOR_MS2P_MODULE("MOTION_CONTROL_MODULE_2", IPNOZImages.IMG_HW_ROTATION_MS2P_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED,
                                    773810),
      MXP_SPEED_MONITOR_MS3P_MODULE("MOTION_CONTROL_MODULE_MS3P", IPNOZImages.IMG_HW_ROTATION_MS3P_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED,
                                    773820),
      MXP_SPEED_MONITOR_MS4P_MODULE("MOTION_CONTROL_MODULE_MS4P", IPNOZImages.IMG_HW_ROTATION_MS4P_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED,
                                    773830),
      MXP_SPEED_MONITOR_MS2P_HTL_MODULE("MOTION_CONTROL_MODULE_MS2P_HTL", IPNOZImages.IMG_HW_ROTATION_MS2P_HTL_LARGE,
                                        IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED, 773815),
      MXP_SPEED_MONITOR_MS3P_HTL_MODULE("MOTION_CONTROL_MODULE_MS3P_HTL", IPNOZImages.IMG_HW_ROTATION_MS3P_HTL_LARGE,
                                        IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED, 773825),
      MXP_SPEED_MONITOR_MS2P_TTL_MODULE("MOTION_CONTROL_MODULE_MS2P_TTL", IPNOZImages.IMG_HW_ROTATION_MS2P_TTL_LARGE,
                                        IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED, 773816),
      MXP_SPEED_MONITOR_MS3P_TTL_MODULE("MOTION_CONTROL_MODULE_MS3P_TTL", IPNOZImages.IMG_HW_ROTATION_MS3P_TTL_LARGE,
                                        IPNOZImages.IMG_CONFIG_TREE_SMALL_ANALOG_AND_SPEED, 773826),
      MXP_INPUT_MI1P_MODULE("INPUT_MODULE", IPNOZImages.IMG_HW_INPUT_MI1P_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_MI1P, 773400),
      MXP_STANDARD_INPUT_MI2P_MODULE("STANDARD_INPUT_MODULE", IPNOZImages.IMG_HW_INPUT_MI2P_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_MI2P, 773410),
      MXP_STANDARD_AUXILIARY_OUTPUT_MC1P_MODULE("AUXILIARY_MODULE", IPNOZImages.IMG_HW_OP_SIGNALLING_LARGE, IPNOZImages.IMG_CONFIG_TREE_SMALL_MC1P, 
                                                773700),
      MINI_SIGMA_SINGLE_RELAY_OUTPUT_MODULE("SIGMA_SINGLE_RELAY_MODULE", IPNOZImages.IMG_HW_SIGMA_SINGLE_RELAY_LARGE, 
                                            IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 750107),
      MINI_SIGMA_DOUBLE_RELAY_OUTPUT_MODULE("SIGMA_DOUBLE_RELAY_MODULE", IPNOZImages.IMG_HW_SIGMA_DOUBLE_RELAY_LARGE, 
                                            IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 750132),
      
      /**
       * Both image arguments here are literal paths, and no other constant uses 999998.
       */
      SEC_CHILD_MODULE_TYPE("GRP_HARDWARE-MODULE-NAMES_SEC_MODULE", "images/G_Plug_cable_Ethernet_safe_3c_2016_02_48x100.png",
                            "images/HW_Perspective_secSmall.png", 999998),
      
      /**
       * The three motion monitor entries use the consecutive codes 772170, 772171 and 772172.
       */
      MBX_MOTION_MONITOR_EF1MM_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF1MM", IPNOZImages.IMG_HW_MBX_MOTION_M_EF_1MM,
                                      IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772170),
      MBX_MOTION_MONITOR_EF2MM_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF2MM", IPNOZImages.IMG_HW_MBX_MOTION_M_EF_2MM, 
                                      IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772171),
      MBX_MOTION_MONITOR_EF1MM_2DO_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF1MM2DO", IPNOZImages.IMG_HW_MBX_MOTION_M_EF1MM_2DO,
                                          IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772172),
      /**
       * This entry takes its small icon from an IMG_HW_ constant rather than an IMG_CONFIG_TREE_
       * constant, as do the SNP and EF4AI entries below.
       */
      MBX_STANDARD_ES14D0_OUTPUT_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_ST_BUS_COMPONENT", IPNOZImages.IMG_HW_MBX_STBUS_14DO_LARGE,
                                        IPNOZImages.IMG_HW_MBX_STBUS_14DO_ICON, 772181),
      /**
       * The seven fieldbus entries from here to MBX_FIELDBUS_POWERLINK pass literal paths for both
       * images, so renaming or moving those image files means editing these strings.
       */
      FIELDBUS_PROFIBUS("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_PROFIBUS", "images/MBX_PROFIBUS_LARGE.png", 
                        "images/G_PNOZ_m_ES_PROFIBUS_772132_F1_3c_2017_11_16x16.png", 772132), 
      MBX_FIELDBUS_ES_CC_LINK("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_CCLINK", "images/MBX_FIELDBUS_ES_CC_LINK_LARGE.png", 
                              "images/G_PNOZ_m_ES_CC_Link_772135_F1_3c_2017_11_16x16.png", 772135), 
      MBX_FIELDBUS_ES_ETHERCAT("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_ETHERCAT", "images/MBX_FIELDBUS_ES_ETHERCAT_LARGE.png", 
                               "images/G_PNOZ_m_ES_EtherCAT_772136_F1_3c_2017_11_16x16.png", 772136), 
      MBX_FIELDBUS_ES_PROFINET("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_PROFINET", "images/MBX_FIELDBUS_ES_PROFINET_LARGE.png", 
                               "images/G_PNOZ_m_ES_Profinet_772138_F1_3c_2017_11_16x16.png", 772138), 
      MBX_FIELDBUS_ETHERNET_IP("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_ETHERNET_IP", "images/MBX_FIELDBUS_ETHERNET_IP_LARGE.png", 
                               "images/G_PNOZ_m_ES_EtherNet_IP_772137_F1_3c_2017_11_16x16.png", 772137), 
      MBX_FIELDBUS_CANOPEN("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_CANOPEN", "images/MBX_FIELDBUS_CANOPEN_LARGE.png", 
                           "images/G_PNOZ_m_ES_CANopen_772134_F1_3c_2017_11_16x16.png", 772134), 
      MBX_FIELDBUS_POWERLINK("GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_POWERLINK", "images/MBX_FIELDBUS_POWERLINK_LARGE.png", 
                             "images/G_PNOZ_m_ES_Powerlink_772119_11083_F1_3c_2017_11_16x16.png", 772119), 
      MBX_COMMUNICATION_MODULE_SNP("GRP_SAFETYNET_MBX_COMMS_MODULE_SNP", IPNOZImages.IMG_HW_SAFETYNET_LARGE, IPNOZImages.IMG_HW_SAFETYNET_ICON, 772122),
      MBX_ANALOG_EF4AI_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_ANALOG_MODULE_PNOZ_EF4AI", IPNOZImages.IMG_HW_MBX_ANALOG_MODULE_LARGE, 
                              IPNOZImages.IMG_HW__MBX_ANALOG_MODULE_ICON, 772160), 
      MBX_DUAL_POLE_8DI2DOT_MODULE("GRP_HARDWARE-MODULE-NAMES_MBX_DUAL_POLE_MODULE_EF8DI2DOT", IPNOZImages.IMG_HW_MBX_DUAL_POLE_8DI2DOT_LARGE,
                                   IPNOZImages.IMG_CONFIG_TREE_SMALL_MINI_MBX_EXP_MODULE, 772144), 
      /**
       * The two PIT mode entries pass a literal small icon path. The semicolon after the last one
       * ends the constant list so that the fields and methods can follow.
       */
      MBX_PIT_MODE_READER("GRP_PIT-MODE-FEATURE_MBX_PIT_MODE_READER_MODULE", IPNOZImages.IMG_HW_PIT_MODE_READER_LARGE,
                          "images/HW_Perspective_PITmode_Reader_small.png", 402255), //$NON-NLS-1$
      MBX_PIT_MODE_TOUCH("GRP_PIT-MODE-TOUCH-FEATURE_MBX_PIT_MODE_TOUCH_MODULE", IPNOZImages.IMG_HW_PIT_MODE_TOUCH_LARGE,
                         "images/HW_Perspective_PITmode_Touch_small.png", 266704); //$NON-NLS-1$
      
      /**
       * Holds the resource key as given, which is also the value returned by getHardwareType.
       */
      private final String _hardwareTypeName;
      /**
       * Holds the display name resolved from the key in the constructor. Being final, it is never
       * reassigned, so later changes to the resources do not reach it.
       */
      private final String _fullModuleTypeName;
      private final String _largeImage;
      private final String _smallImage;
      /**
       * This is the only non-final field, so it is the only value setProductCode can replace after
       * construction.
       */
      private int          _productCode;
      
      /**
       * Builds a new immutable enum set on every call, holding exactly the two listed constants.
       * Callers can test membership with contains but cannot add to the set.
       */
      public static ImmutableSet<ModuleType2> getRelayOutputModules()
         {
            return Sets.immutableEnumSet(MXP_RELAY_OUTPUT_M05P_MODULE, MBX_RELAY_OUTPUT_4DI4DORD_MODULE);
         }
      
      /**
       * Enum constructors run once per constant during class initialisation, in declaration order,
       * so every constant is built before any is used.
       */
      private ModuleType2(final String hardwareTypeName, final String largeImage, final String iconImage, final int productCode)
         {
            _hardwareTypeName = hardwareTypeName;
            // The key lookup runs here, once per constant. If MPNOZResourceManager.instance() or
            // getResourceString throws, initialisation of the whole enum fails and no constant
            // becomes usable.
            _fullModuleTypeName = MPNOZResourceManager.instance().getResourceString(_hardwareTypeName);
            _largeImage = largeImage;
            _smallImage = iconImage;
            // The code is stored without checks, so negative values such as -1 are kept and
            // returned.
            _productCode = productCode;
         }
      
      @Override
      public String getHardwareType()
         {
            // Returns the raw resource key, not the resolved text; getModuleTypeFullName gives the
            // resolved name.
            return _hardwareTypeName;
         }
      
      @Override
      public String getModuleTypeFullName()
         {
            // Returns the string resolved in the constructor, so entries sharing a key, such as
            // the three virtual fieldbus types, return the same value.
            return _fullModuleTypeName;
         }
      
      @Override
      public String getLargeImage()
         {
            // Returns the second constructor argument unchanged, which can be an empty string.
            return _largeImage;
         }
      
      @Override
      public String getIconImage()
         {
            // Returns the third constructor argument, which is either an IPNOZImages constant or a
            // literal image path.
            return _smallImage;
         }
      
      @Override
      public int getProductCode()
         {
            // Returns the code from the constant declaration unless setProductCode has since
            // replaced it.
            return _productCode;
         }
      
      @Override
      public void setProductCode(final int productCode)
         {
            // Changes the code on the shared enum constant, so every reader of that constant sees
            // the new value. Because enum constants serialise by name only, the new code is not
            // carried through serialisation.
            _productCode = productCode;
         }
      
   }
