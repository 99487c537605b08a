#!/usr/bin/env bash
# Android resource + AAR step for a plain Maven build (no Gradle, no Android SDK).
#
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
#   compile+runtime AARs -> target/aar/main   and   all AARs (test scope too) -> target/aar/test.
# It
#   1. explodes every AAR and unzips its classes.jar (+ libs/*.jar) into target/classes
#      (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor);
#   2. `aapt2 compile`s each AAR's res dir and the app's res dir (Debian package `aapt`);
#   3. `aapt2 link`s them (libraries as overlays in classpath order, the app's last = highest
#      priority) into target/resources.ap_ + R.java for the app and every library package;
#   4. writes com/android/tools/test_config.properties (read by Robolectric) into test-classes.
set -euo pipefail

BASEDIR=$(cd "${1:?usage: android-res.sh <basedir>}" && pwd)
T="${2:-${BUILD_DIR:-$BASEDIR/target}}"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
GEN="$T/generated-sources/aapt-r"
AP="$T/resources.ap_"
EXP="$T/aar-exploded"
FLAT="$T/aapt2-flat"
CFG_DIR="$T/test-classes/com/android/tools"
# Framework resources to link against: $FRAMEWORK_RES if set, else Debian's (API 29).
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# --- up to date? (nothing under the inputs is newer than the last run's stamp) ----------
STAMP="$T/android-res.stamp"
if [ -f "$STAMP" ] && [ -f "$AP" ] && [ -f "$CFG_DIR/test_config.properties" ] && [ -d "$GEN" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "$BASEDIR/pom.xml" "${BASH_SOURCE[0]}" "$T/aar" \
                $( [ -d "$ASSETS" ] && echo "$ASSETS") -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "[android-res] up to date"
  exit 0
fi
rm -f "$STAMP"

# --- 0. tools (apt packages `aapt` -> /usr/bin/aapt2, `android-framework-res`) ------
missing=()
command -v aapt2 >/dev/null 2>&1 || missing+=(aapt)
command -v unzip >/dev/null 2>&1 || missing+=(unzip)
[ -f "$FRAMEWORK_RES" ] || missing+=(android-framework-res)
if [ ${#missing[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "[android-res] installing ${missing[*]}"
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q "${missing[@]}" >/dev/null 2>&1 \
      || { apt-get update -q >/dev/null && apt-get install -y -q "${missing[@]}" >/dev/null; }
  else
    echo "[android-res] missing: ${missing[*]} -- run: sudo apt-get install -y ${missing[*]}" >&2
    exit 1
  fi
fi

# --- 1. explode AARs, compile their res ----------------------------------------------
rm -rf "$EXP" "$GEN" "$FLAT"
mkdir -p "$EXP" "$GEN" "$FLAT" "$T/classes" "$T/test-classes" "$CFG_DIR"

overlays=()
pkgs=()
unzip_classes() { # <jar> <dir>; exit 11 = "nothing matched" (only the excluded MANIFEST.MF)
  unzip -q -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
}
explode() { # <aar> <classes-out-dir> <use-res: yes|no>
  local aar=$1 out=$2 use_res=$3 name d pkg j
  name=$(basename "$aar" .aar)
  d="$EXP/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip_classes "$d/classes.jar" "$out"
  for j in "$d"/libs/*.jar; do unzip_classes "$j" "$out"; done
  [ "$use_res" = yes ] || return 0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$FLAT/$name.zip"
    overlays+=(-R "$FLAT/$name.zip")
  fi
  # library code refers to <its package>.R: generate that R if the library has resources
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  return 0
}

shopt -s nullglob
declare -A main_aars=()
for aar in "$T"/aar/main/*.aar; do
  main_aars[$(basename "$aar")]=1
  explode "$aar" "$T/classes" yes
done
for aar in "$T"/aar/test/*.aar; do
  [ -n "${main_aars[$(basename "$aar")]:-}" ] && continue
  explode "$aar" "$T/test-classes" no
done

# --- 2. compile the app's res, link everything -------------------------------------
aapt2 compile --dir "$RES" -o "$FLAT/app.zip"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
pkgs+=(com.galrera.framework)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

# -R = overlay: the last one given wins, so the app's res come last.
# --warn-manifest-validation: aapt2 10 does not know manifest elements newer than API 29 (e.g. <queries>,
#   API 30) and would stop with "unexpected element <queries> found in <manifest>"; warn instead.
aapt2 link -o "$AP" --manifest "$MANIFEST" -I "$FRAMEWORK_RES" --auto-add-overlay --warn-manifest-validation \
  "${overlays[@]}" -R "$FLAT/app.zip" "${asset_args[@]}" \
  --java "$GEN" ${extra:+--extra-packages "$extra"}

# --- 3. Robolectric "build system API" properties --------------------------------
cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$app_pkg
PROPS
touch "$STAMP"
echo "[android-res] aapt2 linked against $FRAMEWORK_RES; $(( ${#overlays[@]} / 2 )) library res dirs; R for $app_pkg + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages"
