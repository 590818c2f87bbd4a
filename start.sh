#!/usr/bin/env bash
# Starts the program: the chat's XMPP server (prosody, stubs/xmpp; data under target/xmpp), the
# backend stand-in server and MainActivity in Robolectric; prints the texts on the screen and
# writes target/screenshot-main.png. prosody is stopped on exit.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/xmpp
bash stubs/xmpp/prosody.sh target/xmpp >target/xmpp/out.txt 2>&1 &
xmpp=$!
trap 'kill $xmpp 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
