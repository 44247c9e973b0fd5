<?xml version="1.0" encoding="UTF-8"?>
<!-- The assignment list as CSV, in the columns the CSV import reads (tab separated): a title row with the
     project name and the date saved, then a row an IO (a module without IOs one row) with the product code,
     equip id, position, location description and version of its module (only on the module's first row),
     the IO's name, equip id and location description, and the module's parent id and module setting. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:variable name="tab" select="'&#9;'"/>
  <xsl:variable name="eol" select="'&#13;&#10;'"/>

  <xsl:template match="/project">
    <xsl:value-of select="concat(name, $tab, date-saved, $eol)"/>
    <xsl:for-each select="hardware-module">
      <xsl:variable name="module" select="concat(productCode, $tab, equipId, $tab, position, $tab, locationDescription, $tab, version, $tab)"/>
      <xsl:variable name="parent" select="concat($tab, parentId, $tab, moduleSetting, $eol)"/>
      <xsl:if test="not(ios/io)">
        <xsl:value-of select="concat($module, $tab, $tab, $parent)"/>
      </xsl:if>
      <xsl:for-each select="ios/io">
        <xsl:choose>
          <xsl:when test="position() = 1"><xsl:value-of select="$module"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="concat($tab, $tab, $tab, $tab, $tab)"/></xsl:otherwise>
        </xsl:choose>
        <xsl:value-of select="concat(io_name, $tab, io_equip-id, $tab, io_location-description, $parent)"/>
      </xsl:for-each>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
