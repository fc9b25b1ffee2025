#!/usr/bin/env bash
# Unpacks AARs (classes into target/classes or target/test-classes) and the ViewPagerIndicator apklib, then runs aapt.
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/apklib/viewpagerindicator
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -q -o $f -d $T/aar/$n; done
# Only the circle indicator is used; the rest of the apklib doesn't build against SDK 35
rm -rf $T/apklib/viewpagerindicator; unzip -q -o $T/aar-files/com.viewpagerindicator.library-*.apklib 'res/*' 'src/com/viewpagerindicator/CirclePageIndicator.java' 'src/com/viewpagerindicator/PageIndicator.java' -d $T/apklib/viewpagerindicator
for n in $(ls $T/aar); do
  case $n in androidx.test.*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  [ -f $T/aar/$n/classes.jar ] && unzip -q -o $T/aar/$n/classes.jar -d $dest -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
done
S=""; P="net.nortavio.simapp:net.nortavio.afvalalert:com.viewpagerindicator"
for d in $T/aar/*/; do [ -d $d/res ] || continue; S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/apklib/viewpagerindicator/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $P
