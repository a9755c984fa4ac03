#!/usr/bin/env python3
"""Writes an R class for each library package (each exploded AAR with a non-empty R.txt) that holds
only the names its R.txt lists, with the values aapt gave them in the app's R.java.
Usage: library_r.py APP_R_JAVA GEN_DIR AARS_DIR"""
import os, re, sys

app_r, gen, aars = sys.argv[1:4]
values = {}  # (type, name) -> (java type, initialiser)
text = open(app_r).read()
for block in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
    for m in re.finditer(r'public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]*);', block.group(2)):
        values[(block.group(1), m.group(2))] = (m.group(1), ' '.join(m.group(3).split()))

wanted = {}  # package -> {type: set(names)}
for d in sorted(os.listdir(aars)):
    rtxt, manifest = os.path.join(aars, d, 'R.txt'), os.path.join(aars, d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) and os.path.isfile(manifest)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read())
    if not pkg:
        continue
    names = wanted.setdefault(pkg.group(1), {})
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3:
            names.setdefault(parts[1], set()).add(parts[2])

app_pkg = os.path.relpath(os.path.dirname(app_r), gen).replace(os.sep, '.')
for pkg, types in wanted.items():
    if pkg == app_pkg:
        continue
    out = [f'package {pkg};', '', 'public final class R {']
    for kind in sorted(types):
        out.append(f'  public static final class {kind} {{')
        for name in sorted(types[kind]):
            if (kind, name) in values:
                t, v = values[(kind, name)]
                out.append(f'    public static final {t} {name} = {v};')
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out) + '\n')
print(f'library R: {len(wanted)} packages')
