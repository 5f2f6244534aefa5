#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java into target/included-src, less the files named in
   excluded-from-build.txt (the first commit's files not in the build yet), and the
   stand-ins under stubs/android.
2. Unpacks the AndroidX/Material AARs that maven-dependency-plugin copied: their
   classes go to target/classes (test-only ones to target/test-classes), their
   resources are rewritten so that Debian's aapt v1 reads them.
3. Runs aapt once: R classes for the app and every library, and the resource APK
   that Robolectric loads (named in target/test-classes/com/android/tools/test_config.properties).
4. Writes BuildConfig with the flavor given on the command line.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
FLAVOR = sys.argv[2]
APP_PACKAGE = "br.com.renvavex.plataformamobc"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR_ID = 0x01010647
INCLUDED = os.path.join(TARGET, "included-src")
EXPLODED = os.path.join(TARGET, "aar-exploded")


def copy_sources():
    excluded = set()
    # EXCLUDED_LIST lets a work tree try another list (e.g. one that brings a whole knot in) without editing this one
    with open(os.environ.get("EXCLUDED_LIST", os.path.join(ROOT, "excluded-from-build.txt"))) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    if os.path.isdir(INCLUDED):
        shutil.rmtree(INCLUDED)
    src = os.path.join(ROOT, "src", "main", "java")
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, ROOT)
            if rel in excluded:
                continue
            dest = os.path.join(INCLUDED, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def copy_stubs():
    """Stand-ins for libraries that can't be had (stubs/android, see README) are compiled with the app."""
    stubs = os.path.join(ROOT, "stubs", "android")
    if os.path.isdir(stubs):
        shutil.copytree(stubs, INCLUDED, dirs_exist_ok=True)


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            n = info.filename
            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(info) as i, open(out, "wb") as o:
                shutil.copyfileobj(i, o)


def explode(aar, classes_dir):
    name = os.path.splitext(os.path.basename(aar))[0]
    dest = os.path.join(EXPLODED, name)
    stamp = os.path.join(dest, ".done")
    if not os.path.exists(stamp):
        if os.path.isdir(dest):
            shutil.rmtree(dest)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        rewrite_res(os.path.join(dest, "res"))
        open(stamp, "w").close()
    marker = os.path.join(classes_dir, ".aar-" + name)
    if not os.path.exists(marker):
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unpack_jar(jar, classes_dir)
        os.makedirs(classes_dir, exist_ok=True)
        open(marker, "w").close()
    return dest


LSTAR_STYLEABLES = set()


def rewrite_res(res):
    """Rewrites an AAR's resources in place so that aapt v1 with the API-29 framework reads them."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    values_files = []
    for folder, _, files in os.walk(res):
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(folder, name)
                text = open(path, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                values_files.append((path, text))
    for path, text in values_files:
        orig = text
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(3):
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        text = re.sub(r'"@id/', '"@+id/', text)
        text = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, text, flags=re.S)
        text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        if text != orig:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def styleable(m):
    name, body = m.group(1), m.group(2)
    seen = set()

    def attr(a):
        attr_name = a.group(1)
        if attr_name in seen:
            return ""
        seen.add(attr_name)
        if attr_name == "android:lStar":
            LSTAR_STYLEABLES.add(name)
            return ""
        whole = a.group(0)
        if attr_name.startswith("android:"):
            whole = re.sub(r'\s+format="[^"]*"', "", whole)
        return whole

    body = re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, body, flags=re.S)
    return '<declare-styleable name="%s">%s</declare-styleable>' % (name, body)


def lstar_styleables():
    """Styleables of the unpacked AARs that named android:lStar (kept in a file, the rewrite runs once)."""
    path = os.path.join(EXPLODED, "lstar-styleables.txt")
    names = set(open(path).read().split()) if os.path.exists(path) else set()
    names |= LSTAR_STYLEABLES
    with open(path, "w") as f:
        f.write("\n".join(sorted(names)))
    return names


def patch_lstar(r_java, names):
    """Puts android:lStar (dropped for aapt) back into R.styleable with its real id."""
    text = open(r_java, encoding="utf-8").read()
    for name in names:
        am = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % re.escape(name), text)
        if not am or "0x01010647" in am.group(2):
            continue
        ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", am.group(2))]
        pos = sum(1 for v in ids if v < LSTAR_ID)
        ids.insert(pos, LSTAR_ID)
        new_array = am.group(1) + "\n            " + ", ".join("0x%08x" % v for v in ids) + "\n        " + am.group(3)
        text = text[:am.start()] + new_array + text[am.end():]

        def reindex(f):
            idx = int(f.group(2))
            return "%s%d;" % (f.group(1), idx + 1 if idx >= pos else idx)

        text = re.sub(r"(public static (?:final )?int %s_[A-Za-z0-9_]+\s*=\s*)(\d+);" % re.escape(name), reindex, text)
        field = "public static final int %s_android_lStar = %d;" % (name, pos)
        text = text.replace(new_array, new_array + "\n        " + field, 1)
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def aar_package(dest):
    manifest = os.path.join(dest, "AndroidManifest.xml")
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1)


def main():
    copy_sources()
    copy_stubs()
    res_dirs, packages = [], []
    for kind, classes in (("main", os.path.join(TARGET, "classes")), ("test", os.path.join(TARGET, "test-classes"))):
        folder = os.path.join(TARGET, "aars", kind)
        if not os.path.isdir(folder):
            continue
        main_names = set(os.listdir(os.path.join(TARGET, "aars", "main")))
        for aar in sorted(os.listdir(folder)):
            if kind == "test" and aar in main_names:
                continue
            dest = explode(os.path.join(folder, aar), classes)
            rtxt = os.path.join(dest, "R.txt")
            if os.path.isdir(os.path.join(dest, "res")):
                res_dirs.append(os.path.join(dest, "res"))
            if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
                pkg = aar_package(dest)
                if pkg not in packages and pkg != APP_PACKAGE:
                    packages.append(pkg)
    # The SDK's own R classes (its code imports them) hold the app's resources too.
    packages += ["com.jallelor.sdk", "com.dorlemex.documentdetector", "com.ixritro.facelivenessiproov",
                 "io.caf.sdk.common.androidshared.presentation", "io.caf.sdk.documentdetector.internationalflow"]
    names = lstar_styleables()
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK, "-J", INCLUDED, "--custom-package", APP_PACKAGE, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    for folder, _, files in os.walk(INCLUDED):
        if "R.java" in files:
            patch_lstar(os.path.join(folder, "R.java"), names)
    pkg_dir = os.path.join(INCLUDED, *APP_PACKAGE.split("."))
    with open(os.path.join(pkg_dir, "BuildConfig.java"), "w") as f:
        f.write("package %s;\n\n/** Made by tools/android_prepare.py; the flavor is the build's setting app.flavor. */\n"
                "public final class BuildConfig {\n"
                "    public static final boolean DEBUG = true;\n"
                "    public static final String APPLICATION_ID = \"%s\";\n"
                "    public static final String FLAVOR = \"%s\";\n"
                "    /** The line (city build) the wallet pages compare with city names: the flavor. */\n"
                "    public static final String LINE = FLAVOR;\n"
                "}\n" % (APP_PACKAGE, APP_PACKAGE, FLAVOR))
    tools = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
