#!/usr/bin/env bash
# Starts the stand-in server (stubs/src/StubServer.java, the app's backend stand-in) in the foreground:
# HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443 (run as root). Maven runs it the same way for the tests (pom.xml).
#   bash stubs/run.sh          make the keys if missing, compile and run (STUB_MODE=... etc., see StubServer.java;
#                              STUB_LOG=file appends the server's output to that file)
#   bash stubs/run.sh --keys   only make stubs/keys/: server.p12 (the server's key and self-signed certificate for
#                              every host of stubs/hosts) and truststore.p12 (that certificate, for the app's JVM)
#   bash stubs/run.sh --wait   wait until both ports answer (at most 60 s)
# The keys are generated, never committed (stubs/.gitignore); they are made again when stubs/hosts changes.
set -euo pipefail
cd "$(dirname "$0")/.."
K=stubs/keys
if [ "${1:-}" = --wait ]; then
  for _ in $(seq 120); do
    if (: </dev/tcp/127.0.0.1/"${STUB_HTTP_PORT:-80}") 2>/dev/null && (: </dev/tcp/127.0.0.1/"${STUB_HTTPS_PORT:-443}") 2>/dev/null; then exit 0; fi
    sleep 0.5
  done
  echo "stand-in server did not start (see target/stubs.log)" >&2; exit 1
fi
if [ ! -f $K/truststore.p12 ] || [ stubs/hosts -nt $K/truststore.p12 ]; then
  rm -rf $K.tmp; mkdir -p $K.tmp
  san=$(awk '!/^#/ { for (i = 2; i <= NF; i++) if ($i != "localhost") printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Apara stand-in server" \
    -ext "SAN=$san" -keystore $K.tmp/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias stand-in -keystore $K.tmp/server.p12 -storepass changeit -rfc -file $K.tmp/server.crt 2>/dev/null
  keytool -importcert -noprompt -alias stand-in -file $K.tmp/server.crt -keystore $K.tmp/truststore.p12 \
    -storetype PKCS12 -storepass changeit 2>/dev/null
  rm -rf $K; mv $K.tmp $K
fi
if [ "${1:-}" = --keys ]; then exit 0; fi
if [ -n "${STUB_LOG:-}" ]; then exec >>"$STUB_LOG" 2>&1; fi
exec java ${STUB_JAVA_OPTS:-} stubs/src/StubServer.java
