#!/usr/bin/env python3
"""Data-binding step of the packaging script (what the Android data-binding processor does in a Gradle build).

For each layout in src/main/res/layout whose root is <layout>:
- writes the layout as aapt reads it into the generated res folder: <layout> and <data> are stripped and
  the root is tagged "layout/<name>_0";
- writes the abstract binding class (final fields for the views with ids, camelCase of the id; getter and
  abstract setter for each <variable>; static inflate/bind) and its Impl (constructor
  (DataBindingComponent, View) as the mappers call it; setVariable; executeBindings) as Java.

The binding class is databinding.<Layout>Binding unless <data class="pkg.Name"> names another. The Impl is the
class that the app's mapper (biz/i20/campuzcore/DataBinderMapperImpl.java) builds for the layout's tag; a layout
that mapper does not list is another module's and goes to the generated biz.i20.fire_android mapper as
<class>Impl. A layout that the app's mapper lists but res does not hold yet gets an empty FrameLayout root, so
that the mapper's LayoutIds resolve; the step prints their names.

Also writes BR (variable ids), androidx.databinding.DataBindingComponent and the
androidx.databinding.DataBinderMapperImpl that DataBindingUtil loads (the app's mapper merged in).
Binding expressions (@{...}) are not supported yet, but for three forms: android:onClick="@{() -> variable.method()}"
(or variable.property.method()), android:onTextChanged="@{(s, start, before, count) -> variable.method(s)}" and a listener attribute (onClick, onLongClick, onFocusChangeListener) naming a variable, "@{variable}"; a layout
using another stops the build.
"""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
A = "{%s}" % ANDROID
APP_MAPPER = os.path.join("biz", "i20", "campuzcore", "DataBinderMapperImpl.java")
DEFAULT_PACKAGE = "databinding"
MODULE_MAPPER = "biz.i20.fire_android.DataBinderMapperImpl"
# Packages whose BR class the app uses (imported, or used unimported in the same package).
BR_PACKAGES = ["resources", "synopsis"]
# Listener attributes that may name a variable of the listener's type: "@{variable}".
LISTENER_SETTERS = {A + "onClick": "setOnClickListener", A + "onFocusChangeListener": "setOnFocusChangeListener",
                    A + "onLongClick": "setOnLongClickListener"}
VIEW_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                 "TextureView": "android.view", "WebView": "android.webkit"}


def camel(name, upper=False):
    parts = [p for p in re.split(r"[_\W]+", name) if p]
    text = "".join(p[:1].upper() + p[1:] for p in parts)
    return text if upper else text[:1].lower() + text[1:]


def getters(chain):
    """"a.b.m" (Kotlin properties, then a method) -> "getA().getB().m", as Java calls it."""
    parts = chain.split(".")
    return "".join("get%s%s()." % (p[:1].upper(), p[1:]) for p in parts[:-1]) + parts[-1]


def view_class(element):
    tag = element.tag
    if tag == "view":
        tag = element.get("class")
    if "." in tag:
        return tag
    return "%s.%s" % (VIEW_PACKAGES.get(tag, "android.widget"), tag)


def write(path, text):
    """Writes only a changed file, so that the resource step's timestamps stay put."""
    if os.path.exists(path):
        with open(path, encoding="utf-8") as f:
            if f.read() == text:
                return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def mapper_classes(path):
    """Layout name -> simple name of the class that the app's mapper builds for it."""
    if not os.path.exists(path):
        return {}
    with open(path, encoding="utf-8") as f:
        text = f.read()
    return dict(re.findall(r'"layout/(\w+)_0"\.equals\(tag\)\)\s*\{\s*(?://[^\n]*\n\s*)*return new (\w+)\(', text))


