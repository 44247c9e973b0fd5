#!/bin/bash
# Stand-in for the external risk-assessment program (see RiskAssessmentTool.java).
# Build: mvn -B -o -pl stubs/pascal-ratool -am package -DskipTests
# Usage: ratool.sh write FILE.xml PROJECT BASEDIR TARGET_PL SAFETY_FUNCTION...
#        ratool.sh read FILE.xml
DIR="$(cd "$(dirname "$0")" && pwd)"
RATOOL="$DIR/ratool.sh" exec java -cp "$DIR/target/classes:$DIR/target/lib/*" ratool.standin.RiskAssessmentTool "$@"
