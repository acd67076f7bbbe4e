/*
 * Stands in for DexFile under Robolectric, where no dex exists: construction and close do nothing,
 * and entries lists the class names found under the class path's folders, sorted.
 */
package com.samsung.android.app.autohub.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * The host's part for {@code CarServiceController}: on a device the APK's dex lists the app's
 * classes; Robolectric has no dex, so this lists the classes of the class path's folders.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * The file name is ignored and nothing is opened, so any path the caller passes works.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            final Path root = Paths.get(entry);
            // Jar files and missing entries are skipped; only classes in folders are listed.
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                Iterator<Path> it = files.iterator();
                while (it.hasNext()) {
                    String name = root.relativize(it.next()).toString();
                    if (name.endsWith(".class")) {
                        // The six characters cut are ".class", so a relative path such as
                        // com/x/A$B.class becomes com.x.A$B.
                        names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
                    }
                }
            }
        }
        // Sorting makes the order independent of the class path's order and of the walk's order.
        Collections.sort(names);
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