class Layout:
    """One binding layout. Slots follow the runtime's mapBindings: 0 is the root (tagged layout/<name>_0),
    an included binding layout's parent is tagged binding_<slot> when it is not the root, and the other
    views with ids are found by id (sViewsWithIds)."""

    def __init__(self, name, source, app_package):
        self.name = name
        self.source = source
        self.variables = []  # (name, type)
        self.views = []      # (field, class, id, slot): views with ids other than the root
        self.includes = {}   # parent slot -> [(layout name, slot)]
        self.tagged = {}     # element -> slot, for parents of includes and views with expressions
        self.clicks = []     # (element, variable, call, "click"/"text"): android:onClick="@{() -> variable.method()}",
                             # android:onTextChanged="@{(s, start, before, count) -> variable.method(s)}"
        self.listeners = []  # (element, variable, setter): android:onClick="@{listenerVariable}" and the like
        self.root_field = None
        self.root = None
        self.tree = None
        self.slots = 1
        self.binding_class = "%s.%sBinding" % (DEFAULT_PACKAGE, camel(name, True))
        self.app_package = app_package
        if source is not None:
            data = ET.parse(source).getroot().find("data")
            custom = data.get("class") if data is not None else None
            if custom:
                if custom.startswith("."):
                    custom = app_package + custom
                elif "." not in custom:
                    custom = "%s.%s" % (DEFAULT_PACKAGE, custom)
                self.binding_class = custom

    def parse(self, binding_layouts):
        """binding_layouts: layout name -> Layout, to type the fields of included binding layouts."""
        for prefix, uri in set(re.findall(r'\sxmlns:(\w+)="([^"]+)"', open(self.source, encoding="utf-8").read())):
            ET.register_namespace(prefix, uri)
        self.tree = ET.parse(self.source)
        layout = self.tree.getroot()
        imports = {}
        data = layout.find("data")
        if data is not None:
            for imp in data.findall("import"):
                imports[imp.get("alias") or imp.get("type").rsplit(".", 1)[-1]] = imp.get("type")
            for var in data.findall("variable"):
                var_type = var.get("type")
                self.variables.append((var.get("name"), imports.get(var_type, var_type)))
        roots = [child for child in layout if child.tag != "data"]
        if len(roots) != 1:
            sys.exit("%s: a <layout> needs exactly one view root" % self.source)
        self.root = roots[0]
        parents = {child: parent for parent in self.root.iter() for child in parent}
        for element in self.root.iter():
            for key, value in list(element.attrib.items()):
                click = re.fullmatch(r"@\{\s*\(\s*\w*\s*\)\s*->\s*(\w+)\.([\w.]+)\(\)\s*\}", value)
                text = re.fullmatch(r"@\{\s*\(\s*(\w+)\s*,\s*\w+\s*,\s*\w+\s*,\s*\w+\s*\)\s*->\s*(\w+)\.([\w.]+)\(\s*(\w+)\s*\)\s*\}", value)
                if key == A + "onTextChanged" and text and text.group(2) in dict(self.variables) and text.group(1) == text.group(4):
                    # A text change handing the new text to a method of a variable (or of its properties).
                    del element.attrib[key]
                    self.clicks.append((element, text.group(2), getters(text.group(3)), "text"))
                    if element is not self.root and element not in self.tagged:
                        self.tagged[element] = self.slots
                        self.slots += 1
                elif key == A + "onClick" and click and click.group(1) in dict(self.variables):
                    # A click calling a no-argument method of a variable (or of its properties).
                    del element.attrib[key]
                    self.clicks.append((element, click.group(1), getters(click.group(2)), "click"))
                    if element is not self.root and element not in self.tagged:
                        self.tagged[element] = self.slots
                        self.slots += 1
                elif key in LISTENER_SETTERS and re.fullmatch(r"@\{\s*(\w+)\s*\}", value) and \
                        value[2:-1].strip() in dict(self.variables):
                    # A listener variable handed to the view's setter as it is.
                    del element.attrib[key]
                    self.listeners.append((element, value[2:-1].strip(), LISTENER_SETTERS[key]))
                    if element is not self.root and element not in self.tagged:
                        self.tagged[element] = self.slots
                        self.slots += 1
                elif value.startswith("@{") or value.startswith("@={"):
                    sys.exit("%s: binding expressions are not supported yet (%s)" % (self.source, value))
            view_id = element.get(A + "id")
            included = element.get("layout", "").replace("@layout/", "") if element.tag == "include" else None
            if included in binding_layouts:
                if not view_id:
                    continue
                parent = parents[element]
                parent_slot = 0 if parent is self.root else self.tagged.get(parent)
                if parent_slot is None:
                    parent_slot = self.tagged[parent] = self.slots
                    self.slots += 1
                self.includes.setdefault(parent_slot, []).append((included, self.slots))
                cls = binding_layouts[included].binding_class
            elif not view_id:
                continue
            else:
                cls = "android.view.View" if element.tag == "include" else view_class(element)
            id_name = view_id.split("/", 1)[1]
            if element is self.root:
                self.root_field = (camel(id_name), cls, id_name, 0)
            else:
                self.views.append((camel(id_name), cls, id_name, self.slots))
                self.slots += 1
        # A tagged parent with an id takes its tag's slot.
        tagged_ids = {e.get(A + "id", "").split("/", 1)[-1]: slot for e, slot in self.tagged.items()}
        self.views = [(f, c, i, tagged_ids.get(i, s)) for f, c, i, s in self.views]

    def by_id(self):
        """The views found by id: those neither tagged nor included."""
        tagged = set(self.tagged.values())
        included = {slot for items in self.includes.values() for _, slot in items}
        return [v for v in self.views if v[3] not in tagged and v[3] not in included]

    def aapt_xml(self):
        """The layout as aapt reads it: no <layout>/<data>, the root and the bound views tagged."""
        if self.source is None:
            return ('<?xml version="1.0" encoding="utf-8"?>\n'
                    '<FrameLayout xmlns:android="%s"\n'
                    '    android:layout_width="match_parent"\n'
                    '    android:layout_height="wrap_content"\n'
                    '    android:tag="layout/%s_0" />\n' % (ANDROID, self.name))
        self.root.set(A + "tag", "layout/%s_0" % self.name)
        for element, slot in self.tagged.items():
            element.set(A + "tag", "binding_%d" % slot)
        return '<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(self.root, encoding="unicode") + "\n"


