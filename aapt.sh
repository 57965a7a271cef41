#!/usr/bin/env bash
# Gradle-less Android resource step (Debian's aapt) for `mvn test` + Robolectric binary resources.
# Run by exec-maven-plugin in generate-sources, right after maven-dependency-plugin copied every
# AAR dependency (all scopes, transitive) into target/aar/. It
#  1. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes (javac + test classpath),
#  2. aapt-compiles src/main/res + every AAR's res/ into target/app-res.apk and writes R.java for
#     the app package and (--extra-packages) every AAR package into target/generated-sources/r,
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); T=$BASE/target
MANIFEST=$BASE/src/main/AndroidManifest.xml
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt.sh: needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
APP_PKG=$(pkg_of "$MANIFEST")

rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")      # aapt: first -S wins, so app resources override library ones
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$d"; unz "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unz "$j" "$T/classes"; fi
  done
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # AARs are built for aapt2; aapt 1 rejects the <id name="..."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      's#<id (name="[^"]*")#<item type="id" \1#g; s#</id>#</item>#g' {} +
    res+=(-S "$d/res")
  fi
done
rm -rf "$T/aar" "$T/classes/META-INF/MANIFEST.MF"   # target/aar is re-copied each build: no stale AARs
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" -F "$T/app-res.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app-res.apk
android_custom_package=$APP_PKG
PROPS
