#!/bin/sh -e
# Builds the app under build/ and launches MainActivity under Robolectric in the test.
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve 'build/lib/[artifact]-[revision].[ext]' -types jar aar bundle
npm i --prefix build @capacitor/android@6.2.2
S="-S build/node_modules/@capacitor/android/capacitor/src/main/res" P=
for a in build/lib/*.aar; do
  d=${a%.aar}; unzip -qod $d $a
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' build/lib/*/res/values/values.xml
aapt package -f -M src/main/AndroidManifest.xml -A src/main/assets $S --auto-add-overlay -I build/lib/android-all* -F build/app.apk -m -J build --custom-package com.getcapacitor.android --extra-packages ${P#:}
CP=$(echo build/lib/*.jar build/lib/*/classes.jar | tr ' ' :)
javac -d build/classes -cp $CP $(find src build -name '*.java')
java -cp build/classes:src/test/resources:$CP org.junit.runner.JUnitCore com.lanvotia.app.MainActivityTest