def in_build(type_name, java_out):
    """Whether a variable's type is compiled: library types always, app types when their package in
    java_out declares them (a class kept out of the build would stop javac)."""
    base_type = re.sub(r"<.*", "", type_name)
    if "." not in base_type or base_type.split(".")[0] in ("java", "javax", "android", "androidx", "kotlin"):
        return True
    package, simple = base_type.rsplit(".", 1)
    folder = os.path.join(java_out, *package.split("."))
    if not os.path.isdir(folder):
        return False
    pattern = re.compile(r"\b(class|interface|object)\s+%s\b" % re.escape(simple))
    for f in os.listdir(folder):
        if f.endswith((".kt", ".java")):
            with open(os.path.join(folder, f), encoding="utf-8", errors="ignore") as fh:
                if pattern.search(fh.read()):
                    return True
    return False


def java_binding(layout, r_class):
    package, simple = layout.binding_class.rsplit(".", 1)
    fields = ([layout.root_field] if layout.root_field else []) + layout.views
    out = ["package %s;" % package, "",
           "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
           "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
           "import androidx.databinding.Bindable;", "import androidx.databinding.DataBindingUtil;",
           "import androidx.databinding.ViewDataBinding;", "",
           "/** Binding of layout %s (generated by tools/databinding_gen.py). */" % layout.name,
           "public abstract class %s extends ViewDataBinding {" % simple]
    for field, cls, _, _ in fields:
        out.append("    @NonNull\n    public final %s %s;" % (cls, field))
    for name, var_type in layout.variables:
        out.append("    @Bindable\n    protected %s m%s;" % (var_type, camel(name, True)))
    params = "".join(", %s %s" % (cls, field) for field, cls, _, _ in fields)
    out.append("\n    protected %s(Object _bindingComponent, View _root, int _localFieldCount%s) {" % (simple, params))
    out.append("        super(_bindingComponent, _root, _localFieldCount);")
    for field, _, _, _ in fields:
        out.append("        this.%s = %s;" % (field, field))
    out.append("    }")
    for name, var_type in layout.variables:
        prop = camel(name, True)
        out.append("\n    public abstract void set%s(@Nullable %s %s);" % (prop, var_type, camel(name)))
        out.append("\n    @Nullable\n    public %s get%s() {\n        return m%s;\n    }" % (var_type, prop, prop))
    layout_ref = "%s.layout.%s" % (r_class, layout.name)
    out.append("""
    @NonNull
    public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated pass the component to DataBindingUtil instead. */
    @NonNull
    @Deprecated
    public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<%(c)s>inflateInternal(inflater, %(l)s, root, attachToRoot, component);
    }

    @NonNull
    public static %(c)s inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated pass the component to DataBindingUtil instead. */
    @NonNull
    @Deprecated
    public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<%(c)s>inflateInternal(inflater, %(l)s, null, false, component);
    }

    public static %(c)s bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated pass the component to DataBindingUtil instead. */
    @Deprecated
    public static %(c)s bind(@NonNull View view, @Nullable Object component) {
        return (%(c)s) bind(component, view, %(l)s);
    }
}
""" % {"c": simple, "l": layout_ref})
    return "\n".join(out)


