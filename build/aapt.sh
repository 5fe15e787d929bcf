#!/bin/bash
# Resource step of the Maven build (generate-sources), run from the project root: unpacks the AARs
# that maven-dependency-plugin copied to target/deps (classes to target/classes, androidx.test ones to
# target/test-classes), links the app's res and the libraries' res with Debian's aapt (v1), and writes
# the R classes, the resource package, the merged assets and Robolectric's test config.
# Usage: build/aapt.sh <app package> <echarts version>
set -e
pkg=$1; t=target; gen=$t/generated-sources/r
rm -rf $t/aar $t/res $t/assets $gen
mkdir -p $t/aar $t/res $t/assets/charts $gen $t/classes $t/test-classes/com/android/tools
libs=""
for f in $t/deps/*.aar; do
    n=$(basename "$f" .aar); d=$t/aar/$n
    unzip -qo "$f" -d $d
    case $n in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    [ -d $d/res ] || continue
    # aapt v1 reads no aapt2 syntax: rewrite <id name=/>, android: attrs with a format, forward @id refs
    cp -r $d/res $t/res/$n
    find $t/res/$n -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find $t/res/$n -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    libs="$libs$(wc -l < $d/R.txt) $n"$'\n'
done
# the app's res first, then each library before those it depends on (largest R.txt first)
S="-S src/main/res"
for n in $(echo -n "$libs" | sort -rn | cut -d' ' -f2); do S="$S -S $t/res/$n"; done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
unzip -p $t/deps/echarts.jar META-INF/resources/webjars/echarts/$2/dist/echarts.min.js > $t/assets/charts/echarts.min.js
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $S -A $t/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $gen --output-text-symbols $t \
    --extra-packages com.quavitra.commonlib -F $t/app.ap_
# an R per library package holding only the symbols of its own R.txt, valued as in the app's R.txt
for d in $t/aar/*; do
    p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
    [ -s $d/R.txt ] && [ "$p" != "$pkg" ] || continue
    mkdir -p $gen/${p//.//}
    awk -v p=$p 'FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
        ($2 " " $3) in val { b[$2] = b[$2] "        public static " $1 " " $3 " = " val[$2 " " $3] ";\n" }
        END { print "package " p ";\n\npublic final class R {"
              for (k in b) printf "    public static final class %s {\n%s    }\n", k, b[k]
              print "}" }' $t/R.txt $d/R.txt > $gen/${p//.//}/R.java
done
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=$pkg
END
