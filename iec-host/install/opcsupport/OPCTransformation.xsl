<?xml version="1.0" encoding="UTF-8"?>
<!-- The OPC link's transformation of PSSSymbolSafetyUserOPC.xml, in its plainest form. The result
     (OPCNamespace.xml) is the link's namespace under a header of the link's parameters: the safety
     devices and operands of the overview (with those of the device file) and the exported symbols,
     each text replaced by a reference to its text. The texts go into the text files whose URIs the
     transformer passes, each a TEXT with its text in the link's languages (DEV and the chosen
     project languages, as the source holds them): the items' browse texts (OPCBrowseText), device
     names (OPCItemsDeviceText), equipment ids and location descriptions (OPCItemsLocationText),
     symbols' tags and comments (OPCItemsSymbolicText) and diagnostic types (OPCItemsTypeText).
     VersionInfo.xml holds the header alone. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:strip-space elements="*"/>
  <xsl:param name="devLanguage"/>
  <xsl:param name="userLanguage1" select="''"/>
  <xsl:param name="userLanguage2" select="''"/>
  <xsl:param name="userLanguage3" select="''"/>
  <xsl:param name="userLanguage4" select="''"/>
  <xsl:param name="userLanguage5" select="''"/>
  <xsl:param name="userLanguage6" select="''"/>
  <xsl:param name="userLanguage7" select="''"/>
  <xsl:param name="userLanguage8" select="''"/>
  <xsl:param name="userLanguage9" select="''"/>
  <xsl:param name="userLanguage10" select="''"/>
  <xsl:param name="applicationLocale"/>
  <xsl:param name="deviceModuleSbusFile"/>
  <xsl:param name="FILE_STRUCT_VERSION"/>
  <xsl:param name="DEVICE_PROJECT_NAME"/>
  <xsl:param name="FILE_PROJECT_NAME"/>
  <xsl:param name="OPC_PROJECT_ID"/>
  <xsl:param name="generatedDateTime"/>
  <xsl:param name="OPCBrowseText"/>
  <xsl:param name="OPCItemsDeviceText"/>
  <xsl:param name="OPCItemsLocationText"/>
  <xsl:param name="OPCItemsSymbolicText"/>
  <xsl:param name="OPCItemsTypeText"/>
  <xsl:param name="OPCVersionInfo"/>
  <xsl:variable name="languages" select="($devLanguage, $userLanguage1, $userLanguage2, $userLanguage3,
    $userLanguage4, $userLanguage5, $userLanguage6, $userLanguage7, $userLanguage8, $userLanguage9,
    $userLanguage10)[. != '']"/>
  <xsl:variable name="items" select="//*[@browse_text]"/>

  <xsl:template match="/*">
    <xsl:variable name="header" as="attribute()*">
      <xsl:attribute name="FILE_STRUCT_VERSION" select="$FILE_STRUCT_VERSION"/>
      <xsl:attribute name="FILE_PROJECT_NAME" select="$FILE_PROJECT_NAME"/>
      <xsl:attribute name="DEVICE_PROJECT_NAME" select="$DEVICE_PROJECT_NAME"/>
      <xsl:attribute name="OPC_PROJECT_ID" select="$OPC_PROJECT_ID"/>
      <xsl:attribute name="generatedDateTime" select="$generatedDateTime"/>
    </xsl:variable>
    <OPCNamespace LANGUAGE="{$applicationLocale}">
      <xsl:copy-of select="$header"/>
      <OverviewInformation>
        <xsl:apply-templates select="OverviewInformation/*"/>
        <xsl:copy-of select="document($deviceModuleSbusFile)/*/*"/>
      </OverviewInformation>
      <xsl:apply-templates select="* except OverviewInformation"/>
    </OPCNamespace>
    <xsl:result-document href="{$OPCVersionInfo}">
      <VersionInfo>
        <xsl:copy-of select="$header"/>
      </VersionInfo>
    </xsl:result-document>
    <xsl:call-template name="texts">
      <xsl:with-param name="href" select="$OPCBrowseText"/>
      <xsl:with-param name="root" select="'OPC_BROWSE_TEXT'"/>
      <xsl:with-param name="texts" select="$items/@browse_text"/>
    </xsl:call-template>
    <xsl:call-template name="texts">
      <xsl:with-param name="href" select="$OPCItemsDeviceText"/>
      <xsl:with-param name="root" select="'OPC_ITEMS_DEVICE_TEXT'"/>
      <xsl:with-param name="texts" select="$items/DeviceName_2/TEXT"/>
    </xsl:call-template>
    <xsl:call-template name="texts">
      <xsl:with-param name="href" select="$OPCItemsLocationText"/>
      <xsl:with-param name="root" select="'OPC_ITEMS_LOCATION_TEXT'"/>
      <xsl:with-param name="texts" select="$items/(EquipmentID_2 | OverviewLocationDescription)/TEXT"/>
    </xsl:call-template>
    <xsl:call-template name="texts">
      <xsl:with-param name="href" select="$OPCItemsSymbolicText"/>
      <xsl:with-param name="root" select="'OPC_ITEMS_SYMBOLIC_TEXT'"/>
      <xsl:with-param name="texts" select="$items/(Tag | Comment)/TEXT"/>
    </xsl:call-template>
    <xsl:call-template name="texts">
      <xsl:with-param name="href" select="$OPCItemsTypeText"/>
      <xsl:with-param name="root" select="'OPC_ITEMS_TYPE_TEXT'"/>
      <xsl:with-param name="texts" select="$items/DiagnosticType/TEXT"/>
    </xsl:call-template>
  </xsl:template>

  <!-- the namespace: the source's elements, a text as its reference -->
  <xsl:template match="@* | node()">
    <xsl:copy>
      <xsl:apply-templates select="@* | node()"/>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="TEXT">
    <TEXT id="{ancestor::*[@browse_text][1]/concat(local-name(..), '.', count(preceding-sibling::*) + 1)}.{local-name(..)}"/>
  </xsl:template>

  <!-- a text file: a TEXT per text, named as its reference in the namespace (an item's browse text
       by the item), in each language of the link -->
  <xsl:template name="texts">
    <xsl:param name="href"/>
    <xsl:param name="root"/>
    <xsl:param name="texts"/>
    <xsl:result-document href="{$href}">
      <xsl:element name="{$root}">
        <xsl:attribute name="FILE_STRUCT_VERSION" select="$FILE_STRUCT_VERSION"/>
        <xsl:attribute name="PROJECT_ID" select="$OPC_PROJECT_ID"/>
        <xsl:for-each select="$texts">
          <xsl:variable name="text" select="."/>
          <xsl:variable name="item" select="ancestor-or-self::*[@browse_text][1]"/>
          <TEXT id="{$item/concat(local-name(..), '.', count(preceding-sibling::*) + 1)}{if (self::TEXT) then concat('.', local-name(..)) else ''}">
            <xsl:for-each select="$languages">
              <xsl:variable name="name" select="concat(., '_TEXT')"/>
              <xsl:for-each select="if ($text instance of attribute()) then $text else $text/*[local-name() = $name]">
                <xsl:element name="{$name}">
                  <xsl:value-of select="."/>
                </xsl:element>
              </xsl:for-each>
            </xsl:for-each>
          </TEXT>
        </xsl:for-each>
      </xsl:element>
    </xsl:result-document>
  </xsl:template>
</xsl:stylesheet>
