#!/bin/bash
# Quick Kotlin check of the whole tree (no Maven): prints kotlinc's errors, optionally only
# those of paths matching $1 (a grep -E pattern). Needs one `mvn compile` run first (class paths).
cd "$(dirname "$0")/.."; T=target; out=$(mktemp -d)
bash build/resources.sh $PWD/$T 30 $out/r $out/res.ap_ 2>&1 | grep -v '^Warning' | head -40
{ find src/main/java stubs/lib -name '*.kt' -o -name '*.java' | grep -vE 'zentavik/R(\.[0-9])?\.java|transformerstip/R\.java'
  find $out/r -name '*.java'; } > $out/src.txt
java -Xmx2g -XX:+UseSerialGC -cp "$(cat $T/kotlinc-classpath.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -Xskip-metadata-version-check -nowarn \
  -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$HOME/.m2/repository/org/jetbrains/kotlin/kotlin-android-extensions/1.7.22/kotlin-android-extensions-1.7.22.jar \
  -P plugin:org.jetbrains.kotlin.android:package=cn.com.zentavik \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:features=views \
  -P plugin:org.jetbrains.kotlin.android:defaultCacheImplementation=hashMap \
  -cp "$(cat $T/compile-classpath.txt)" -d $out/classes @$out/src.txt 2>&1 | grep -E "${1:-.}" 
rm -rf $out
