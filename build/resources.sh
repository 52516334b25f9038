#!/bin/bash
# Unpacks the AAR dependencies and links the resources with Debian's aapt:
# target/aar/<aar>/ (res, manifest), their classes into target/classes (test AARs into
# target/test-aar-classes), R.java into target/generated-sources/r, target/resources.ap_.
set -e
T="$1"; SDK="$2"; RDIR="${3:-$T/generated-sources/r}"; APK="${4:-$T/resources.ap_}"
cd "$(dirname "$0")/.."
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$RDIR"
unpack() { # aar, classes dir
  local d="$T/aar/$(basename "$1" .aar)"
  [ -d "$d" ] && return 0
  mkdir -p "$d"; (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  find "$2/META-INF" -type f ! -name "*.kotlin_module" -delete 2>/dev/null || true
  if [ -d "$d/res" ]; then   # idioms that aapt v1 rejects
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
}
for a in "$T"/aars/*.aar; do unpack "$(realpath "$a")" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] || unpack "$(realpath "$a")" "$T/test-aar-classes"
done
S=(-S src/main/res); P=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  case "$d" in *-28.0.0) continue;; esac   # support 28 AARs (for SmartRefreshLayout and the JiaoZi player): classes only
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version "$SDK" \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets "${S[@]}" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -J "$RDIR" -F "$APK"
