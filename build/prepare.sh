#!/usr/bin/env bash
# Build step before javac (called by pom.xml, phase generate-sources):
#  1. unpacks the AARs that Maven copied to target/aars: their classes (classes.jar, libs/*.jar) into
#     target/aar-classes, their res/ folders for aapt;
#  2. compiles src/main/AndroidManifest.xml, src/main/res, src/main/assets and the AARs' res with
#     Debian's aapt into target/resources.ap_ (the resource APK Robolectric reads) and generates R for
#     the app, for every other package whose R the code uses and for each AAR's package;
#     R2 (butterknife) is written beside R for the packages that use it;
#  3. builds the native stand-in library of stubs/native for this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=${OUT:-target}   # where R, the resource APK and the native library go
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.rd.reson8.shoot:com.rd.reson8.collage:com.rd.reson8.common:com.rd.reson8.live:com.rd.veuisdk:com.rd.widget"
R2_PACKAGES="com.rd.reson8.shoot com.rd.reson8.collage"

mkdir -p $T/aar-x $T/aar-classes
res_args=()
packages=$APP_PACKAGES
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -s "$jar" ] && { unzip -q -o "$jar" -d $T/aar-classes -x "META-INF/*" || [ $? -eq 1 ]; }
    done
    touch "$x/.done"
  fi
  case "$name" in androidx.test*|*espresso*) continue ;; esac   # test-only AARs carry no app resources
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

gen=$OUT/generated-sources/r
rm -rf $gen $OUT/r-raw; mkdir -p $gen $OUT/r-raw
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I $FW -J $OUT/r-raw -F $OUT/resources.ap_
# this aapt writes one R.java, whatever its package: copy it into each package that reads R
for p in com.rd.reson8 ${packages//:/ }; do
  d=$gen/${p//.//}; mkdir -p "$d"
  sed "s/^package .*;/package $p;/" $OUT/r-raw/R.java > "$d/R.java"
done
for p in $R2_PACKAGES; do
  d=$gen/${p//.//}
  sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done

# native stand-ins: one library, installed under each name the Java code loads
if [ -d stubs/native ] && [ -z "${NO_NATIVE:-}" ]; then
  jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p $OUT/native
  gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" stubs/native/*.c -o $OUT/native/librdstub.so
  while read -r lib; do
    [ -n "$lib" ] && cp $OUT/native/librdstub.so "$OUT/native/lib$lib.so"
  done < stubs/native/libraries.txt
fi
