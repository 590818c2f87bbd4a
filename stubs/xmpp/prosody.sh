#!/usr/bin/env bash
# Runs the chat's XMPP server (Debian's prosody, config prosody.cfg.lua beside this script) in the
# foreground, its data, pid and log under the folder given (made if missing), after making the
# accounts of the backend stand-in's users (same names and passwords as server-data.json).
#   bash stubs/xmpp/prosody.sh target/xmpp
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$1"
export QUAVIVEX_XMPP_DIR="$(cd "$1" && pwd)"
sed -n 's/.*"name": "\([^"]*\)", "password": "\([^"]*\)".*/\1 \2/p' "$here/../server/resources/server-data.json" |
	while read -r name password; do
		prosodyctl --config "$here/prosody.cfg.lua" register "$name" xmpp.example "$password"
	done
exec prosody --config "$here/prosody.cfg.lua" -F
