#!/bin/sh
# Starts the stand-in for the app's backend (stubs/src/backend): REST on 127.0.0.1:18080 and
# Socket.IO on 127.0.0.1:18081, state in memory from stubs/seed.json. Ctrl-C stops it.
# Ports and seed: JAVA_OPTS="-Dbackend.port=... -Dbackend.socketPort=... -Dbackend.seed=..." stubs/run.sh
set -e
cd "$(dirname "$0")/.."
mkdir -p target/stubs-classes
mvn -q dependency:build-classpath -Dmdep.outputFile=target/stubs.classpath -Dmdep.includeScope=test \
    -DincludeGroupIds=com.google.code.gson,com.corundumstudio.socketio,io.netty,org.slf4j,com.fasterxml.jackson.core
CP="$(cat target/stubs.classpath)"
javac -nowarn -d target/stubs-classes -cp "$CP" stubs/src/backend/*.java
exec java $JAVA_OPTS -cp "target/stubs-classes:$CP" backend.Backend
