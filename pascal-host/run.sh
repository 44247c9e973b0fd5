#!/bin/bash
# Starts the pascal desktop app in Equinox with the bundles that
# `mvn -pl pascal-host -am package` copied to pascal-host/target/plugins.
# Jars without an OSGi manifest (the outside libraries and the parts that are
# not bundles yet) are wrapped in a bundle that exports their packages.
# Usage: pascal-host/run.sh [more Equinox/application arguments]
# The run area is pascal-host/target/run (PASCAL_RUN overrides it): its
# configuration/config.ini keeps the language (osgi.nl) that the app writes.
set -e
HOST="$(cd "$(dirname "$0")" && pwd)"
PLUGINS="$HOST/target/plugins"
RUN="${PASCAL_RUN:-$HOST/target/run}"
APP=com.dravera.ie.pascal.application
[ -d "$PLUGINS" ] || { echo "build first: mvn -B -pl pascal-host -am package -DskipTests" >&2; exit 1; }
mkdir -p "$RUN/configuration" "$RUN/wrapped" "$RUN/native" "$RUN/appdata" "$RUN/programdata" "$RUN/home"
# the report engine's resource folder, <install area>/resources (IProperties.DEFAULT_RESOURCE_LOCATION)
mkdir -p "$RUN/resources"

# the settings files of the installation folder (pascal.properties), kept once the run area has them
cp -rn "$HOST/install/." "$RUN/"
# the licence agreement that the licence wizard shows; it joins <user dir> and License.txt with a
# Windows separator, so on this machine it reads the file named "run\License.txt" beside the run area
cp -n "$HOST/install/License.txt" "$RUN\\License.txt"

# the schemas of the library files, <install area>/schema_files/libraries (shipped in 034_library)
unzip -qo "$(ls "$PLUGINS"/034_library-*.jar | head -1)" 'schema_files/*' -d "$RUN"
# the schema of the risk-assessment exchange file, <install area>/schema_files/ra_pascal_project (shipped in 055_domain)
mkdir -p "$RUN/schema_files/ra_pascal_project"
unzip -qo -j "$(ls "$PLUGINS"/055_domain-*.jar | head -1)" 'schema/PILZ_PAScal_Projects.xsd' -d "$RUN/schema_files/ra_pascal_project"

# the Windows folders that the app reads from the environment, on this machine
export APPDATA="$RUN/appdata" PROGRAMDATA="$RUN/programdata" HOMEDRIVE="" HOMEPATH="$RUN/home"
# stand-in of the Windows shell and the printer that the report's printing calls (stubs/reports-print)
export PATH="$HOST/../stubs/reports-print:$PATH" PASCAL_PRINTER="${PASCAL_PRINTER:-$RUN/printer}"
# the component list template in the common application data (IPAScalConstants.ALL_USERS_FILES/templates);
# off Windows Shell32Operations.getCommonAppData() answers null, so the app reads that folder as
# "null" in its working directory: there the run area links to programdata
ln -sfn programdata "$RUN/null"
# the library folder of the installation (IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY)
mkdir -p "$RUN/programdata/Pilz/PAScal v1.8.0/library"
unzip -o -q "$(ls "$PLUGINS"/021_ui-*.jar | head -1)" 'templates/*' -d "$RUN/programdata/Pilz/PAScal v1.8.0"

# stand-in of the shell32 library (see stubs/pascal-shell32)
SHELL32_SRC="$HOST/../stubs/pascal-shell32/shell32.c"
if [ ! -f "$RUN/native/libshell32.so" ] || [ "$SHELL32_SRC" -nt "$RUN/native/libshell32.so" ]; then
  gcc -shared -fPIC -O2 -o "$RUN/native/libshell32.so" "$SHELL32_SRC"
fi

