/*
 * Prepares Android library archives for a JDK-only build, then runs the aapt resource packager.
 * main sends a first argument of unpack to unpack and any other first argument to aapt, so the two
 * modes share only the files left on disk. unpack writes one directory per AAR, holding its res
 * and AndroidManifest.xml, and merges its jars into one class directory. When aapt is given those
 * directories, it adds each res as an overlay and reads each manifest's package, so unpack has to
 * run first. unzip and fixRes are the helpers unpack relies on.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * JDK-only build helper, run by exec-maven-plugin as `java AndroidBuild.java MODE ...`.
 *
 * unpack AAR_DIR OUT_AARS OUT_CLASSES
 *   unzips every AAR into OUT_AARS/NAME (res, AndroidManifest.xml, R.txt) and merges its
 *   classes.jar and libs/*.jar into OUT_CLASSES, keeping META-INF/*.kotlin_module.
 *   Attributes that aapt v1 rejects are rewritten in the unpacked res.
 * aapt MANIFEST APP_RES AARS_DIR... -- GEN_DIR AP_FILE FRAMEWORK_APK
 *   runs Debian's aapt with the app res first and every library res as an overlay, the app's
 *   assets (beside APP_RES) if any, and gives every library package an R of its own (--extra-packages).
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        // Only the exact word unpack selects unpacking; anything else, including a mistyped mode,
        // is handled as the aapt argument list.
        if (args[0].equals("unpack")) unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        else aapt(args);
    }

    static void unpack(Path aarDir, Path outAars, Path outClasses) throws IOException {
        // The directory is created before the check below, so the class output exists even when
        // there is no AAR directory or it holds no AARs.
        Files.createDirectories(outClasses);
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting by path makes the merge order into outClasses the same on every run; because
            // unzip replaces existing files, a class found in two AARs ends up as the copy from
            // the later name.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // The anchored pattern strips only a trailing .aar, e.g. core-1.2.aar gives core-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dest = outAars.resolve(name);
            // A null filter keeps every file entry of the AAR.
            unzip(new FileInputStream(aar.toFile()), dest, null);
            Path classes = dest.resolve("classes.jar");
            // classes.jar is merged before the libs jars, so a libs jar entry with the same path
            // overwrites it.
            if (Files.exists(classes)) unzip(new FileInputStream(classes.toFile()), outClasses, AndroidBuild::keepClassEntry);
            Path libs = dest.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                        unzip(new FileInputStream(jar.toFile()), outClasses, AndroidBuild::keepClassEntry);
                }
            }
            Path res = dest.resolve("res");
            if (Files.isDirectory(res)) {
                // Walks every res subdirectory and rewrites each .xml file in place.
                try (Stream<Path> s = Files.walk(res)) {
                    for (Path xml : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) fixRes(xml);
                }
            }
        }
    }

    static boolean keepClassEntry(String name) {
        // For example, META-INF/MANIFEST.MF is dropped, while META-INF/foo.kotlin_module and
        // a/B.class are kept.
        return !name.startsWith("META-INF/") || name.endsWith(".kotlin_module");
    }

    /**
     * Two alternatives match an attr start tag that has a format attribute and a name beginning
     * android:. Groups 1 and 2 cover format before the name, groups 3 and 4 cover format after it,
     * and together the groups hold everything in the tag except the format.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr([^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]*\"[^>]*)>|<attr([^>]*?name=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"([^>]*)>");

    /** aapt v1 rejects a format on a redeclared framework attr and the short id form. */
    static void fixRes(Path xml) throws IOException {
        String text = new String(Files.readAllBytes(xml), StandardCharsets.UTF_8);
        Matcher m = ANDROID_ATTR.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // For example, <attr name="android:textColor" format="color"/> matches the second
            // alternative: group 3 is name="android:textColor" with its leading space and group 4
            // is /, giving <attr name="android:textColor"/>.
            String rep = m.group(1) != null ? "<attr" + m.group(1) + m.group(2) + ">" : "<attr" + m.group(3) + m.group(4) + ">";
            // quoteReplacement keeps a $ or backslash in the tag from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
        String fixed = sb.toString().replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // This covers every directory whose name starts with layout, such as layout-land; turning
        // @id/ into @+id/ makes the reference declare the id itself.
        if (xml.getParent().getFileName().toString().startsWith("layout")) fixed = fixed.replace("\"@id/", "\"@+id/");
        // Files that need no change are left unwritten and keep their timestamps.
        if (!fixed.equals(text)) Files.write(xml, fixed.getBytes(StandardCharsets.UTF_8));
    }

    interface Filter { boolean keep(String name); }

    static void unzip(InputStream in, Path dest, Filter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.keep(e.getName()))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path lands outside dest, such as ../x, is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // With REPLACE_EXISTING, a later archive overwrites a file of the same path.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void aapt(String[] args) throws Exception {
        // The separator splits the inputs from the outputs: 1 is the manifest, 2 the app res, 3 up
        // to sep-1 the AAR directories, then gen, apk and framework follow it.
        int sep = Arrays.asList(args).indexOf("--");
        String manifest = args[1], appRes = args[2];
        Path gen = Paths.get(args[sep + 1]), apk = Paths.get(args[sep + 2]);
        String framework = args[sep + 3];
        // The app res is the first -S; library res directories are appended as later -S entries.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest, "-I", framework, "-J", gen.toString(), "-F", apk.toString(), "-S", appRes));
        // Assets are looked up beside APP_RES, e.g. src/main/res gives src/main/assets.
        Path assets = Paths.get(appRes).resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The TreeSet drops duplicate packages and keeps them sorted.
        Set<String> packages = new TreeSet<>();
        for (int i = 3; i < sep; i++) {
            Path aars = Paths.get(args[i]);
            // An argument that is not a directory is skipped.
            if (!Files.isDirectory(aars)) continue;
            List<Path> dirs;
            try (Stream<Path> s = Files.list(aars)) { dirs = s.sorted().collect(Collectors.toList()); }
            for (Path dir : dirs) {
                if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
                Path m = dir.resolve("AndroidManifest.xml");
                if (Files.exists(m)) {
                    // Takes the first package="..." found in the manifest text; a manifest without
                    // one adds nothing.
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(m), StandardCharsets.UTF_8));
                    if (pm.find()) packages.add(pm.group(1));
                }
            }
        }
        // These two fixed names are added whatever the AARs declare.
        packages.add("com.facebook");
        packages.add("com.appboy");
        cmd.add("--extra-packages");
        // For example, packages a.b and c.d give a.b:c.d.
        cmd.add(String.join(":", packages));
        // aapt writes into gen and beside apk, so both are created beforehand.
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A zero exit returns normally; a nonzero one ends the JVM with aapt's code so the calling
        // build fails.
        if (rc != 0) System.exit(rc);
    }
}
