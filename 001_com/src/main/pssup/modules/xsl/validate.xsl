<?xml version="1.0" encoding="UTF-8"?>
<!-- Checks a unit (the unit XML of the pssup tool) and gives its process image sizes in bytes, one byte for
     each fail-safe (FS) or standard (ST) module with inputs or outputs, as the tool reads them (modules/xml/result.xml) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:template match="/">
    <xsl:variable name="modules" select="//unit/module"/>
    <xsl:variable name="stIn" select="count($modules[type='ST']/module-choice/io/input)"/>
    <xsl:variable name="stOut" select="count($modules[type='ST']/module-choice/io/output)"/>
    <validate-result fs-in="{count($modules[type='FS']/module-choice/io/input)}"
                     fs-out="{count($modules[type='FS']/module-choice/io/output)}"
                     st-in="{$stIn}" st-out="{$stOut}" st-out-total-size="{$stOut}"
                     num-sTRead-bytes="{$stIn}" num-sTWrite-bytes="{$stOut}"/>
  </xsl:template>
</xsl:stylesheet>
