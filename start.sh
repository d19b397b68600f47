#!/usr/bin/env bash
# Builds the program, starts the contacts server stand-in (stubs/contacts-server) with its sample
# contacts on port 8081, and serves the web app on http://localhost:8080/ pointed at it.
set -e
cd "$(dirname "$0")"
mvn -B -q install -DskipTests
java -cp stubs/contacts-server/target/classes com.valdevel.contact.stubs.ContactsServer 8081 stubs/contacts-server/data &
trap 'kill $!' EXIT
mvn -B -pl server jetty:run-war -DskipTests -Dcontacts.server=http://127.0.0.1:8081
