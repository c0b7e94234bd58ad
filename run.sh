#!/usr/bin/env bash
# Starts the game as a phone runs it: MicroEmulator 2.0.4 opens its JAD and JAR, with the stand-ins
# of stubs/ on its class path and the ad/analytics stand-in server behind the JVM's HTTP proxy.
#   ./run.sh               a touch phone (MicroEmulator's default device, 176x220)
#   ./run.sh --no-pointer  the same phone without a pointer: the cursor moves with the keys
set -e
cd "$(dirname "$0")"
if [ ! -f target/carparking.jar ] || [ ! -f target/carparking-stubs.jar ]; then
  mvn -q -B -DskipTests package
fi
EMULATOR="$HOME/.m2/repository/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar"
PORT=${STANDIN_PORT:-8088}
java -cp target/carparking-stubs.jar standin.StandInServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
DEVICE=()
if [ "${1:-}" = --no-pointer ]; then
  DEVICE=(--device org/microemu/device/default/nopointer.xml)
fi
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$EMULATOR:target/carparking-stubs.jar:emulator" \
  org.microemu.app.Main "${DEVICE[@]}" --propertiesjad target/carparking.jad --appclasspath target/carparking.jar \
  com.taltavik.platform.GameMIDlet
