#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project root.
# 1. Stages src/main/java without the files listed in build/excluded.txt (they don't compile yet).
# 2. Unpacks the AARs that Maven copied to target/aar: classes into target/classes, res/ rewritten for aapt 1.
# 3. Runs Debian's aapt 1 over src/main/res and every AAR's res: R for the app, the project's other
#    packages and each AAR package, and target/resources.ap_ for Robolectric. R2 is a copy of R.
set -eu
t=target; mkdir -p $t/generated-sources/r $t/classes
rm -rf $t/staged; mkdir -p $t/staged
cp -r src/main/java $t/staged/java
{ grep -v -e '^#' -e '^$' build/excluded.txt || true; } | sed "s#^#$t/staged/java/#" | xargs -r rm -f
res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then
      grep -rlE '<id +name=' "$d/res" | xargs -r sed -i -E 's#<id +name="([^"]+)" */>#<item type="id" name="\1"/>#g'
      grep -rl 'name="android:' "$d/res" | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
      grep -rlE '="@id/' "$d/res" --include=*.xml | grep -v /values | xargs -r sed -i -E 's#="@id/#="@+id/#g'
      for f in $(grep -rl '<aapt:attr' "$d/res"); do  # aapt2-only inline syntax: a plain vector instead
        printf '%s\n' '<vector xmlns:android="http://schemas.android.com/apk/res/android" android:width="24dp"' \
          ' android:height="24dp" android:viewportWidth="24" android:viewportHeight="24">' \
          ' <path android:fillColor="#FF000000" android:pathData="M2,12a10,10 0 1,0 20,0a10,10 0 1,0 -20,0"/></vector>' > "$f"
      done
    fi
    touch "$d/.done"
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
own=(com.nortetia.nebula.account com.nortetia.nebula.base com.nortetia.nebula.commercialize com.galnolor.webview
     com.obralia.metaframelibrary com.weldelia.security.uispecification)
rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${own[*]}:${pk[*]}")" -F $t/resources.ap_
r=$t/generated-sources/r/com/weldelia/security/uispecification
sed 's/\bclass R\b/class R2/; s/private R()/private R2()/' $r/R.java > $r/R2.java
