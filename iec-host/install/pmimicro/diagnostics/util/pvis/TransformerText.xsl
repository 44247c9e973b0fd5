<?xml version="1.0" encoding="UTF-8"?>
<!-- The diagnostics link's text transformation, in its plainest form: the merged mapping passes
     through to startText.xml, and the link's user and project files are written into projectPath
     (the pvis folder's temp folder, from which the link takes the files it lists in
     ProjectDiagVersion.xml), each under the root element of its PVIS file (as the exported
     PilzPssMbsTypes.xml): the types, their action packs and the items as the mapping holds them,
     and the texts of the types, events, actions, devices and equipment, each a TEXT with its text in
     each language (<TEXT id="…"><EN_TEXT>…</EN_TEXT><DE_TEXT>…</DE_TEXT></TEXT>). -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="mappingFile"/>
  <xsl:param name="projectPath"/>
  <xsl:param name="projectId"/>
  <xsl:param name="fileVersion"/>
  <xsl:template match="/">
    <xsl:copy-of select="."/>
    <xsl:variable name="diags" select="/*/user-diag"/>
    <xsl:variable name="items" select="/*/items/(device | operand)"/>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'UserPssTypes'"/>
      <xsl:with-param name="root" select="'SOFTWAREBLOCK_TYPES'"/>
      <xsl:with-param name="content" select="$diags"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'UserPssTypesText'"/>
      <xsl:with-param name="root" select="'SOFTWAREBLOCK_TYPES_TEXT'"/>
      <xsl:with-param name="content" select="$diags/diagnostic-name"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'UserPssErrorText'"/>
      <xsl:with-param name="root" select="'SOFTWAREBLOCK_ERROR_TEXT'"/>
      <xsl:with-param name="content" select="$diags/diag-event/event-text"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'UserPssActionText'"/>
      <xsl:with-param name="root" select="'SOFTWAREBLOCK_ACTION_TEXT'"/>
      <xsl:with-param name="content" select="$diags/diag-event/diag-action/action-text"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'UserPssActionPacks'"/>
      <xsl:with-param name="root" select="'SOFTWAREBLOCK_ACTION_PACKS'"/>
      <xsl:with-param name="content" select="$diags/diag-event/diag-action"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'PssItems'"/>
      <xsl:with-param name="root" select="'ITEMS'"/>
      <xsl:with-param name="content" select="$items"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'PssItemsDeviceText'"/>
      <xsl:with-param name="root" select="'ITEMS_DEVICE_TEXT'"/>
      <xsl:with-param name="content" select="$items/device-name"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'PssItemsLocationText'"/>
      <xsl:with-param name="root" select="'ITEMS_LOCATION_TEXT'"/>
      <xsl:with-param name="content" select="$items/equip-id"/>
    </xsl:call-template>
    <xsl:call-template name="file">
      <xsl:with-param name="name" select="'PssItemsLocationDescriptionText'"/>
      <xsl:with-param name="root" select="'ITEMS_LOCDESC_TEXT'"/>
      <xsl:with-param name="content" select="$items/equip-desc"/>
    </xsl:call-template>
  </xsl:template>
  <!-- a text file holds a TEXT per text element, named by its type's id, event code, action code
       or item, the others a copy of their elements -->
  <xsl:template name="file">
    <xsl:param name="name"/>
    <xsl:param name="root"/>
    <xsl:param name="content"/>
    <xsl:result-document href="{$projectPath}{$name}.xml">
      <xsl:element name="{$root}">
        <xsl:attribute name="FILE_STRUCT_VERSION" select="$fileVersion"/>
        <xsl:attribute name="PROJECT_ID" select="$projectId"/>
        <xsl:for-each select="$content">
          <xsl:choose>
            <xsl:when test="ends-with($name, 'Text')">
              <TEXT id="{string-join((ancestor::user-diag/id, ancestor::diag-event/@event-code, ancestor::diag-action/@action-code, ancestor::*[self::device or self::operand]/concat(local-name(), @index)), '.')}">
                <xsl:for-each select="language">
                  <xsl:element name="{upper-case(locale)}_TEXT">
                    <xsl:value-of select="text"/>
                  </xsl:element>
                </xsl:for-each>
              </TEXT>
            </xsl:when>
            <xsl:otherwise>
              <xsl:copy-of select="."/>
            </xsl:otherwise>
          </xsl:choose>
        </xsl:for-each>
      </xsl:element>
    </xsl:result-document>
  </xsl:template>
</xsl:stylesheet>
