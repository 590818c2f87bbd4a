-- Config of the XMPP server the chat talks to: Debian's prosody on 127.0.0.1, port 5222
-- (AppConst.XMPP_PORT), host xmpp.example (AppConst.XMPP_HOST). Smack 3 logs in with SASL PLAIN
-- without TLS. Data, pid and log go under $QUAVIVEX_XMPP_DIR; start it with prosody.sh.
run_as_root = true -- CI runs as root; prosody refuses that unless told
data_path = ENV_QUAVIVEX_XMPP_DIR
pidfile = ENV_QUAVIVEX_XMPP_DIR .. "/prosody.pid"
log = { info = ENV_QUAVIVEX_XMPP_DIR .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster", "saslauth", "disco", "groups" }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
certificates = ENV_QUAVIVEX_XMPP_DIR -- no TLS: no certificates
groups_file = "groups.txt" -- roster groups: every account sees the others of its group

VirtualHost "xmpp.example"
