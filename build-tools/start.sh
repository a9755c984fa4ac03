#!/bin/bash
# Starts the app in its host here, Robolectric: the Application from the manifest, then the launcher
# activity. Prints the screen's visible texts and saves a PNG of it (target/start.png).
set -euo pipefail
cd "$(dirname "$0")/.."
missing=()
for f in com/selbetia/posmobile/PosMobileApp.java com/selbetia/posmobile/ui/flow/login/LoginNavHostActivity.java \
         com/selbetia/posmobile/ui/MobileActivity.java; do
  [ -f "parking/$f" ] && missing+=("$f")
done
if [ ${#missing[@]} -gt 0 ]; then
  echo "The start classes still parked:"; printf '  parking/%s\n' "${missing[@]}"; exit 1
fi
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
