#!/bin/bash
# The outside-web stand-in for a person: an HTTP proxy on 127.0.0.1:3128 (stubs/executa.sh points
# the programs at it) answering the IP-finding and tracking sites; the tracking events are the
# files of stubs/web/rastreio (CODE.txt, one event a line: date|place|status), edit them to
# change a parcel's status.
raiz=$(cd "$(dirname "$0")/.." && pwd)
mvn -q -B -f "$raiz/pom.xml" compile || exit 1
exec java -cp "$raiz/target/classes" standins.ServidorWebStandIn "${WEB_PORTA:-3128}" "$raiz/stubs/web"
