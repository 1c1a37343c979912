#!/bin/bash
# The SMTP stand-in for a person: GreenMail (served by Maven Central) on this machine, SMTPS on
# port 3465 (SMTP on 3025, IMAP on 3143 to read what arrived), any user and password accepted,
# with the certificate of stubs/certificados. Each mail received is logged on the terminal.
raiz=$(cd "$(dirname "$0")/.." && pwd)
jar="$raiz/target/standins/greenmail-standalone-1.6.15.jar"
[ -f "$jar" ] || mvn -q -B -f "$raiz/pom.xml" dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory="$raiz/target/standins" || exit 1
exec java -Dgreenmail.setup.test.smtps -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
	-Dgreenmail.auth.disabled -Dgreenmail.verbose \
	-Dgreenmail.tls.keystore.file="$raiz/stubs/certificados/standins.p12" -Dgreenmail.tls.keystore.password=changeit \
	-jar "$jar"
