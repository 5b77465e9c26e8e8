#!/usr/bin/env python3
"""The build's library and resource step (run by pom.xml in generate-sources, from the project root).

1. target/sources: a link to each source file that build/sources.txt brings into the build.
2. target/classes: the classes of every library in target/libs (jars, and each AAR's classes.jar and
   libs/*.jar), the pre-AndroidX ones renamed to AndroidX in their constant pools.
3. target/res: src/main/res merged over the AARs' resources, adapted to Debian's aapt; aapt2 links it
   into target/resources.ap_ and writes ir.mimelin.android.R; one R.java per library package follows,
   its fields from the library's R.txt and their values from the merged table.
4. Robolectric's test_config.properties, pointing at the above.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
LIBS = os.path.join(T, 'libs')
CLASSES = os.path.join(T, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'ir.mimelin.android'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
for prefix, uri in (('android', ANDROID_NS), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(prefix, uri)

# Libraries built against the support library: their references move to AndroidX (NOTES.md).
PRE_ANDROIDX = ('dagger-android-', 'ucrop-', 'picasso-')
RENAMES = [
    (rb'android([/.])support\1annotation\1', rb'androidx\1annotation\1'),
    (rb'android([/.])support\1v4\1app\1(Fragment|DialogFragment|FragmentActivity)(?![A-Za-z0-9_])',
     rb'androidx\1fragment\1app\1\2'),
    (rb'android([/.])support\1v4\1content\1ContextCompat', rb'androidx\1core\1content\1ContextCompat'),
    (rb'android([/.])support\1v7\1app\1', rb'androidx\1appcompat\1app\1'),
    (rb'android([/.])support\1v7\1widget\1Toolbar', rb'androidx\1appcompat\1widget\1Toolbar'),
    (rb'android([/.])support\1media\1ExifInterface', rb'androidx\1exifinterface\1media\1ExifInterface'),
]


def rename(data):
    for pattern, replacement in RENAMES:
        data = re.sub(pattern, replacement, data)
    return data


def rename_class(data):
    """Renames in the UTF-8 entries of a class file's constant pool."""
    count = int.from_bytes(data[8:10], 'big')
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = rename(data[i + 3:i + 3 + length])
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 15: 3}.get(tag, 4)
            out.append(data[i:i + 1 + size])
            i += 1 + size
            n += 1 if tag in (5, 6) else 0
        n += 1
    out.append(data[i:])
    return b''.join(out)


