#!/bin/sh
# Run by Maven in generate-sources (see pom.xml): copies src/main/java into $1/main-src, the folder both
# kotlinc and javac compile, less each path that src/build/excluded.txt keeps out of the build (README says why).
set -eu
rm -rf "$1/main-src" && mkdir -p "$1" && cp -r src/main/java "$1/main-src"
sed -e 's/#.*//' src/build/excluded.txt | while read -r p; do
  [ -z "$p" ] || rm -rf "$1/main-src/"$p
done
