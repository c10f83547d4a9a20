set -e
npm ci
m=../src/main
t=target/test-classes
mkdir -p target/$t/com/android/tools
cd target
echo "<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar org.robolectric android-all 14-robolectric-10818077 jar junit junit 4.13.2 jar)</dependencies></project>" > pom.xml
mvn dependency:copy-dependencies -DoutputDirectory=lib
for f in lib/*.aar; do
    unzip -qo $f -d $f.d
    unzip -qo $f.d/classes.jar -d $t
done
sed -i 's/<id /<item type="id" /' lib/*/res/values/values.xml
c=../node_modules/@capacitor/android/capacitor/src/main
aapt package -f -m -M $m/AndroidManifest.xml -I lib/android-all-*.jar $(printf -- '-S %s ' $m/res $c/res lib/*/res) -A $m/assets -A $c/assets --auto-add-overlay -J . -F app.apk --custom-package com.getcapacitor.android --extra-packages $(grep -hoP '(?<=package=")[^"]*' lib/*/AndroidManifest.xml | paste -sd:)
javac -d $t -cp "lib/*:$t" $(find ../src $c/java . -name '*.java')
printf "android_resource_apk=app.apk\nandroid_merged_manifest=$m/AndroidManifest.xml" > $t/com/android/tools/test_config.properties
mvn surefire:test