def java_impl(layout, impl_class, r_class, br_class):
    package, simple = impl_class.rsplit(".", 1)
    fields = ([layout.root_field] if layout.root_field else []) + layout.views
    by_id = layout.by_id()
    included = [field for field, _, _, slot in layout.views
                if any(slot == s for items in layout.includes.values() for _, s in items)]
    all_dirty = (1 << (len(layout.variables) + 1)) - 1
    out = ["package %s;" % package, "",
           "import android.util.SparseIntArray;", "import android.view.View;",
           "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
           "import androidx.databinding.DataBindingComponent;", "",
           "/** Generated by tools/databinding_gen.py from layout %s. */" % layout.name,
           "public class %s extends %s {" % (simple, layout.binding_class),
           "    @Nullable\n    private static final IncludedLayouts sIncludes;",
           "    @Nullable\n    private static final SparseIntArray sViewsWithIds;",
           "    static {"]
    if layout.includes:
        out.append("        sIncludes = new IncludedLayouts(%d);" % layout.slots)
        for parent, items in sorted(layout.includes.items()):
            out.append("        sIncludes.setIncludes(%d, new String[] {%s}, new int[] {%s}, new int[] {%s});" % (
                parent, ", ".join('"%s"' % name for name, _ in items), ", ".join(str(s) for _, s in items),
                ", ".join("%s.layout.%s" % (r_class, name) for name, _ in items)))
    else:
        out.append("        sIncludes = null;")
    if by_id:
        out.append("        sViewsWithIds = new SparseIntArray();")
        for _, _, id_name, slot in by_id:
            out.append("        sViewsWithIds.put(%s.id.%s, %d);" % (r_class, id_name, slot))
    else:
        out.append("        sViewsWithIds = null;")
    out.append("    }")
    if not layout.root_field:
        out.append("\n    @NonNull\n    private final %s mboundView0;" % view_class(layout.root))
    tagged_fields = {slot for slot in layout.tagged.values()} - {v[3] for v in layout.views}
    for slot in sorted(tagged_fields):
        element = [e for e, s in layout.tagged.items() if s == slot][0]
        out.append("    @NonNull\n    private final %s mboundView%d;" % (view_class(element), slot))
    out.append("\n    private long mDirtyFlags = -1;")
    out.append("\n    public %s(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {" % simple)
    out.append("        this(bindingComponent, root, mapBindings(bindingComponent, root, %d, sIncludes, sViewsWithIds));"
               % layout.slots)
    out.append("    }")
    args = "".join(", (%s) bindings[%d]" % (cls, slot) for _, cls, _, slot in fields)
    out.append("\n    private %s(DataBindingComponent bindingComponent, View root, Object[] bindings) {" % simple)
    out.append("        super(bindingComponent, root, 0%s);" % args)
    root_expr = "this.%s" % layout.root_field[0] if layout.root_field else "this.mboundView0"
    if not layout.root_field:
        out.append("        this.mboundView0 = (%s) bindings[0];" % view_class(layout.root))
    out.append("        %s.setTag(null);" % root_expr)
    for slot in sorted(tagged_fields):
        element = [e for e, s in layout.tagged.items() if s == slot][0]
        out.append("        this.mboundView%d = (%s) bindings[%d];" % (slot, view_class(element), slot))
        out.append("        this.mboundView%d.setTag(null);" % slot)
    for field, _, _, slot in layout.views:
        if slot in layout.tagged.values():
            out.append("        this.%s.setTag(null);" % field)
    for field in included:
        out.append("        setContainedBinding(this.%s);" % field)
    out.append("        setRootTag(root);")
    out.append("        invalidateAll();")
    out.append("    }")
    invalidate = "".join("        %s.invalidateAll();\n" % f for f in included)
    pending = "".join("        if (%s.hasPendingBindings()) {\n            return true;\n        }\n" % f for f in included)
    execute = "".join("        executeBindingsOn(%s);\n" % f for f in included)
    flags = {name: 1 << i for i, (name, _) in enumerate(layout.variables)}
    types = dict(layout.variables)
    fields_by_slot = {slot: field for field, _, _, slot in fields}
    for element, variable, method, kind in layout.clicks:
        slot = 0 if element is layout.root else layout.tagged[element]
        view = "this." + fields_by_slot.get(slot, "mboundView%d" % slot)
        bind = ("%s.setOnClickListener(value == null ? null : v -> value.%s());" % (view, method) if kind == "click" else
                "androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(%s, null, value == null ? null : "
                "(s, start, before, count) -> value.%s(s), null, null);" % (view, method))
        execute += ("        if ((dirtyFlags & 0x%xL) != 0) {\n"
                    "            final %s value = m%s;\n"
                    "            %s\n"
                    "        }\n" % (flags[variable], types[variable], camel(variable, True), bind))
    for element, variable, setter in layout.listeners:
        slot = 0 if element is layout.root else layout.tagged[element]
        view = "this." + fields_by_slot.get(slot, "mboundView%d" % slot)
        execute += ("        if ((dirtyFlags & 0x%xL) != 0) {\n"
                    "            %s.%s(m%s);\n"
                    "        }\n" % (flags[variable], view, setter, camel(variable, True)))
    out.append("""
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x%xL;
        }
%s        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
%s        return false;
    }
""" % (all_dirty, invalidate, pending))
    out.append("    @Override\n    public boolean setVariable(int variableId, @Nullable Object variable) {")
    for i, (name, var_type) in enumerate(layout.variables):
        keyword = "if" if i == 0 else "} else if"
        out.append("        %s (%s.%s == variableId) {" % (keyword, br_class, name))
        out.append("            set%s((%s) variable);" % (camel(name, True), boxed(var_type)))
    if layout.variables:
        out.append("        } else {\n            return false;\n        }\n        return true;")
    else:
        out.append("        return false;")
    out.append("    }")
    for i, (name, var_type) in enumerate(layout.variables):
        prop = camel(name, True)
        out.append("""
    @Override
    public void set%(p)s(@Nullable %(t)s %(v)s) {
        this.m%(p)s = %(v)s;
        synchronized (this) {
            mDirtyFlags |= 0x%(f)xL;
        }
        notifyPropertyChanged(%(br)s.%(n)s);
        super.requestRebind();
    }""" % {"p": prop, "t": var_type, "v": camel(name), "f": 1 << i, "br": br_class, "n": name})
    out.append("""
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
%s    }
}
""" % execute)
    return "\n".join(out)


