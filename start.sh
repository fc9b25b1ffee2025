#!/usr/bin/env bash
# Starts the stand-in server and the app under Robolectric (see README).
cd "$(dirname "$0")"
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false -Dsurefire.useFile=false
