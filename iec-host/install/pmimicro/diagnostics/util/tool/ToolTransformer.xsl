<?xml version="1.0" encoding="UTF-8"?>
<!-- The diagnostics' tool transformation of the installation folder, in its plainest form: the
     diagnostic data passes through unchanged. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