BOXES = {"int": "Integer", "boolean": "Boolean", "long": "Long", "float": "Float", "double": "Double",
         "char": "Character", "byte": "Byte", "short": "Short"}


def boxed(var_type):
    return BOXES.get(var_type, var_type)


def java_module_mapper(entries, r_class):
    package, simple = MODULE_MAPPER.rsplit(".", 1)
    puts = "".join("        LAYOUT_IDS.put(%s.layout.%s, %d);\n" % (r_class, l.name, i + 1) for i, (l, _) in enumerate(entries))
    cases = "".join("""            case %d:
                if ("layout/%s_0".equals(tag)) {
                    return new %s(component, view);
                }
                throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);
""" % (i + 1, l.name, impl, l.name) for i, (l, impl) in enumerate(entries))
    tags = "".join('        TAGS.put("layout/%s_0", %s.layout.%s);\n' % (l.name, r_class, l.name) for l, _ in entries)
    return """package %(p)s;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.HashMap;

/** Mapper of the binding layouts that the app's mapper does not list (generated by tools/databinding_gen.py). */
public class %(s)s extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(%(n)d);
    private static final HashMap<String, Integer> TAGS = new HashMap<>();

    static {
%(puts)s%(tags)s    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int local = LAYOUT_IDS.get(layoutId);
        if (local == 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (local) {
%(cases)s        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        if (LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : TAGS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return %(br)s.nameOf(localId);
    }
}
""" % {"p": package, "s": simple, "n": max(len(entries), 1), "puts": puts, "tags": tags, "cases": cases,
       "br": r_class[:-len(".R")] + ".BR"}


def java_br(package, names):
    constants = "".join("    public static final int %s = %d;\n" % (n, i) for i, n in enumerate(names))
    listed = ", ".join('"%s"' % n for n in names)
    return """package %s;

/** Ids of the binding variables, as the layouts' bindings and setVariable take them (generated). */
public class BR {
%s
    private static final String[] NAMES = {%s};

    /** The variable name of an id, or null for an unknown id. */
    public static String nameOf(int id) {
        return id >= 0 && id < NAMES.length ? NAMES[id] : null;
    }
}
""" % (package, constants, listed)


