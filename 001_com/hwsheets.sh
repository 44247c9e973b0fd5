#!/bin/bash
# Runs the build-time tool com.dravera.ie.datasheet.sap.HwSheetExporter, which makes the module
# description sheets of the mpnoz hardware view (one <hardware type>.html a module, an index page
# where several product codes share a type) from the module catalogue and
# Exportimportxsd/hardwareIds/HardwareIds.xml. Build first: mvn -B -pl 001_com -am package -DskipTests
# Its working folder (HWSHEETS_WORK, else 001_com/target/hwsheets/run) is laid from src/main/hwsheets
# and the run folder's Exportimportxsd. The tool names its folders as Windows paths
# ("Extras\sapCatalogLocal\catalog\IRELAND", "HWSheets_SAPExport\EN"): here each is one folder with
# "\" in its name, so the catalogue is put in such a folder, and the sheets come out in
# "HWSheets_SAPExport\EN"; the configurator reads them from <app data>/HWSheets/EN
# (001_com/src/main/mpnoz/appdata/.../AppData/HWSheets/EN holds the sheets this made).
set -e
HERE="$(cd "$(dirname "$0")" && pwd)"
LIB="$HERE/target/lib"
[ -d "$LIB" ] || { echo "build first: mvn -B -pl 001_com -am package -DskipTests" >&2; exit 1; }
WORK="${HWSHEETS_WORK:-$HERE/target/hwsheets/run}"
rm -rf "$WORK" && mkdir -p "$WORK" && cd "$WORK"
cp -r "$HERE/src/main/mpnoz/Exportimportxsd" .
mkdir -p 'Extras\sapCatalogLocal\catalog\IRELAND'
cp "$HERE"/src/main/hwsheets/Pilz_CRP_Catalog_Configurator_DE01_*.xml 'Extras\sapCatalogLocal\catalog\IRELAND/'
# the product number label a language, read from <working folder>\src\...\dataSheetGeneration\
cp "$HERE/src/main/hwsheets/ProductNumberTranslations.txt" "$WORK\\src\\com\\pilz\\ie\\mpnoz\\standalone\\dataSheetGeneration\\\\ProductNumberTranslations.txt"
echo "hwsheets.generated_sheet_path=$WORK/HWSheets" > buildmpnoz.properties
CP="$HERE/target/classes:$(ls "$LIB"/*.jar | paste -sd: -)"
java -cp "$CP" com.dravera.ie.datasheet.sap.HwSheetExporter
ls "$WORK/HWSheets_SAPExport\\EN"