def unpack_jar(data, renamed):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith('module-info.class') or name.startswith('META-INF/versions/') \
                    or name in ('META-INF/MANIFEST.MF',) or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', name):
                continue
            body = jar.read(entry)
            if renamed and name.endswith('.class'):
                body = rename_class(body)
            target = os.path.join(CLASSES, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            mode = 'ab' if name.startswith('META-INF/services/') else 'wb'
            if mode == 'ab' and os.path.exists(target):
                body = b'\n' + body
            with open(target, mode) as fh:
                fh.write(body)


def libraries():
    """Unpacks the classes; returns the AARs as (name, package, R.txt text, res folder)."""
    aars = []
    stamp = os.path.join(CLASSES, '.libraries')
    names = '\n'.join(sorted(os.listdir(LIBS)))
    done = os.path.exists(stamp) and open(stamp).read() == names
    for name in sorted(os.listdir(LIBS)):
        path = os.path.join(LIBS, name)
        renamed = name.startswith(PRE_ANDROIDX)
        if name.endswith('.jar'):
            if not done:
                unpack_jar(open(path, 'rb').read(), renamed)
            continue
        out = os.path.join(T, 'aar', name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(path) as aar:
                aar.extractall(out)
        if not done:
            libs = os.path.join(out, 'libs')
            jars = ['classes.jar'] + (['libs/' + j for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else [])
            for jar in jars:
                if os.path.exists(os.path.join(out, jar)):
                    unpack_jar(open(os.path.join(out, jar), 'rb').read(), renamed)
        manifest = open(os.path.join(out, 'AndroidManifest.xml')).read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(out, 'R.txt')
        aars.append((name, package, open(rtxt).read() if os.path.exists(rtxt) else '',
                     os.path.join(out, 'res'), renamed))
    os.makedirs(CLASSES, exist_ok=True)
    open(stamp, 'w').write(names)
    return aars


# ---- resources -------------------------------------------------------------------------------------------

TYPE_OF_TAG = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}


def qualifier_too_new(folder):
    return any(int(v) >= 30 for v in re.findall(r'-v(\d+)', folder))


class Values:
    """The merged values of one folder (values, values-fa, values-v21, ...)."""

    def __init__(self):
        self.entries = {}      # (type, name) -> element, in order
        self.attrs = {}        # attr name -> element (every definition hoisted to the top level)
        self.styleables = {}   # name -> list of attr names

    def add(self, element, macros):
        tag = element.tag
        if not isinstance(tag, str) or tag in ('eat-comment', 'skip', 'macro'):
            return
        name = element.get('name')
        if tag == 'attr':
            self.add_attr(element)
            return
        if tag == 'declare-styleable':
            children = self.styleables.setdefault(name, [])
            for attr in element.findall('attr'):
                attr_name = attr.get('name')
                if attr_name == 'android:lStar':
                    attr_name = 'android_lStar'
                    self.add_attr(ET.Element('attr', {'name': attr_name, 'format': 'float'}))
                elif not attr_name.startswith('android:'):
                    self.add_attr(attr)
                if attr_name not in children:
                    children.append(attr_name)
            return
        if tag == 'public':
            self.entries[('public', element.get('type'), name)] = element
            return
        if tag == 'id':
            element = ET.Element('item', {'type': 'id', 'name': name})
        if tag == 'dimen' and (element.text or '').strip().endswith('%'):
            element.tag = 'item'
            element.set('type', 'dimen')
            element.set('format', 'fraction')
        for node in element.iter():
            if node.text and '@macro/' in node.text:
                node.text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), node.text)
        kind = element.get('type') if element.tag == 'item' else TYPE_OF_TAG.get(element.tag, element.tag)
        self.entries.pop((kind, name), None)
        self.entries[(kind, name)] = element

    def add_attr(self, element):
        name = element.get('name')
        if name.startswith('android:'):
            return
        known = self.attrs.get(name)
        if known is None or (not known.get('format') and not len(known)):
            self.attrs[name] = element
        elif element.get('format') and known.get('format') and not len(known):
            formats = known.get('format').split('|')
            formats += [f for f in element.get('format').split('|') if f not in formats]
            known.set('format', '|'.join(formats))

    def write(self, path, ids):
        root = ET.Element('resources')
        for name, element in self.attrs.items():
            attr = ET.SubElement(root, 'attr', {'name': name})
            if element.get('format'):
                attr.set('format', element.get('format'))
            attr.extend(list(element))
        for name, children in self.styleables.items():
            styleable = ET.SubElement(root, 'declare-styleable', {'name': name})
            for child in children:
                ET.SubElement(styleable, 'attr', {'name': child})
        declared = {key[1] for key in self.entries if key[0] == 'id'}
        for name in sorted(ids - declared):
            ET.SubElement(root, 'item', {'type': 'id', 'name': name})
        root.extend(self.entries.values())
        ET.ElementTree(root).write(path, encoding='utf-8', xml_declaration=True)


def merge_resources(folders, out):
    shutil.rmtree(out, ignore_errors=True)
    values, macros, ids = {}, {}, set()
    files = {}
    for res in folders:
        if not os.path.isdir(res):
            continue
        for folder in sorted(os.listdir(res)):
            if qualifier_too_new(folder):
                continue
            for name in sorted(os.listdir(os.path.join(res, folder))):
                path = os.path.join(res, folder, name)
                if folder.startswith('values'):
                    root = ET.parse(path).getroot()
                    for macro in root.findall('macro'):
                        macros[macro.get('name')] = (macro.text or '').strip()
                    merged = values.setdefault(folder, Values())
                    for element in root:
                        merged.add(element, macros)
                else:
                    files[(folder, name)] = path
    for (folder, name), path in files.items():
        target = os.path.join(out, folder, name)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if name.endswith('.xml'):
            data = rename(open(path, 'rb').read())
            if folder.startswith('color'):
                data = re.sub(rb'\s+android:lStar="[^"]*"', b'', data)
            data = re.sub(rb'@macro/([\w.]+)', lambda m: macros.get(m.group(1).decode(), m.group(0).decode()).encode(), data)
            ids.update(i.decode() for i in re.findall(rb'"@\+?id/([\w.]+)"', data))
            open(target, 'wb').write(data)
        else:
            shutil.copyfile(path, target)
    for merged in values.values():
        for element in merged.entries.values():
            for node in element.iter():
                ids.update(re.findall(r'@\+?id/([\w.]+)', node.text or ''))
    values.setdefault('values', Values())
    # A pinned id (res/values/public.xml) waits until its resource is there: aapt rejects a public
    # name that nothing defines, and layouts, menus and graphs come with their screens.
    base = values['values']
    present = {key for key in base.entries if key[0] != 'public'} | {('id', i) for i in ids}
    present |= {('attr', name) for name in base.attrs}
    present |= {(folder.split('-')[0], name.split('.')[0]) for folder, name in files}
    for key in [k for k in base.entries if k[0] == 'public' and k[1:] not in present]:
        del base.entries[key]
    for folder, merged in values.items():
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        merged.write(os.path.join(out, folder, 'values.xml'), ids if folder == 'values' else set())


