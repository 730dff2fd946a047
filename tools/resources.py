#!/usr/bin/env python3
"""Build step run by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin
copied into target/aars, puts their classes into target/classes, links the app's and the
libraries' resources with Debian's aapt, writes one R class per library package and the
test_config.properties that Robolectric reads."""
import glob, os, re, subprocess, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)

libraries = []
for aar in sorted(glob.glob(os.path.join(aars, '*.aar'))):
    folder = aar[:-4]
    if not os.path.isdir(folder):
        zipfile.ZipFile(aar).extractall(folder)
        for root, _, files in os.walk(os.path.join(folder, 'res')):
            for name in files:
                path = os.path.join(root, name)
                if not name.endswith('.xml'):
                    continue
                text = open(path, encoding='utf-8').read()
                text = re.sub(r'<id name=', '<item type="id" name=', text)
                text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr format="[^"]*"\s+(name="android:)', r'<attr \1', text)
                if os.path.basename(root).startswith('layout'):
                    text = text.replace('="@id/', '="@+id/')
                open(path, 'w', encoding='utf-8').write(text)
    jars = [os.path.join(folder, 'classes.jar')] + glob.glob(os.path.join(folder, 'libs', '*.jar'))
    for jar in jars:
        if os.path.isfile(jar):
            zipfile.ZipFile(jar).extractall(classes)
    manifest = open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    libraries.append((folder, package))

res_dirs = []
for folder, _ in libraries:
    if os.path.isdir(os.path.join(folder, 'res')):
        res_dirs += ['-S', os.path.join(folder, 'res')]
os.makedirs(gen, exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay',
                '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
                '-S', os.path.join(base, 'src/main/res')] + res_dirs +
               ['-I', '/usr/share/android-framework-res/framework-res.apk',
                '-J', gen, '--output-text-symbols', target,
                '-F', os.path.join(target, 'resources.ap_')], check=True)

# R.txt lines: "int attr name 0x7f010000" or "int[] styleable Name { ... }"
symbols = {}
for line in open(os.path.join(target, 'R.txt'), encoding='utf-8'):
    kind, group, name, value = line.rstrip('\n').split(' ', 3)
    symbols[(group, name)] = (kind, value)

app_package = re.search(r'package="([^"]+)"',
                        open(os.path.join(base, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()).group(1)
for folder, package in libraries:
    text_symbols = os.path.join(folder, 'R.txt')
    if package == app_package or not os.path.isfile(text_symbols):
        continue
    groups = {}
    for line in open(text_symbols, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in symbols:
            kind, value = symbols[(parts[1], parts[2])]
            groups.setdefault(parts[1], []).append((kind, parts[2], value))
    out = ['package %s;' % package, '', 'public final class R {']
    for group, fields in sorted(groups.items()):
        out.append('    public static final class %s {' % group)
        for kind, name, value in fields:
            out.append('        public static %s %s = %s;' % (kind, name, value.strip()))
        out.append('    }')
    out.append('}')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')

config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
    f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
    f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
    f.write('android_custom_package=%s\n' % app_package)
