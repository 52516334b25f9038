#!/bin/bash
# Starts the stand-in devices of stubs/devices.txt (or $1) on their loopback addresses, with
# their FTP servers; data (each device's sd_card) under target/standin-data (or $2).
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
exec java -cp "target/test-classes:$(cat target/test-cp.txt)" standin.StandIns "${1:-stubs/devices.txt}" "${2:-target/standin-data}"
