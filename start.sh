#!/usr/bin/env bash
# Starts the program: the backend stand-in server and MainActivity in Robolectric; prints the
# texts on the screen and writes target/screenshot-main.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
