#!/usr/bin/env bash
# Android resource step (shared/BUILD.md): unzips the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, makes their res/ readable by Debian's aapt (Android 10),
# and has aapt make R (the project's and the AARs') and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
unpack="$target/aar-unpacked"
mkdir -p "$unpack" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=()
for dir in aars test-aars; do
  [ -d "$target/$dir" ] || continue
  classes="$target/classes"
  [ "$dir" = test-aars ] && classes="$target/test-classes"
  for aar in "$target/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$unpack/$name"
    if [ ! -e "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
      rm -rf "$out"
      mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
      if [ -d "$out/res" ]; then
        # 1. framework 29 lacks android:lStar; 2. android: attrs take no format, once per styleable;
        # 3. <id name> becomes <item type="id">; 4. layouts' forward references to ids.
        find "$out/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -0pi -e '
          s{[ \t]*<attr name="android:lStar"\s*/>\n?}{}g;
          s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
          s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
          s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
          s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b = $1; my %seen;
            $b =~ s{([ \t]*<attr name="(android:[^"]+)"\s*/>\n?)}{ $seen{$2}++ ? "" : $1 }ge; $b }gse;'
        find "$out/res" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
      fi
      touch "$out/.done"
    fi
    [ -f "$out/classes.jar" ] && (cd "$classes" && unzip -q -o "$out/classes.jar")
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      res_dirs+=(-S "$out/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

# target/resources.ap_ serves the tests only: they see the example host's assets (example/assets)
# beside the SDK's own.
assets="$base/src/main/assets"
if [ -d "$base/example/assets" ]; then
  rm -rf "$target/test-assets"
  mkdir -p "$target/test-assets"
  cp -r "$assets/." "$base/example/assets/." "$target/test-assets/"
  assets="$target/test-assets"
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" -A "$assets" \
  --auto-add-overlay -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

# Fix 1 dropped android:lStar (framework 29 lacks it), but androidx.core reads
# R.styleable.ColorStateListItem_android_lStar: it stands for the library's own lStar attribute.
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 -r perl -0pi -e \
  's/^(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);/$&\n$1public static final int ColorStateListItem_android_lStar = $2;/m unless /ColorStateListItem_android_lStar\s*=/'

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=org.elvatro.mss.msau.sdk.android
PROPS
