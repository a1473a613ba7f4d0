#!/usr/bin/env bash
# Stand-in for the Android Gradle plugin, run by Maven at generate-sources (cwd = project dir):
# 0. stages src/main/java into target/src, less the files listed in not-compiled.txt;
# 1. unzips every AAR that Maven resolved (target/aars.txt, written by dependency:build-classpath)
#    and puts its classes.jar (and libs/*.jar) into target/classes, so javac, kotlinc and surefire see them
#    (keep META-INF: kotlinc finds top-level functions of Kotlin AARs through *.kotlin_module);
# 2. rewrites the few AAR resource forms that aapt v1 rejects (AGP's resource merger did this for aapt v1);
# 3. runs aapt: R.java for the app and for every AAR package that has resources, and the
#    resource package that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
rm -rf target/src; mkdir -p target/src; cp -r src/main/java/. target/src/
sed -n 's#^src/main/java/##p' not-compiled.txt | (cd target/src && xargs -r rm -f)
T=target A=target/aars FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$A" "$T/generated-sources/r"; mkdir -p "$A" "$T/classes" "$T/generated-sources/r" "$T/android"
S=() PKGS=()
IFS=: read -ra AARS < "$T/aars.txt" || true
for aar in "${AARS[@]}"; do
  d="$A/$(basename "$aar" .aar)"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x META-INF/MANIFEST.MF 2>/dev/null || true; fi; done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# aapt v1 wants <item type="id">, no format= on android: attrs in styleables, and @+id for ids defined later in a file
find "$A" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr\s+format="[^"]*"\s+name="android:#<attr name="android:#g' {} +
find "$A" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${S[@]}" --extra-packages "$(IFS=:; echo "com.mirovel.android.core3:${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
