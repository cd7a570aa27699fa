// Resource step for an Android app built with plain Maven (no SDK, no Gradle), run by
// exec-maven-plugin as a single-file program:  java tools/AndroidRes.java --key value ...
//
//  1. takes the res/ folders of the unpacked AARs (android-libs/target/aar, in the order of
//     the dependencies in android-libs/pom.xml) and rewrites what Debian's aapt v1 (API 29
//     framework) cannot read: <macro> (inlined), <id name> (-> <item type="id">), inline
//     <aapt:attr> (extracted to files), <dimen>30%</dimen> (-> format="fraction"), duplicate or
//     re-declared android: <attr> in a <declare-styleable>, android: attributes unknown to API 29
//     (android:lStar ...), @android:color/system_* (API 31+ palette -> a fixed gray), and
//     @id/x used before its @+id/x (all ids declared up front);
//  2. pins ids: every `public static int name = <id>;` of the R.java files under --pin-src
//     becomes a <public> entry (type id: also an <item type="id">) in the app's res copy;
//     pins of resources that are not defined are dropped (aapt says which) and reported;
//  3. runs aapt package (-S app -S lib1 -S lib2 ... --auto-add-overlay) -> resources.ap_ + R.txt;
//     or, with --aapt aapt2, aapt2 compile per folder + aapt2 link -R ... --stable-ids (aapt v1
//     aborts with "First type is not attr!" when pins put attr at a type id other than 0x01);
//  4. writes one R.java per library package with that library's own symbols (its R.txt)
//     and the final ids (styleable arrays rebuilt and sorted, framework attrs kept as is);
//  5. writes a merged AndroidManifest.xml (app manifest + the activities, services, receivers,
//     providers and permissions of the AAR manifests, ${applicationId} replaced). aapt gets this
//     one too: Robolectric registers the activities of the binary manifest in resources.ap_.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  static Set<String> fwPublic = new HashSet<>(); // "attr/lStar", "color/black", ...
  static Map<String, String> macros = new HashMap<>();
  static List<String> report = new ArrayList<>();
  static boolean verbose;

  record Aar(String g, String a, String v, Path dir, String pkg) {}

  public static void main(String[] argv) throws Exception {
    long t0 = System.nanoTime();
    Map<String, String> o = new HashMap<>();
    for (int i = 0; i < argv.length; i += 2) o.put(argv[i].replaceFirst("^--", ""), argv[i + 1]);
    Path aarRoot = Paths.get(o.get("aar-root"));
    Path libPom = Paths.get(o.get("lib-pom"));
    Path appRes = Paths.get(o.get("app-res"));
    Path manifest = Paths.get(o.get("manifest"));
    Path framework = Paths.get(o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    Path out = Paths.get(o.get("out"));
    Path gen = Paths.get(o.get("gen"));
    String aapt = o.getOrDefault("aapt", "aapt");
    verbose = Boolean.parseBoolean(o.getOrDefault("verbose", "false"));
    List<Path> pinSrc = o.containsKey("pin-src")
        ? Arrays.stream(o.get("pin-src").split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Paths::get).toList()
        : List.of();
    Files.createDirectories(out);

    // framework symbols (public ones only: aapt v1 refuses private references)
    String aaptV1 = aapt.endsWith("aapt2") ? aapt.substring(0, aapt.length() - 1) : aapt; // dump format of v1
    for (String line : run(List.of(aaptV1, "dump", "resources", framework.toString()), null).split("\n")) {
      Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+): flags=0x([0-9a-f]+)").matcher(line);
      if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) fwPublic.add(m.group(1) + "/" + m.group(2));
    }

    if (!fwPublic.contains("attr/layout_width")) throw new IllegalStateException("could not read the framework's symbols from " + framework);
    // AARs in dependency order (consumers before their dependencies: earlier -S wins in aapt)
    List<Aar> aars = new ArrayList<>();
    Matcher dm = Pattern.compile("<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>\\s*"
        + "<version>([^<]+)</version>\\s*<type>aar</type>").matcher(Files.readString(libPom));
    while (dm.find()) {
      Path d = aarRoot.resolve(dm.group(1).replace('.', '/')).resolve(dm.group(2)).resolve(dm.group(3)).resolve("x");
      if (!Files.isDirectory(d)) throw new IllegalStateException("not unpacked: " + d);
      String pkg = null;
      Path mf = d.resolve("AndroidManifest.xml");
      if (Files.exists(mf)) {
        Matcher pm = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
        if (pm.find()) pkg = pm.group(1);
      }
      aars.add(new Aar(dm.group(1), dm.group(2), dm.group(3), d, pkg));
    }

    // 1. prepare res folders
    Path resOut = out.resolve("res");
    List<Path> resDirs = new ArrayList<>();
    // macros first (they may be used across libraries)
    for (Aar a : aars) {
      Path r = a.dir.resolve("res");
      if (!Files.isDirectory(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).toList()) {
          String txt = Files.readString(f);
          if (!txt.contains("<macro")) continue;
          Document doc = parse(f);
          NodeList ml = doc.getElementsByTagName("macro");
          for (int i = 0; i < ml.getLength(); i++) {
            Element e = (Element) ml.item(i);
            macros.put(e.getAttribute("name"), e.getTextContent().trim());
          }
        }
      }
    }
    Set<String> keep = new HashSet<>();
    // groups whose res stay out: the old support libraries (ucrop, dm7, picasso pull them) re-declare
    // androidx attrs with other values, and no Jetifier maps them; their classes stay on the class path
    Set<String> skipResGroups = new HashSet<>(Arrays.asList(o.getOrDefault("skip-res-groups", "").split(",")));
    int idx = 1;
    for (Aar a : aars) {
      if (skipResGroups.contains(a.g)) continue;
      Path r = a.dir.resolve("res");
      if (!Files.isDirectory(r) || isEmptyDir(r)) continue;
      String name = String.format("%03d-%s", idx++, a.a);
      Path dst = resOut.resolve(name);
      keep.add(name);
      String stamp = r + "@" + Files.getLastModifiedTime(r).toMillis() + "#" + toolStamp();
      Path stampFile = resOut.resolve(name + ".stamp");
      if (!(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.isDirectory(dst))) {
        deleteTree(dst);
        prepareLibRes(r, dst, a);
        Files.writeString(stampFile, stamp);
      }
      resDirs.add(dst);
    }
    // drop stale folders of libraries no longer present
    if (Files.isDirectory(resOut))
      try (Stream<Path> s = Files.list(resOut)) {
        for (Path p : s.toList()) {
          String n = p.getFileName().toString().replace(".stamp", "");
          if (!n.equals("app") && !keep.contains(n)) deleteTree(p);
        }
      }

    // 2. app res copy + pins
    Path appOut = resOut.resolve("app");
    deleteTree(appOut);
    if (Files.isDirectory(appRes)) copyTree(appRes, appOut);
    Files.createDirectories(appOut.resolve("values"));
    declareIds(appOut);
    Map<String, Long> pins = mapFieldNames(readPins(pinSrc), appOut);
    // aapt v1 aborts ("First type is not attr!") unless attr is type 0x01: pins of other type ids
    // for attr (aapt2 gave attr 0x04) cannot be honoured by aapt v1
    Set<String> skipTypes = new HashSet<>(Arrays.asList(o.getOrDefault("pin-skip-types", "").split(",")));
    pins.keySet().removeIf(k -> {
      boolean skip = skipTypes.contains(k.split("/", 2)[0]);
      return skip;
    });
    Set<String> dropped = new TreeSet<>();

    // 3. aapt (again without the pins aapt reports as undefined)
    Path apk = out.resolve("resources.ap_");
    Path aaptGen = out.resolve("aapt-gen");
    String appPkg = null;
    Matcher pm = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (pm.find()) appPkg = pm.group(1);
    // merged manifest (app + components of the AARs). It goes to aapt too: Robolectric's package
    // manager registers the activities of the binary manifest inside resources.ap_
    Path merged = out.resolve("AndroidManifest.xml");
    mergeManifest(manifest, aars, appPkg, merged);
    Path assets = appRes.resolveSibling("assets");
    Files.createDirectories(aaptGen);
    if (aapt.endsWith("aapt2")) {
      // aapt2 (same Debian package): compile each res folder, link them as overlays (-R: the
      // last one wins, so dependencies first, the app last); pins go in as --stable-ids
      writePins(appOut.resolve("values"), pins, dropped);
      Files.delete(appOut.resolve("values/zz_pinned_public.xml"));
      Path flat = out.resolve("flat");
      Files.createDirectories(flat);
      List<Path> zips = new ArrayList<>();
      for (Path d : resDirs) {
        Path z = flat.resolve(d.getFileName() + ".zip");
        Path st = resOut.resolve(d.getFileName() + ".stamp");
        if (!Files.exists(z) || Files.getLastModifiedTime(z).compareTo(Files.getLastModifiedTime(st)) < 0)
          run(List.of(aapt, "compile", "--dir", d.toString(), "-o", z.toString()), null);
        zips.add(z);
      }
      Path appZip = flat.resolve("app.zip");
      run(List.of(aapt, "compile", "--dir", appOut.toString(), "-o", appZip.toString()), null);
      StringBuilder ids = new StringBuilder();
      for (var e : pins.entrySet()) ids.append(String.format("%s:%s = 0x%08x%n", appPkg, e.getKey(), e.getValue()));
      Path stable = out.resolve("stable-ids.txt");
      Files.writeString(stable, ids);
      List<String> cmd = new ArrayList<>(List.of(aapt, "link", "--auto-add-overlay", "--no-version-vectors",
          "--manifest", merged.toString(), "-I", framework.toString(), "-o", apk.toString(),
          "--java", aaptGen.toString(), "--output-text-symbols", out.resolve("R.txt").toString(),
          "--stable-ids", stable.toString()));
      for (int i = zips.size() - 1; i >= 0; i--) { cmd.add("-R"); cmd.add(zips.get(i).toString()); }
      cmd.add("-R"); cmd.add(appZip.toString());
      if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
      run(cmd, null);
      Set<String> defined = new HashSet<>();
      for (String l : Files.readAllLines(out.resolve("R.txt"))) {
        String[] p = l.split(" ", 4);
        if (p.length == 4) defined.add(p[1] + "/" + p[2]);
      }
      for (String k : pins.keySet()) if (!defined.contains(k.replace('.', '_'))) dropped.add(k);
    } else for (int attempt = 0; ; attempt++) {
      writePins(appOut.resolve("values"), pins, dropped);
      List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
          "-M", merged.toString(), "-I", framework.toString(), "-F", apk.toString(),
          "-m", "-J", aaptGen.toString(), "--output-text-symbols", out.toString()));
      cmd.add("-S"); cmd.add(appOut.toString());
      for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
      if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
      ProcessResult pr = exec(cmd);
      if (pr.code == 0) break;
      if (pr.output.contains("First type is not attr"))
        throw new IllegalStateException("aapt v1 needs attr to be type 0x01 but the pins give attr another type id;"
            + " use aapt2 (--aapt aapt2) or --pin-skip-types attr,anim\n" + pr.output);
      Matcher um = Pattern.compile("Public symbol (\\w+)/(\\S+) declared here is not defined").matcher(pr.output);
      Set<String> undefined = new TreeSet<>();
      while (um.find()) undefined.add(um.group(1) + "/" + um.group(2));
      String rest = pr.output.lines().filter(l -> l.contains("error") && !l.contains("Public symbol")).collect(Collectors.joining("\n"));
      if (undefined.isEmpty() || !rest.isEmpty() || attempt > 1) {
        System.err.println(pr.output);
        throw new IllegalStateException("aapt failed (" + pr.code + ")");
      }
      dropped.addAll(undefined);
    }
    if (!dropped.isEmpty()) report.add(dropped.size() + " pinned ids not defined in res/ (not pinned): "
        + dropped.stream().limit(12).collect(Collectors.joining(" ")) + (dropped.size() > 12 ? " ..." : ""));

    // 4. library R classes
    Map<String, Long> finalIds = new HashMap<>();
    for (String l : Files.readAllLines(out.resolve("R.txt"))) {
      String[] p = l.split(" ", 4);
      if (p[0].equals("int") && !p[1].equals("styleable")) finalIds.put(p[1] + "/" + p[2], Long.decode(p[3].trim()));
    }
    // check the pins took
    int pinOk = 0;
    for (var e : pins.entrySet()) {
      if (dropped.contains(e.getKey())) continue;
      Long got = finalIds.get(e.getKey().replace('.', '_'));
      if (got == null || !got.equals(e.getValue()))
        throw new IllegalStateException("pin not honoured: " + e.getKey() + " wanted 0x" + Long.toHexString(e.getValue()) + " got " + got);
      pinOk++;
    }
    deleteTree(gen);
    Set<String> skip = new HashSet<>(Set.of(o.getOrDefault("skip-r", "").split(",")));
    Map<String, Set<String>> rtxtByPkg = new LinkedHashMap<>(); // several AARs may share a package
    for (Aar a : aars) {
      Path rtxt = a.dir.resolve("R.txt");
      if (a.pkg == null || skip.contains(a.pkg) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      rtxtByPkg.computeIfAbsent(a.pkg, k -> new LinkedHashSet<>()).addAll(Files.readAllLines(rtxt));
    }
    for (var e : rtxtByPkg.entrySet()) writeLibraryR(e.getKey(), new ArrayList<>(e.getValue()), finalIds, gen);
    int rCount = rtxtByPkg.size();


    System.out.printf("[AndroidRes] %s: %d AAR res folders + app res -> %s (%d pins honoured), %d library R classes, %.1fs%n",
        aapt, resDirs.size(), apk, pinOk, rCount, (System.nanoTime() - t0) / 1e9);
    for (String r : report) System.out.println("[AndroidRes] " + r);
  }

  // ---------------------------------------------------------------- res rewriting
  static void prepareLibRes(Path src, Path dst, Aar a) throws Exception {
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).toList(); }
    int droppedFiles = 0, droppedItems = 0;
    for (Path f : files) {
      Path rel = src.relativize(f);
      Path out = dst.resolve(rel);
      Files.createDirectories(out.getParent());
      String dir = rel.getName(0).toString();
      String fname = f.getFileName().toString();
      if (!fname.endsWith(".xml") || fname.endsWith(".9.xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
      int api = apiOf(dir);
      Document doc = parse(f);
      Counter c = new Counter();
      if (dir.startsWith("values")) {
        fixValues(doc, c);
      } else {
        // extract <aapt:attr> inline resources into sibling files (aapt2 feature)
        extractInline(doc, out, c);
        if (!fixAttributes(doc.getDocumentElement(), api >= 30, c)) {
          droppedFiles++;
          report(a.a + ": dropped " + rel + " (uses framework resources API 29 lacks)");
          continue;
        }
      }
      droppedItems += c.n;
      write(doc, out);
    }
    declareIds(dst);
    if (droppedItems + droppedFiles > 0)
      report.add(a.a + ": " + droppedItems + " items/attributes and " + droppedFiles + " files rewritten or dropped for aapt v1/API 29");
  }

  static class Counter { int n; int inline; }

  /** aapt2 accepts @id/x before the @+id/x that defines it, aapt v1 does not: declare every id
   *  used in a res folder up front in values/zz_ids.xml */
  static void declareIds(Path res) throws IOException {
    Set<String> ids = new TreeSet<>();
    Pattern p = Pattern.compile("@\\+?id/([\\w.]+)");
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).toList()) {
        Matcher m = p.matcher(Files.readString(f));
        while (m.find()) ids.add(m.group(1));
      }
    }
    if (ids.isEmpty()) return;
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.createDirectories(res.resolve("values"));
    Files.writeString(res.resolve("values/zz_ids.xml"), sb + "</resources>\n");
  }

  static int apiOf(String dir) {
    Matcher m = Pattern.compile("-v(\\d+)$").matcher(dir);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static final Pattern REF = Pattern.compile("[@?](?:\\*)?android:(?:(\\w+)/)?([\\w.]+)");

  /** true if every framework reference in s exists in API 29's public framework */
  static boolean refsKnown(String s, String defaultType) {
    if (s == null || !s.contains("android:")) return true;
    Matcher m = REF.matcher(s);
    while (m.find()) {
      String type = m.group(1) != null ? m.group(1) : (s.charAt(m.start()) == '?' ? "attr" : defaultType);
      if (type == null) continue;
      if (!fwPublic.contains(type + "/" + m.group(2))) return false;
    }
    return true;
  }

  /** framework colors API 29 lacks (API 31+ @android:color/system_accent1_600 ...: the dynamic
   *  palette, used only from -v31/-v34 folders) become a fixed gray, so nothing that uses them
   *  has to go */
  static final String STAND_IN_COLOR = "#FF808080";

  static String subColors(String s) {
    if (s == null || !s.contains("android:color/")) return s;
    Matcher m = Pattern.compile("@\\*?android:color/([\\w.]+)").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, fwPublic.contains("color/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : STAND_IN_COLOR);
    m.appendTail(sb);
    return sb.toString();
  }

  static String subMacros(String s) {
    if (s == null || !s.contains("@macro/")) return s;
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static void fixValues(Document doc, Counter c) {
    Element root = doc.getDocumentElement();
    for (Element e : children(root)) {
      String tag = e.getTagName();
      switch (tag) {
        case "macro", "overlayable", "staging-public-group", "staging-public-group-final" -> { root.removeChild(e); continue; }
        case "id" -> { // aapt2 shorthand
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e);
          continue;
        }
        case "dimen" -> { // aapt2 takes <dimen>30%</dimen>, aapt v1 wants the format spelled out
          String v = e.getTextContent().trim();
          if (v.endsWith("%") || v.endsWith("%p")) {
            Element item = doc.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(v);
            root.replaceChild(item, e);
            c.n++;
          }
          continue;
        }
        case "declare-styleable" -> {
          Set<String> seen = new HashSet<>();
          for (Element at : children(e)) {
            String n = at.getAttribute("name");
            boolean unknownFw = n.startsWith("android:") && !fwPublic.contains("attr/" + n.substring(8));
            if (unknownFw || !seen.add(n)) { e.removeChild(at); c.n++; continue; }
            if (n.startsWith("android:") && at.hasAttribute("format")) { // re-declaring a framework attr
              at.removeAttribute("format");
              for (Element k : children(at)) at.removeChild(k);
              c.n++;
            }
          }
          continue;
        }
        case "style" -> {
          for (Element it : children(e)) {
            String n = it.getAttribute("name");
            boolean bad = n.startsWith("android:") && !fwPublic.contains("attr/" + n.substring(8));
            String val = subColors(subMacros(it.getTextContent()));
            if (!val.equals(it.getTextContent())) it.setTextContent(val);
            if (bad || !refsKnown(val, null)) { e.removeChild(it); c.n++; }
          }
          String parent = e.getAttribute("parent");
          if (!parent.isEmpty() && !refsKnown(parent, "style")) { e.setAttribute("parent", ""); c.n++; }
          continue;
        }
        default -> {
          // string, color, dimen, item, array, plurals, attr ...: macro values and unknown framework refs
          if (tag.equals("attr")) continue;
          for (Element k : children(e)) // <item> of arrays
            for (Node t = k.getFirstChild(); t != null; t = t.getNextSibling())
              if (t.getNodeType() == Node.TEXT_NODE) t.setNodeValue(subColors(subMacros(t.getNodeValue())));
          for (Node t = e.getFirstChild(); t != null; t = t.getNextSibling())
            if (t.getNodeType() == Node.TEXT_NODE) t.setNodeValue(subColors(subMacros(t.getNodeValue())));
          if (!refsKnown(e.getTextContent(), typeOf(e))) { root.removeChild(e); c.n++; }
        }
      }
    }
  }

  static String typeOf(Element e) {
    String t = e.getTagName();
    if (t.equals("item")) return e.getAttribute("type");
    if (t.endsWith("-array")) return null;
    return t;
  }

  /** Removes android: attributes unknown to API 29 and substitutes macros. For files of -v30+
   *  folders a reference to a framework resource API 29 lacks drops the whole file (return false);
   *  elsewhere only the attribute goes. */
  static boolean fixAttributes(Element e, boolean newApiDir, Counter c) {
    NamedNodeMap at = e.getAttributes();
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) at.item(i);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !fwPublic.contains("attr/" + a.getLocalName())) {
        e.removeAttributeNode(a); c.n++; continue;
      }
      String v = a.getValue();
      String substituted = subColors(subMacros(v));
      if (!substituted.equals(v)) a.setValue(v = substituted);
      if (!refsKnown(v, null)) {
        if (newApiDir) return false;
        e.removeAttributeNode(a); c.n++;
      }
    }
    for (Element ch : children(e)) if (!fixAttributes(ch, newApiDir, c)) return false;
    return true;
  }

  /** aapt2's inline resources: <aapt:attr name="android:drawable"><vector/></aapt:attr> becomes a
   *  sibling file <name>__inlN.xml and the parent gets android:drawable="@<type>/<name>__inlN". */
  static void extractInline(Document doc, Path outFile, Counter c) throws Exception {
    List<Element> inl = new ArrayList<>();
    NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
    for (int i = 0; i < nl.getLength(); i++) inl.add((Element) nl.item(i));
    if (inl.isEmpty()) return;
    String base = outFile.getFileName().toString().replaceFirst("\\.xml$", "");
    String dirName = outFile.getParent().getFileName().toString();
    String type = dirName.split("-")[0];
    // innermost first
    Collections.reverse(inl);
    for (Element a : inl) {
      Element parent = (Element) a.getParentNode();
      Element content = children(a).get(0);
      String name = base + "__inl" + (c.inline++);
      Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Node imported = nd.importNode(content, true);
      nd.appendChild(imported);
      Element ir = nd.getDocumentElement();
      ir.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
      fixAttributes(ir, false, c);
      write(nd, outFile.resolveSibling(name + ".xml"));
      String attrName = a.getAttribute("name");
      if (attrName.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + name);
      else parent.setAttribute(attrName, "@" + type + "/" + name);
      parent.removeChild(a);
    }
    if (doc.getDocumentElement().hasAttribute("xmlns:aapt")) doc.getDocumentElement().removeAttribute("xmlns:aapt");
  }

  // ---------------------------------------------------------------- pins
  static Map<String, Long> readPins(List<Path> roots) throws IOException {
    Map<String, Long> pins = new TreeMap<>();
    Map<String, String> where = new HashMap<>();
    Pattern cls = Pattern.compile("(?:public\\s+)?(?:static\\s+)?(?:final\\s+)?class\\s+(\\w+)");
    Pattern fld = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    for (Path root : roots) {
      if (!Files.isDirectory(root)) continue;
      List<Path> rs;
      try (Stream<Path> s = Files.walk(root)) { rs = s.filter(p -> p.getFileName().toString().equals("R.java")).toList(); }
      for (Path r : rs) {
        String type = null;
        for (String line : Files.readAllLines(r)) {
          Matcher cm = cls.matcher(line);
          if (cm.find() && !cm.group(1).equals("R")) { type = cm.group(1); continue; }
          Matcher fm = fld.matcher(line);
          if (fm.find() && type != null && !type.equals("styleable")) {
            String key = type + "/" + fm.group(1);
            long id = Long.decode(fm.group(2));
            Long prev = pins.put(key, id);
            if (prev != null && prev != id)
              throw new IllegalStateException("conflicting pins for " + key + ": " + r + " vs " + where.get(key));
            where.put(key, r.toString());
          }
        }
      }
    }
    // two names on one id?
    Map<Long, String> byId = new HashMap<>();
    for (var e : pins.entrySet()) {
      String o = byId.put(e.getValue(), e.getKey());
      if (o != null) throw new IllegalStateException("id 0x" + Long.toHexString(e.getValue()) + " pinned for " + o + " and " + e.getKey());
    }
    return pins;
  }

  /** R field names have '_' where resource names have '.' (style Theme_Proto is Theme.Proto):
   *  map them back using the names defined in the app's res. */
  static Map<String, Long> mapFieldNames(Map<String, Long> pins, Path res) throws Exception {
    Map<String, String> real = new HashMap<>();
    if (Files.isDirectory(res)) {
      List<Path> files;
      try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
      for (Path f : files) {
        String dir = f.getParent().getFileName().toString();
        String type = dir.split("-")[0];
        String fn = f.getFileName().toString();
        if (!type.equals("values")) {
          String n = fn.replaceFirst("\\..*$", "");
          real.put(type + "/" + n.replace('.', '_'), n);
          continue;
        }
        if (!fn.endsWith(".xml")) continue;
        for (Element e : children(parse(f).getDocumentElement())) {
          String n = e.getAttribute("name");
          if (n.isEmpty()) continue;
          String t = switch (e.getTagName()) {
            case "item" -> e.getAttribute("type");
            case "string-array", "integer-array", "array" -> "array";
            case "declare-styleable", "public", "eat-comment" -> null;
            default -> e.getTagName();
          };
          if (t != null && !t.isEmpty()) real.put(t + "/" + n.replace('.', '_').replace(':', '_'), n);
        }
      }
    }
    Map<String, Long> out = new TreeMap<>();
    for (var e : pins.entrySet()) {
      String type = e.getKey().split("/", 2)[0];
      out.put(type + "/" + real.getOrDefault(e.getKey(), e.getKey().split("/", 2)[1]), e.getValue());
    }
    return out;
  }

  static void writePins(Path values, Map<String, Long> pins, Set<String> dropped) throws IOException {
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (var e : pins.entrySet()) {
      if (dropped.contains(e.getKey())) continue;
      String[] tn = e.getKey().split("/", 2);
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], e.getValue()));
      if (tn[0].equals("id")) ids.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", tn[1]));
    }
    Files.writeString(values.resolve("zz_pinned_public.xml"), pub + "</resources>\n");
    Files.writeString(values.resolve("zz_pinned_ids.xml"), ids + "</resources>\n");
  }

  // ---------------------------------------------------------------- R classes
  static void writeLibraryR(String pkg, List<String> lines, Map<String, Long> finalIds, Path gen) throws IOException {
    Map<String, List<String>> ints = new TreeMap<>();
    Map<String, String> styleableArrays = new LinkedHashMap<>(); // name -> raw { ... }
    Map<String, Map<String, Integer>> children = new HashMap<>(); // styleable -> child field -> old index
    for (String l : lines) {
      String[] p = l.trim().split(" ", 4);
      if (p.length < 4) continue;
      if (p[0].equals("int[]")) styleableArrays.put(p[2], p[3]);
    }
    for (String l : lines) {
      String[] p = l.trim().split(" ", 4);
      if (p.length < 4 || !p[0].equals("int")) continue;
      if (p[1].equals("styleable")) {
        // find the styleable this child belongs to: longest array name that is a prefix
        String best = null;
        for (String s : styleableArrays.keySet())
          if (p[2].startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
        if (best != null) children.computeIfAbsent(best, k -> new LinkedHashMap<>()).put(p[2], Integer.parseInt(p[3].trim()));
        continue;
      }
      ints.computeIfAbsent(p[1], k -> new ArrayList<>()).add(p[2]);
    }
    StringBuilder sb = new StringBuilder();
    sb.append("/* generated by tools/AndroidRes.java: the library's R.txt with the ids of the app's resource table */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    int missing = 0;
    for (var e : ints.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String n : e.getValue()) {
        Long id = finalIds.get(e.getKey() + "/" + n);
        if (id == null) { missing++; id = 0L; }
        sb.append(String.format("    public static final int %s = 0x%08x;%n", n, id));
      }
      sb.append("  }\n");
    }
    if (!styleableArrays.isEmpty()) {
      sb.append("  public static final class styleable {\n    private styleable() {}\n");
      for (var e : styleableArrays.entrySet()) {
        String sname = e.getKey();
        long[] old = Arrays.stream(e.getValue().replaceAll("[{}\\s]", "").split(",")).filter(s -> !s.isEmpty()).mapToLong(Long::decode).toArray();
        Map<String, Integer> ch = children.getOrDefault(sname, Map.of());
        // resolve each child to its final attr id
        List<Object[]> items = new ArrayList<>(); // {field, id}
        for (var c : ch.entrySet()) {
          String attr = c.getKey().substring(sname.length() + 1);
          long id;
          if (attr.startsWith("android_") && c.getValue() < old.length && old[c.getValue()] != 0) id = old[c.getValue()];
          else {
            Long f = finalIds.get("attr/" + attr);
            if (f == null && c.getValue() < old.length) f = old[c.getValue()] >>> 24 == 0x01 ? old[c.getValue()] : null;
            if (f == null) { missing++; f = 0L; }
            id = f;
          }
          items.add(new Object[] {c.getKey(), id});
        }
        items.sort(Comparator.comparingLong(x -> (Long) x[1]));
        sb.append("    public static final int[] ").append(sname).append(" = {");
        sb.append(items.stream().map(x -> String.format("0x%08x", (Long) x[1])).collect(Collectors.joining(", ")));
        sb.append("};\n");
        for (int i = 0; i < items.size(); i++) sb.append("    public static final int ").append(items.get(i)[0]).append(" = ").append(i).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    if (missing > 0) report.add(pkg + ".R: " + missing + " symbols not in the final table (left 0)");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
  }

  // ---------------------------------------------------------------- manifest
  static void mergeManifest(Path appManifest, List<Aar> aars, String appPkg, Path out) throws Exception {
    Document doc = parse(appManifest);
    Element root = doc.getDocumentElement();
    Element app = first(root, "application");
    if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
    Map<String, Element> byName = new HashMap<>();
    for (Element e : children(app)) byName.put(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"), e);
    Set<String> rootNames = new HashSet<>();
    for (Element e : children(root)) rootNames.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
    for (Aar a : aars) {
      Path mf = a.dir.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      String txt = Files.readString(mf).replace("${applicationId}", appPkg);
      Document ld = parse(new ByteArrayInputStream(txt.getBytes(StandardCharsets.UTF_8)));
      for (Element e : children(ld.getDocumentElement())) {
        String tag = e.getTagName();
        if (tag.equals("permission") || tag.equals("uses-permission") || tag.equals("uses-feature")) {
          if (rootNames.add(tag + ":" + e.getAttributeNS(ANDROID_NS, "name"))) root.insertBefore(doc.importNode(e, true), app);
        }
        if (!tag.equals("application")) continue;
        for (Element c : children(e)) {
          if (!Set.of("activity", "activity-alias", "service", "receiver", "provider").contains(c.getTagName())) continue;
          if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) continue;
          String n = c.getAttributeNS(ANDROID_NS, "name");
          if (n.startsWith(".")) c.setAttributeNS(ANDROID_NS, "android:name", a.pkg + n);
          String key = c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name");
          Element have = byName.get(key);
          if (have == null) {
            Element imp = (Element) doc.importNode(c, true);
            app.appendChild(imp);
            byName.put(key, imp);
          } else { // same component from two libraries (androidx.startup's provider): merge children
            Set<String> kids = new HashSet<>();
            for (Element k : children(have)) kids.add(k.getTagName() + ":" + k.getAttributeNS(ANDROID_NS, "name"));
            for (Element k : children(c)) if (kids.add(k.getTagName() + ":" + k.getAttributeNS(ANDROID_NS, "name"))) have.appendChild(doc.importNode(k, true));
          }
        }
      }
    }
    stripTools(root);
    write(doc, out);
  }

  static void stripTools(Element e) {
    NamedNodeMap at = e.getAttributes();
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) at.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue())))
        e.removeAttributeNode(a);
    }
    for (Element c : children(e)) stripTools(c);
  }

  // ---------------------------------------------------------------- helpers
  /** prepared folders are reused until the AAR or this tool changes */
  static String toolStamp() {
    return ProcessHandle.current().info().arguments().stream().flatMap(Arrays::stream)
        .filter(s -> s.endsWith("AndroidRes.java")).findFirst()
        .map(s -> { try { return "" + Files.getLastModifiedTime(Paths.get(s)).toMillis(); } catch (IOException e) { return "?"; } })
        .orElse("?");
  }

  static void report(String s) { if (verbose) System.out.println("[AndroidRes] " + s); }

  static boolean isEmptyDir(Path p) throws IOException { try (Stream<Path> s = Files.list(p)) { return s.findAny().isEmpty(); } }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element el) l.add(el);
    return l;
  }

  static Element first(Element e, String tag) {
    for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static DocumentBuilder db() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder();
  }

  static Document parse(Path p) throws Exception { return db().parse(p.toFile()); }

  static Document parse(InputStream in) throws Exception { return db().parse(in); }

  static void write(Document d, Path out) throws Exception {
    Files.createDirectories(out.getParent());
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream os = Files.newOutputStream(out)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }

  static void copyTree(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.toList()) {
        Path t = dst.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }

  record ProcessResult(int code, String output) {}

  static ProcessResult exec(List<String> cmd) throws Exception {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String outp = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new ProcessResult(pr.waitFor(), outp);
  }

  static String run(List<String> cmd, Path dir) throws Exception {
    ProcessResult r = exec(cmd);
    if (r.code != 0) throw new IllegalStateException(String.join(" ", cmd) + " failed:\n" + r.output);
    return r.output;
  }
}