def main(base, java_out, res_out, app_package):
    res = os.path.join(base, "src", "main", "res")
    layout_dir = os.path.join(res, "layout")
    r_class = app_package + ".R"
    br_class = app_package + ".BR"
    mapped = mapper_classes(os.path.join(base, "src", "main", "java", APP_MAPPER))

    # The generated res: src/main/res with the binding layouts rewritten and the missing mapped ones added.
    if os.path.isdir(res_out):
        for root, _, files in os.walk(res_out):
            for f in files:
                rel = os.path.relpath(os.path.join(root, f), res_out)
                if not os.path.exists(os.path.join(res, rel)) and not (
                        rel.startswith("layout" + os.sep) and f[:-4] in mapped):
                    os.remove(os.path.join(root, f))
    layouts = []
    for root, _, files in os.walk(res):
        for f in files:
            src = os.path.join(root, f)
            dest = os.path.join(res_out, os.path.relpath(src, res))
            if os.path.dirname(src) == layout_dir and f.endswith(".xml"):
                with open(src, encoding="utf-8") as fh:
                    head = fh.read(2000)
                if re.search(r"<layout[\s>]", head):
                    layouts.append((Layout(f[:-4], src, app_package), dest))
                    continue
            if not os.path.exists(dest) or os.path.getmtime(dest) < os.path.getmtime(src):
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(src, dest)
    by_name = {l.name: l for l, _ in layouts}
    for layout, dest in layouts:
        layout.parse(by_name)
        write(dest, layout.aapt_xml())
        # A variable whose type is kept out of the build is typed Object until it comes in.
        for i, (name, var_type) in enumerate(layout.variables):
            if not in_build(var_type, java_out):
                print("databinding: %s: variable %s typed Object, %s is not in the build" % (layout.name, name, var_type))
                layout.variables[i] = (name, "Object")
                layout.clicks = [c for c in layout.clicks if c[1] != name]
                layout.listeners = [c for c in layout.listeners if c[1] != name]
        # Likewise a view of the app's own class that is kept out of the build is typed View.
        app_sources = os.path.join(base, "src", "main", "java")
        for i, (field, cls, id_name, slot) in enumerate(layout.views):
            package = cls.rsplit(".", 1)[0]
            if os.path.isdir(os.path.join(app_sources, *package.split("."))) and not in_build(cls, java_out):
                print("databinding: %s: view %s typed View, %s is not in the build" % (layout.name, field, cls))
                layout.views[i] = (field, "android.view.View", id_name, slot)
    layouts = [l for l, _ in layouts]
    present = set(by_name)
    plain = {f[:-4] for f in os.listdir(layout_dir)} if os.path.isdir(layout_dir) else set()
    missing = sorted(n for n in mapped if n not in present and n not in plain)
    for name in missing:
        layout = Layout(name, None, app_package)
        layout.root = ET.Element("FrameLayout")
        layouts.append(layout)
        write(os.path.join(res_out, "layout", name + ".xml"), layout.aapt_xml())
    if missing:
        print("databinding: %d layouts of the app's mapper have no source yet; built with an empty root: %s"
              % (len(missing), " ".join(missing)))

    # The Java sources.
    def java_path(cls):
        return os.path.join(java_out, *cls.split(".")) + ".java"

    module_entries = []
    for layout in sorted(layouts, key=lambda l: l.name):
        write(java_path(layout.binding_class), java_binding(layout, r_class))
        if layout.name in mapped:
            impl = "%s.%s" % (DEFAULT_PACKAGE, mapped[layout.name])
        else:
            impl = layout.binding_class + "Impl"
            module_entries.append((layout, impl))
        write(java_path(impl), java_impl(layout, impl, r_class, br_class))
    write(java_path(MODULE_MAPPER), java_module_mapper(module_entries, r_class))
    names = ["_all"] + sorted({n for l in layouts for n, _ in l.variables})
    for package in [app_package] + BR_PACKAGES:
        write(java_path(package + ".BR"), java_br(package, names))
    write(java_path("androidx.databinding.DataBindingComponent"),
          "package androidx.databinding;\n\n"
          "/** The component that instance binding adapters would come from; the app has none. */\n"
          "public interface DataBindingComponent {\n}\n")
    app_mapper = app_package + ".DataBinderMapperImpl"
    add = ("        addMapper(new %s());\n" % app_mapper
           if os.path.exists(java_path(app_mapper)) else "")
    write(java_path("androidx.databinding.DataBinderMapperImpl"),
          "package androidx.databinding;\n\n"
          "/** The mapper DataBindingUtil loads: the app's mapper, which brings in its dependencies. */\n"
          "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
          "    DataBinderMapperImpl() {\n%s    }\n}\n" % add)


if __name__ == "__main__":
    main(*sys.argv[1:5])
