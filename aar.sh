#!/bin/bash
# Run by the build with every dependency file: unpacks each AAR's classes into target/classes,
# then links the app's and the support library's resources with aapt into R.java and target/res.apk.
set -e
mkdir -p target/classes target/r target/aar
res=
for f in "$@"; do
  case $f in *.aar)
    d=target/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/classes; fi
    case $f in */com/android/support/*) if [ -d "$d/res" ]; then res="$res -S $d/res"; fi;; esac;;
  esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat -J target/r -F target/res.apk
