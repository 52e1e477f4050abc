#!/usr/bin/env bash
# javac step (called by pom.xml): "main" compiles src/main/java, stubs/ and the generated R classes
# into target/classes, leaving out every file named in build/not-compiling.txt (javac is given no
# source path, so it never sees them); "test" compiles src/test/java into target/test-classes.
# $2 is Maven's class path; the AARs' classes (target/aar-classes) are added to it.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=$1
cp="$2:target/aar-classes"
list=target/sources-$mode.txt
if [ "$mode" = main ]; then
  out=target/classes
  dirs=(src/main/java); [ -d stubs ] && dirs+=(stubs)
  find "${dirs[@]}" -name '*.java' | sort | grep -vxF -f <(grep -v '^#' build/not-compiling.txt) > $list
  find target/generated-sources/r -name '*.java' >> $list
else
  out=target/test-classes
  [ -d src/test/java ] && find src/test/java -name '*.java' > $list
  cp="target/classes:$cp"
fi
mkdir -p $out
[ -s $list ] || exit 0
javac -J-Xmx4g -encoding UTF-8 -source 8 -target 8 -nowarn -Xlint:none -Xlint:-options -proc:none \
  -implicit:none -sourcepath "" -Xmaxerrs 100000 -cp "$cp" -d $out @$list
