#!/bin/bash
# Starts the Eclipse IDE workbench with the ValriLor and bugs plug-ins, in Equinox, with the bundles that
# `mvn -pl valrilor-host -am package` copied to valrilor-host/target/plugins.
# Jars without an OSGi manifest (the outside libraries and the parts that are
# not bundles yet) are wrapped in a bundle that exports their packages.
# Usage: valrilor-host/run.sh [more Equinox/application arguments]
# The run area is valrilor-host/target/run (VALRILOR_RUN overrides it), its workspace in workspace/.
set -e
HOST="$(cd "$(dirname "$0")" && pwd)"
PLUGINS="$HOST/target/plugins"
RUN="${VALRILOR_RUN:-$HOST/target/run}"
APP=org.eclipse.ui.ide.workbench
[ -d "$PLUGINS" ] || { echo "build first: mvn -B -pl valrilor-host -am package -DskipTests" >&2; exit 1; }
mkdir -p "$RUN/configuration" "$RUN/wrapped"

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
    0[0-9][0-9]_*|bugs-*) entry="$entry@start";;
  esac
  list="$list${list:+,}$entry"
done
CONFIG="$RUN/configuration/config.ini"
{
  echo "osgi.bundles=$list"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "osgi.clean=true"
  echo "eclipse.application=$APP"
  echo "osgi.install.area=file:$RUN/"
  echo "org.osgi.framework.bootdelegation=sun.*,com.sun.*,javax.*,org.w3c.*,org.xml.*"
} > "$CONFIG"

# this platform's SWT needs Java 21 or newer: VALRILOR_JAVA, else a Temurin JDK 21+ of this machine, else java
JAVA="${VALRILOR_JAVA:-$(ls -d /usr/lib/jvm/temurin-2[1-9]*/bin/java 2>/dev/null | tail -1)}"
cd "$RUN"
# the pascal host's Launch.java stops the framework when the application ends (the framework's own main keeps it running)
exec "${JAVA:-java}" -Dosgi.configuration.area="file:$RUN/configuration/" \
  -cp "$(ls "$PLUGINS"/org.eclipse.osgi-[0-9]*.jar | head -1)" "$HOST/../pascal-host/Launch.java" -configuration "file:$RUN/configuration/" -data "$RUN/workspace" -consoleLog "$@"
