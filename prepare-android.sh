#!/bin/sh
# Build step (run by Maven before compiling): puts each unpacked AAR's classes on the class path and
# links the app's and the libraries' resources with Debian's aapt into the R classes and the
# resource APK that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -e
T=target; A=$T/aar; R=$T/generated-sources/r
mkdir -p $T/classes $R
res="-S src/main/res"; pkgs=""
for f in $A/*.aar; do
  d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d
  # aapt 1 knows neither <id> tags, a format on android: attributes nor ids used before they are declared
  [ -f $d/res/values/values.xml ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' $d/res/values/values.xml
  [ -d $d/res/layout ] && sed -i 's/"@id\//"@+id\//g' $d/res/layout*/*.xml
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_ --extra-packages "${pkgs#:}"
# utilcode's string table is src/main/java/com/blankj/utilcode/R$string.java: drop the generated one
awk '/public static final class string/{s=1} s&&/^    }/{s=0;next} !s' $R/com/blankj/utilcode/R.java > $R/u && mv $R/u $R/com/blankj/utilcode/R.java
