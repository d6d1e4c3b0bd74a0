#!/usr/bin/env bash
# Builds the MIDlet, starts the mail web application stand-in (stubs/ServidorUEMail.java) on the
# port the JAD's MIDlet-Conexion names, then the MIDlet in MicroEmulator's window. The stand-in
# stops when the window closes. Arguments go to the stand-in: [minutos] [anuncio] [duracion].
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
puerto=$(sed -n 's/^MIDlet-Conexion: socket:\/\/localhost:\([0-9]*\).*/\1/p' UEMail.jad)
java stubs/ServidorUEMail.java "$puerto" "$@" &
servidor=$!
trap 'kill $servidor' EXIT
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
	--appclassloader system --propertiesjad UEMail.jad UEMail17.uemail
