#!/usr/bin/env bash
# Links the app's res with every AAR's res (Debian's aapt against API 29's framework-res.apk),
# writes R for the app and each library package, puts the AARs' classes on the class paths and writes
# Robolectric's test_config.properties. Run by Maven in generate-sources, after the AARs are copied to target/aar-files.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/libres
args=() pkgs=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)/
  [[ -d $d ]] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
  name=$(basename "$d")
  # androidx.test:monitor comes with Robolectric: test class path only.
  if [[ $name == monitor-* ]]; then out=$T/test-classes; else out=$T/classes; fi
  # the marker lives beside the classes, so a removed class folder is filled again
  if [[ ! -f $out/.aar-$name ]]; then
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [[ -f $j ]] && unzip -qo "$j" -x 'META-INF/*' -d "$out" 2>/dev/null || true
    done
    touch "$out/.aar-$name"
  fi
  stamp=$T/libres/$name.done
  if [[ ! -f $stamp ]]; then
    if [[ -d $d/res ]]; then
      rm -rf $T/libres/$name && mkdir -p $T/libres/$name && cp -r "$d"res $T/libres/$name/
      for v in $T/libres/$name/res/values/values.xml; do
        [[ -f $v ]] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\s*\/>/d' "$v"
      done
    fi
    touch "$stamp"
  fi
  [[ $name == monitor-* ]] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [[ -n $pkg ]] && pkgs+=("$pkg")
  [[ -d $T/libres/$name/res ]] && args+=(-S "$T/libres/$name/res")
done
# SmartRefreshLayout's classes were built against the old support library.
python3 tools/jetify.py $T/classes/com/scwang
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
# core's classes read ColorStateListItem_android_lStar, which API 29 lacks.
core=$T/generated-sources/r/androidx/core/R.java
if [[ -f $core ]] && ! grep -q ColorStateListItem_android_lStar $core; then
  v=$(sed -n 's/.*int ColorStateListItem_lStar=\([0-9]*\);.*/\1/p' $core)
  sed -i "s/\(public static final int ColorStateListItem_lStar=$v;\)/\1 public static final int ColorStateListItem_android_lStar=$v;/" $core
fi
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.selvirix.normal
PROPS
