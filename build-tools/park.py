#!/usr/bin/env python3
"""Parking: first-commit sources that do not compile yet wait in parking/ (under their package path),
outside the source roots. Run from the project root after `mvn -q generate-sources` (R and AAR classes).

  park.py settle            compile src/main/java + stubs; park every file that fails; repeat until clean
  park.py unpark [PATH...]  move parked files (all, or those under the given parking/ paths) back, then settle
  park.py check PATH...     compile just these files against the last settled output; print their errors
                            (for parked files, their first error is kept as the reason README lists)
  park.py list              the parked files by package, with each file's first error (for README)
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.getcwd()
SRC, STUBS, PARK = 'src/main/java', 'stubs', 'parking'
GEN = 'target/generated-sources/aapt'
OUT = 'target/park'
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '2.0.21'


def classpath():
    cp_file = 'target/cp.txt'
    if not os.path.exists(cp_file) or os.path.getmtime(cp_file) < os.path.getmtime('pom.xml'):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-DincludeScope=compile',
                        f'-Dmdep.outputFile={cp_file}'], check=True)
    return ':'.join([j for j in open(cp_file).read().strip().split(':') if not j.endswith('.aar')] + ['target/classes'])


def compiler_cp():
    jars = [f'org/jetbrains/kotlin/kotlin-compiler-embeddable/{KOTLIN}/*.jar', f'org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar',
            f'org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}/*.jar', 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar',
            f'org/jetbrains/kotlin/kotlin-daemon-embeddable/{KOTLIN}/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
            'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar', 'org/jetbrains/annotations/13.0/*.jar']
    return ':'.join(sorted(glob.glob(f'{M2}/{j}'))[0] for j in jars)


def sources(ext, roots=(SRC, STUBS, GEN)):
    return sorted(p for r in roots if os.path.isdir(r) for p in glob.glob(f'{r}/**/*{ext}', recursive=True))


def kotlinc(files, cp, out, java_roots):
    args = ['java', '-Xmx4g', '-cp', compiler_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-no-stdlib',
            '-no-reflect', '-jvm-target', '17', '-cp', cp, '-d', out,
            f'-Xplugin={M2}/org/jetbrains/kotlin/kotlin-parcelize-compiler/{KOTLIN}/kotlin-parcelize-compiler-{KOTLIN}.jar']
    listing = f'{out}.args'
    open(listing, 'w').write('\n'.join(files + java_roots))
    r = subprocess.run(args + [f'@{listing}'], capture_output=True, text=True)
    return errors(r.stdout + r.stderr, r'^(?:e: (?:file://)?)?(\S+\.kt):(\d+):\d+:? (?:error: )?(.*)$')


def javac(files, cp, out):
    listing = f'{out}.args'
    open(listing, 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                        '-encoding', 'UTF-8', '--release', '17', '-cp', cp, '-d', out, f'@{listing}'],
                       capture_output=True, text=True)
    return errors(r.stdout + r.stderr, r'^(\S+\.java):(\d+): error: (.*)$')


def errors(text, pattern):
    found, lines = {}, text.splitlines()
    for i, line in enumerate(lines):
        m = re.match(pattern, line)
        if m:
            why = m.group(3)
            symbol = next((l.split(':', 1)[1].strip() for l in lines[i + 1:i + 4] if l.strip().startswith('symbol:')), None)
            found.setdefault(os.path.relpath(os.path.abspath(m.group(1)), ROOT), f'{m.group(2)}: ' + (symbol or why))
    crash = re.search(r'While analysing (\S+\.kt):(\d+):\d+: (.*)', text)
    if not found and crash:  # the Kotlin compiler itself fails on a broken file: that file fails
        found[os.path.relpath(os.path.abspath(crash.group(1)), ROOT)] = f'{crash.group(2)}: {crash.group(3)}'
    if not found and re.search(r'^(error|exception):', text, re.M | re.I):
        sys.exit('compiler failed:\n' + text[-3000:])
    return found


def move(path, src_root, dst_root):
    dst = os.path.join(dst_root, os.path.relpath(path, src_root))
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    shutil.move(path, dst)


def compile_all():
    """One Kotlin then one Java pass over the source roots; returns {file: first error}."""
    cp = classpath()
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(f'{OUT}/kotlin'); os.makedirs(f'{OUT}/java')
    kt = sources('.kt')
    bad = kotlinc(kt, cp, f'{OUT}/kotlin', [r for r in (SRC, STUBS, GEN) if os.path.isdir(r)]) if kt else {}
    if bad:
        return bad
    return javac(sources('.java'), f'{cp}:{OUT}/kotlin', f'{OUT}/java')


def settle():
    rounds = 0
    while True:
        bad = compile_all()
        rounds += 1
        stubs = [f for f in bad if f.startswith(STUBS + '/')]
        if stubs:
            sys.exit('stubs/ must compile:\n' + '\n'.join(f'{f}:{bad[f]}' for f in stubs))
        print(f'round {rounds}: {len(bad)} files fail', flush=True)
        if not bad:
            break
        reasons = load_reasons()
        for f, why in bad.items():
            rel = os.path.relpath(f, SRC)
            reasons[rel] = why
            move(f, SRC, PARK)
        save_reasons(reasons)
    reasons = load_reasons()
    save_reasons({k: v for k, v in reasons.items() if os.path.exists(os.path.join(PARK, k))})
    print(f'settled: {len(sources(".java", (SRC,))) + len(sources(".kt", (SRC,)))} files compile, '
          f'{len(parked())} parked')


def parked():
    return sorted(os.path.relpath(p, PARK) for p in glob.glob(f'{PARK}/**/*.*', recursive=True)
                  if p.endswith(('.java', '.kt')))


REASONS = 'target/park-reasons.txt'


def load_reasons():
    if not os.path.exists(REASONS):
        return {}
    return dict(line.rstrip('\n').split('\t', 1) for line in open(REASONS) if '\t' in line)


def save_reasons(r):
    open(REASONS, 'w').write(''.join(f'{k}\t{v}\n' for k, v in sorted(r.items())))


def check(paths):
    cp = f'{classpath()}:{OUT}/kotlin:{OUT}/java'
    kt = [p for p in paths if p.endswith('.kt')]
    java = [p for p in paths if p.endswith('.java')]
    out = 'target/park-check'
    shutil.rmtree(out, ignore_errors=True); os.makedirs(f'{out}/kotlin'); os.makedirs(f'{out}/java')
    bad = kotlinc(kt, cp, f'{out}/kotlin', java) if kt else {}
    if java:
        bad.update(javac(java, f'{out}/kotlin:{cp}', f'{out}/java'))
    reasons = load_reasons()
    for f in paths:
        rel = os.path.relpath(f, ROOT)
        print(('FAIL ' + bad[rel]) if rel in bad else 'ok', f)
        if rel in bad and rel.startswith(PARK + '/'):
            reasons[os.path.relpath(rel, PARK)] = bad[rel]
    save_reasons(reasons)


def listing():
    reasons = load_reasons()
    by_pkg = {}
    for f in parked():
        by_pkg.setdefault(os.path.dirname(f).replace('/', '.'), []).append(f)
    for pkg, files in sorted(by_pkg.items()):
        why = sorted({reasons[f].split(': ', 1)[-1][:60] for f in files if f in reasons})
        print(f'- `{pkg}` ({len(files)}): ' + ', '.join(os.path.basename(f).rsplit('.', 1)[0] for f in files)
              + (f'. Waits for: {"; ".join(why[:6])}' + ('; ...' if len(why) > 6 else '') if why else ''))


if __name__ == '__main__':
    cmd, args = (sys.argv[1], sys.argv[2:]) if len(sys.argv) > 1 else ('', [])
    if cmd == 'settle':
        settle()
    elif cmd == 'unpark':
        for f in parked():
            p = os.path.join(PARK, f)
            if not args or any(os.path.abspath(p).startswith(os.path.abspath(a)) for a in args):
                move(p, PARK, SRC)
        settle()
    elif cmd == 'check':
        check(args)
    elif cmd == 'list':
        listing()
    else:
        sys.exit(__doc__)
