#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml).
#  1. unpacks every AAR that maven-dependency-plugin copied into target/aar-files/{main,test}
#     into target/aar/<groupId.artifactId>/
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. runs Debian's aapt (v1) over the app's res + every AAR's res:
#       -> target/generated-sources/r/**/R.java for the app package and for each library
#          package whose classes read their own R (R$styleable, R$attr, ...)
#       -> target/resources.ap_ (binary resources + manifest) for Robolectric
# Usage: android-prepare.sh <project.basedir> <project.build.directory> <framework-res.apk>
set -euo pipefail

BASE=$1
OUT=$2
FRAMEWORK=$3
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"

# extract zip $1 into folder $2: unzip if installed (fast), else the JDK's jar tool
x() {
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

AARS="$OUT/aar"
GEN="$OUT/generated-sources/r"
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes"

# --- 1 + 2: unpack AARs, extract their jars ----------------------------------------------
unpack() { # $1 = folder of .aar files, $2 = class output folder
  local f d j
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$AARS/$(basename "$f" .aar)"
    x "$f" "$d"
    mkdir -p "$d/classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then x "$j" "$d/classes"; fi
    done
    rm -f "$d/classes/META-INF/MANIFEST.MF"
    cp -R "$d/classes/." "$2/"
  done
}
unpack "$OUT/aar-files/main" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/test-classes"

# --- 3: aapt ---------------------------------------------------------------------------
RES_ARGS=()
EXTRA=()
for d in "$AARS"/*/; do
  d=${d%/}
  # test-only AARs carry no resources we want in the app
  [ -f "$OUT/aar-files/main/$(basename "$d").aar" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # an R class is needed only for a library package whose own classes reference it
  if [ -n "$pkg" ] && grep -rqF "${pkg//.//}/R\$" "$d/classes" 2>/dev/null; then
    EXTRA+=("$pkg")
  fi
done
# the app's own com.valteza.* layers read com.valteza.R (MediaView, DownloadItem): same resources
EXTRA+=("com.valteza")
EXTRA_PACKAGES=$(IFS=:; echo "${EXTRA[*]}")
echo "android-prepare: R for app + ${EXTRA_PACKAGES//:/ }"

MANIFEST="$BASE/src/main/AndroidManifest.xml"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

aapt package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  --extra-packages "$EXTRA_PACKAGES" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
