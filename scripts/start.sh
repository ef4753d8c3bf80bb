#!/usr/bin/env bash
# Starts the app in Robolectric as Android would (StartApp), with the wallpaper feed's stand-in
# served from stubs/wallpapers on the port that R.string.wallpaper_feed_url names.
set -eu
cd "$(dirname "$0")/.."
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/wallpapers >/dev/null 2>&1 &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
