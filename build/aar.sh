#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path, so this unpacks the
# AARs that maven-dependency-plugin copied, puts their classes where the compilers and tests read them,
# links the app's res with theirs through Debian's aapt (R classes and the .ap_ Robolectric loads) and
# writes Robolectric's test_config.properties.
set -euo pipefail
aars=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar) dir="$target/aarx/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        dest=$target/classes
        case $name in monitor-*|espresso-*) dest=$target/test-classes ;; esac
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$dir/classes"
            case $name in refresh-*) java -cp "$aars/tools/*" "$(dirname "$0")/Remap.java" "$dir/classes" ;; esac
            cp -r "$dir/classes/." "$dest/"
        fi
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"; done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads none of these newer idioms: <id name/>, a format on a redeclared android: attr,
            # and @id/ references ahead of the @+id/ that declares them.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
            find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -I "$fw" -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.old.friend.app
PROPS