bundles=()
for jar in "$PLUGINS"/*.jar; do
  name="$(basename "$jar" .jar)"
  case "$name" in org.eclipse.osgi-[0-9]*) continue;; esac
  if unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | grep -q '^Bundle-SymbolicName:'; then
    bundles+=("$jar")
    continue
  fi
  dir="$RUN/wrapped/$name"
  if [ ! -f "$dir/META-INF/MANIFEST.MF" ] || [ "$jar" -nt "$dir/META-INF/MANIFEST.MF" ]; then
    rm -rf "$dir"; mkdir -p "$dir/META-INF"; cp "$jar" "$dir/lib.jar"
    bsn="$(echo "$name" | sed -E 's/-[0-9][^-]*(-SNAPSHOT)?$//; s/[^A-Za-z0-9_.-]/_/g')"
    # the name under which the platform's bundles require the library
    case "$bsn" in batik-css) bsn=org.apache.batik.css;; esac
    version="$(echo "${name#"$(echo "$name" | sed -E 's/-[0-9][^-]*(-SNAPSHOT)?$//')"}" | grep -oE '^-[0-9]+(\.[0-9]+){0,2}' | tr -d -)"
    pkgs="$(unzip -Z1 "$jar" | grep -E '\.class$' | grep -v '^META-INF/' | sed -E 's#/[^/]*$##' | grep '/' | sort -u | tr '/' '.' | grep -v '^java\.' | sed "s/\$/;version=\"${version:-0.0.0}\"/" | paste -sd, -)"
    {
      echo "Manifest-Version: 1.0"
      echo "Bundle-ManifestVersion: 2"
      echo "Bundle-SymbolicName: $bsn"
      echo "Bundle-Version: ${version:-0.0.0}"
      echo "Bundle-ClassPath: lib.jar"
      [ -n "$pkgs" ] && echo "Export-Package: $pkgs" | fold -w 70 | sed '2,$s/^/ /'
      echo "DynamicImport-Package: *"
    } > "$dir/META-INF/MANIFEST.MF"
  fi
  bundles+=("$dir")
done

# the framework starts the runtime, declarative services and the event admin;
# the project's bundles are started (lazily) so that their DS components run
list=""
for b in "${bundles[@]}"; do
  entry="reference:file:$b"
  case "$(basename "$b")" in
    org.eclipse.equinox.common-*) entry="$entry@2:start";;
    org.apache.felix.scr-*|org.eclipse.equinox.event-*) entry="$entry@2:start";;
    org.eclipse.core.runtime-*|org.eclipse.equinox.app-*) entry="$entry@start";;
    0[0-9][0-9]_*|pascal-*) [ -f "$b" ] && unzip -p "$b" META-INF/MANIFEST.MF | grep -q '^Fragment-Host:' || entry="$entry@start";;
  esac
  list="$list${list:+,}$entry"
done
CONFIG="$RUN/configuration/config.ini"
nl="$( [ -f "$CONFIG" ] && grep '^osgi.nl=' "$CONFIG" | tail -1 || true)"
{
  echo "osgi.bundles=$list"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "osgi.clean=true"
  echo "eclipse.product=com.dravera.ie.pascal.product"
  echo "eclipse.application=$APP"
  echo "osgi.install.area=file:$RUN/"
  echo "org.osgi.framework.bootdelegation=sun.*,com.sun.*,javax.*,org.w3c.*,org.xml.*"
  [ -n "$nl" ] && echo "$nl"
} > "$CONFIG"

# this platform's SWT needs Java 21 or newer: PASCAL_JAVA, else a Temurin JDK 21+ of this machine, else java
JAVA="${PASCAL_JAVA:-$(ls -d /usr/lib/jvm/temurin-2[1-9]*/bin/java 2>/dev/null | tail -1)}"
# stand-in of the licensing library (see stubs/frameworks-licensing); the licence proxy loads it
# from java.library.path and is refused, so the app runs as for an unlicensed user
LICENSING_SRC="$HOST/../stubs/frameworks-licensing/src/main/c/licensing.c"
JDK_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v "${JAVA:-java}")")")")"
if [ ! -f "$RUN/native/liblicensing64.so" ] || [ "$LICENSING_SRC" -nt "$RUN/native/liblicensing64.so" ]; then
  gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" -o "$RUN/native/liblicensing64.so" "$LICENSING_SRC"
fi
# PASCAL_HOSTS: a hosts file that the JVM resolves names from instead (e.g. the web site that the
# library update asks first, mapped to 127.0.0.1 where stubs/pascal-updateserver answers)
HOSTS=(); [ -n "${PASCAL_HOSTS:-}" ] && HOSTS=(-Djdk.net.hosts.file="$PASCAL_HOSTS")
# the language that Window > Language saved (osgi.nl in config.ini) is handed on as -nl, as the Eclipse
# launcher does: the framework started by Launch.java takes the JVM's locale otherwise
NL=(); [ -n "$nl" ] && NL=(-nl "${nl#osgi.nl=}")
cd "$RUN"
# Launch.java stops the framework when the application ends (the framework's own main keeps it running)
exec "${JAVA:-java}" "${HOSTS[@]}" -Dosgi.compatibility.bootdelegation=false -Djna.library.path="$RUN/native" -Djava.library.path="$RUN/native" -Dosgi.install.area="file:$RUN/" -Dosgi.configuration.area="file:$RUN/configuration/" \
  -cp "$(ls "$PLUGINS"/org.eclipse.osgi-[0-9]*.jar | head -1)" "$HOST/Launch.java" -configuration "file:$RUN/configuration/" -data "$RUN/workspace" -consoleLog "${NL[@]}" "$@"
