#!/usr/bin/env bash
# Compiles src/main/AndroidManifest.xml and src/main/res, with the res of every unpacked AAR, into
# target/resources.ap_ and generates the R classes of the app, of its own packages that use R and
# of each library package (library classes read their own R). Also writes the test_config.properties
# through which Robolectric's binary resource mode finds the manifest, the resources and the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
AARS=target/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN="mp3.cutter.ringtone.maker.trimmer.cutter:editorkit.audioeditor:editorkit.audioeditor.export:editorkit.audioeditor.record:editorkit.audioeditor.ui:editorkit.videoeditor:unnamed:com.cyrimex.fileaccesstone"
rm -rf $T/generated-sources/r $T/libres
mkdir -p $T/generated-sources/r $T/libres $T/test-classes/com/android/tools
mkdir -p src/main/assets

# Unpack each AAR that the build copied (maven-dependency-plugin, initialize phase).
for f in $AARS/files/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  if [ ! -f "$d/classes.jar" ]; then
    tmp=$(mktemp -d "$AARS/.unpack.XXXXXX")
    unzip -q -o "$f" -d "$tmp"
    [ -f "$tmp/classes.jar" ] || (cd "$tmp" && jar --create --file classes.jar --no-manifest -C . AndroidManifest.xml)
    # A library outside androidx that still names android.support classes gets them under androidx
    # names through the Jetifier, as Android's build does.
    if ! grep -q 'package="androidx\.' "$tmp/AndroidManifest.xml" && unzip -p "$tmp/classes.jar" '*.class' | grep -a 'android/support/v[0-9]*/' > /dev/null; then
      java -cp "$(ls $AARS/jetifier/*.jar | tr '\n' ':')" scripts/Jetify.java "$tmp/classes.jar" "$tmp/jetified.jar"
      mv "$tmp/jetified.jar" "$tmp/classes.jar"
    fi
    rm -rf "$d"; mv "$tmp" "$d"
  fi
done

packages="$OWN"
args=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$d/res" ] || continue
  name=$(basename "$d")
  # aapt v1 can't read some newer library XML: copy the library's res, leaving out those files.
  cp -r "$d/res" "$T/libres/$name"
  python3 scripts/filter-res.py "$T/libres/$name"
  args+=(-S "$T/libres/$name")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$packages"

# Keep the R fields of styleable entries that filter-res.py left out, pointing at the styleable's
# own attribute of that name where it has one (e.g. ColorStateListItem_android_lStar -> _lStar).
sort -u $T/libres/dropped-styleables.txt | while read -r s a; do
  find $T/generated-sources/r -name R.java | while read -r r; do
    grep -q "int ${s}_${a} *=" "$r" && sed -i "s/\(public static final int ${s}_${a} *= *[0-9]*;\)/\1\n        public static final int ${s}_android_${a} = ${s}_${a};/" "$r"
  done
done

base=$(pwd)
echo "aar.classpath=$(ls "$base"/$AARS/*/classes.jar | grep -v '/test\.' | tr '\n' ':')" > $T/aar-classpath.properties
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$(realpath $T/resources.ap_)
android_custom_package=mp3.cutter.ringtone.maker.trimmer
PROPS