def parse_rtxt(text):
    table = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, fields, out):
    types = {}
    for (kind, name), (java_type, value) in sorted(fields.items()):
        types.setdefault(kind, []).append(f'    public static final {java_type} {name} = {value};')
    lines = [f'package {package};', '', 'public final class R {']
    for kind, members in sorted(types.items()):
        lines += [f'  public static final class {kind} {{'] + members + ['  }']
    lines.append('}')
    path = os.path.join(out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def resources(aars):
    res = os.path.join(T, 'res')
    merge_resources([aar[3] for aar in aars] + [os.path.join(ROOT, 'src/main/res')], res)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    assets = os.path.join(ROOT, 'src/main/assets')
    # aapt2 (in Debian's aapt package) keeps the ids that public.xml pins at any type id; aapt v1 wants
    # attr as the first type, which the code's numbers (anim 0x01, attr 0x04) rule out.
    flat = os.path.join(T, 'res.flat.zip')
    result = subprocess.run(['aapt2', 'compile', '--dir', res, '-o', flat], capture_output=True, text=True)
    if not result.returncode:
        command = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors',
                   '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
                   '--java', gen, '--output-text-symbols', os.path.join(T, 'R.txt'),
                   '--custom-package', APP_PACKAGE, '-o', os.path.join(T, 'resources.ap_'), flat]
        if os.path.isdir(assets):
            command += ['-A', assets]
        result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode:
        sys.exit('aapt2 failed:\n' + result.stderr[-20000:])
    merged = parse_rtxt(open(os.path.join(T, 'R.txt')).read())
    packages = {}
    for name, package, rtxt, _, _ in aars:
        fields = packages.setdefault(package, {})
        for key in parse_rtxt(rtxt):
            if key in merged:
                fields[key] = merged[key]
    for package, fields in packages.items():
        if package != APP_PACKAGE and fields:
            write_r(package, fields, gen)
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    os.makedirs(assets if os.path.isdir(assets) else os.path.join(T, 'assets'), exist_ok=True)
    with open(config, 'w') as fh:
        fh.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                 f'android_merged_resources={res}\n'
                 f'android_merged_assets={assets if os.path.isdir(assets) else os.path.join(T, "assets")}\n'
                 f'android_resource_apk={T}/resources.ap_\n'
                 f'android_custom_package={APP_PACKAGE}\n')


def sources():
    """Links each file that build/sources.txt names (a file, or a folder for all below it)."""
    out = os.path.join(T, 'sources')
    shutil.rmtree(out, ignore_errors=True)
    base = os.path.join(ROOT, 'src/main/java')
    for line in open(os.path.join(ROOT, 'build/sources.txt')):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        path = os.path.join(base, line)
        found = [path] if os.path.isfile(path) else [
            os.path.join(d, f) for d, _, fs in os.walk(path) for f in fs if f.endswith(('.kt', '.java'))]
        if not found:
            sys.exit(f'build/sources.txt: nothing at {line}')
        for source in found:
            link = os.path.join(out, os.path.relpath(source, base))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            if not os.path.lexists(link):
                os.symlink(source, link)


if __name__ == '__main__':
    sources()
    resources(libraries())
