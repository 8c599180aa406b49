#!/usr/bin/env bash
# 1) explode the AARs that maven-dependency-plugin copied to target/aar/{main,test}
# 2) extract their classes.jar (+ libs/*.jar) into target/aar-classes (main; copied to target/classes after
#    kotlinc) / target/test-classes (test)
# 3) aapt: R.java (final ids) for the app + every library package, and target/resources.apk
# usage: aapt.sh <target-dir> <framework-res.apk>
set -euo pipefail
TARGET=$1; FRAMEWORK=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
APP_PKG=com.minetra.dailypunch
# packages without an AAR of their own whose R the app code (and stubs/) uses
EXTRA_APP_PKGS="com.jalbedor.lib com.jalbedor.dailypunch.mj com.bigkoo.pickerview"

explode() {   # $1 = aar dir, $2 = class output dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
  done
  return 0
}
explode "$TARGET/aar/main" "$TARGET/aar-classes"
explode "$TARGET/aar/test" "$TARGET/test-classes"

args=(package -f -m --auto-add-overlay
      -M "$BASE/src/main/AndroidManifest.xml"
      -I "$FRAMEWORK"
      -J "$TARGET/generated-sources/r"
      -F "$TARGET/resources.apk"
      -S "$BASE/src/main/res" -S "$BASE/stubs/res")
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
pkgs=($EXTRA_APP_PKGS)
# -S order = precedence: app res first, then library res. androidx.* AARs (pulled in by utilcode)
# contribute classes and an R class (--extra-packages) but no res: aapt v1 rejects their attrs as
# "already defined with incompatible format" next to the support-library copies (same names).
for d in "$TARGET"/aar/main/*/; do
  case "$d" in
    */androidx.*) ;;
    *) [ -d "$d/res" ] && args+=(-S "$d/res") ;;
  esac
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$TARGET/generated-sources/r"
echo "aapt ${args[*]} --extra-packages $extra"
aapt "${args[@]}" --extra-packages "$extra"
