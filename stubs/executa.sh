#!/bin/bash
# Starts one of the programs with the stand-ins of stubs/: its commands first on PATH, the mail
# sent to the SMTP stand-in on this machine (stubs/smtp-standin.sh), the web reached through the
# web stand-in (stubs/web-standin.sh) and the stand-ins' certificate trusted. Usage: bash stubs/executa.sh <main class> [arguments]
raiz=$(cd "$(dirname "$0")/.." && pwd)
mvn -q -B -f "$raiz/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$raiz/target/classpath.txt" || exit 1
export PATH="$raiz/stubs/bin:$PATH"
exec java -cp "$raiz/target/classes:$(cat "$raiz/target/classpath.txt")" \
	-Dsmtp.host=127.0.0.1 -Dsmtp.port="${SMTP_PORTA:-3465}" \
	-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="${WEB_PORTA:-3128}" -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="${WEB_PORTA:-3128}" \
	-Djavax.net.ssl.trustStore="$raiz/stubs/certificados/confianca.p12" -Djavax.net.ssl.trustStorePassword=changeit \
	"$@"
