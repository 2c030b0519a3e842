#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt (v1), run by Maven at generate-sources.

- unzips each AAR copied to target/aar-files, and its classes.jar and libs/*.jar into target/classes
  (less META-INF, but with the .kotlin_module files that make Kotlin see top-level functions);
- rewrites aapt2-era library resources so that aapt v1 reads them;
- runs aapt over the app's and the libraries' res, writing R.java for the manifest's package, the
  libraries' packages and the other packages whose R the app imports, and compiles them into target/classes;
- runs tools/databinding_gen.py, which writes the data-binding classes into the compiled sources
  (target/app-sources) and the app's res as aapt reads it (target/binding-res);
- writes the test config that Robolectric reads to find the manifest and the resource package.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import databinding_gen  # noqa: E402

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
# Short names the app uses for the app's resource id classes, written beside R in package "res".
ID_CLASSES = {"StringIds": "string", "LayoutIds": "layout", "ViewIds": "id", "DrawableIds": "drawable",
              "ColorIds": "color", "AnimIds": "anim"}
# Packages other than the manifest's whose R class the app uses.
APP_R_PACKAGES = ["app", "app.common", "app.res", "app.resources", "biz.i20.fire_android", "campuzcore",
                  "chooser", "core", "dialog", "m1", "res", "resources", "ui", "views",
                  # packages whose files use R without importing it
                  "app.event.tags", "app.launch", "app.profile2", "app.push", "app.zalvero",
                  "biz.i20.campuzcore.ui.activity", "ui.base"]

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aar_dir = os.path.join(target, "aar")
r_dir = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
assets = os.path.join(base, "src", "main", "assets")
app_res = os.path.join(base, "src", "main", "res")
# The app's res with the data-binding layouts rewritten for aapt (see databinding_gen.py).
binding_res = os.path.join(target, "binding-res")
app_sources = os.path.join(target, "app-sources")


def unzip_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if not name.startswith("META-INF/") or name.endswith(".kotlin_module"):
                jar.extract(name, dest)


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)


def fix_library_res(res):
    declared, referenced = set(), set()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            fixed = fix_values(text)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)
            declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', fixed))
            declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', fixed))
        referenced.update(re.findall(r'"@id/([\w.]+)"', text))
        referenced.update(re.findall(r">@id/([\w.]+)<", text))
    forward = sorted(referenced - declared)
    if forward:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "forward_ids.xml"), "w", encoding="utf-8") as f:
            f.write("<resources>\n")
            f.writelines('    <item type="id" name="%s"/>\n' % name for name in forward)
            f.write("</resources>\n")


def extract(aar):
    name = os.path.basename(aar)[:-len(".aar")]
    dest = os.path.join(aar_dir, name)
    stamp = os.path.join(dest, ".extracted")
    if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unzip_jar(z.read(entry), classes)
        if os.path.isdir(os.path.join(dest, "res")):
            fix_library_res(os.path.join(dest, "res"))
        open(stamp, "w").close()
    return dest


def write_id_classes(r_java):
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    os.makedirs(os.path.join(r_dir, "res"), exist_ok=True)
    for name, kind in ID_CLASSES.items():
        body = re.search(r"public static final class %s \{\n(.*?)\n    \}" % kind, text, re.S)
        fields = body.group(1) if body else ""
        with open(os.path.join(r_dir, "res", name + ".java"), "w", encoding="utf-8") as f:
            f.write("package res;\n\npublic final class %s {\n%s\n}\n" % (name, fields))


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def newest(paths):
    times = [0]
    for p in paths:
        if os.path.isfile(p):
            times.append(os.path.getmtime(p))
        for root, _, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(root, f)) for f in files]
    return max(times)


def main():
    os.makedirs(classes, exist_ok=True)
    libraries = [extract(aar) for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar")))]
    package = manifest_package(manifest)
    databinding_gen.main(base, app_sources, binding_res, package)
    res_dirs = [binding_res] if os.path.isdir(app_res) else []
    packages = []
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        if os.path.isdir(os.path.join(lib, "res")) and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            res_dirs.append(os.path.join(lib, "res"))
            packages.append(manifest_package(os.path.join(lib, "AndroidManifest.xml")))
    resources_ap = os.path.join(target, "resources.ap_")
    stamp = os.path.join(r_dir, ".compiled")
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < newest([manifest, binding_res, assets, os.path.join(target, "aar-files"), __file__,
                                                                         databinding_gen.__file__]):
        os.makedirs(r_dir, exist_ok=True)
        extra = [p for p in dict.fromkeys(packages + APP_R_PACKAGES) if p != package]
        command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                   "-M", manifest, "-I", FRAMEWORK_RES, "-J", r_dir, "-F", resources_ap,
                   "--extra-packages", ":".join(extra)]
        for res in res_dirs:
            command += ["-S", res]
        if os.path.isdir(assets):
            command += ["-A", assets]
        # The libraries' assets too (the phone-number library's metadata).
        for lib in libraries:
            if os.path.isdir(os.path.join(lib, "assets")):
                command += ["-A", os.path.join(lib, "assets")]
        subprocess.run(command, check=True)
        write_id_classes(os.path.join(r_dir, *package.split("."), "R.java"))
        sources = glob.glob(os.path.join(r_dir, "**", "*.java"), recursive=True)
        subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", classes] + sources, check=True)
        open(stamp, "w").close()
    test_classes = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(test_classes, exist_ok=True)
    with open(os.path.join(test_classes, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, resources_ap, package))


main()
