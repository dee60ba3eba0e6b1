/*
 * Loads service implementations for a class by reading every META-INF/services resource the class
 * loader finds. Each non-comment line becomes a class name, which is then instantiated. The static
 * loadedUrls set keeps each URL that was read, so later calls skip it and return nothing from it.
 * Read and instantiation errors are swallowed.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ServiceLoaders {

    private static final Set<String> loadedUrls = new HashSet<>();

    /**
     * A null class loader yields an immutable empty set.
     */
    public static <T> Set<T> loadServices(Class<T> serviceClass, ClassLoader classLoader) {
        if (classLoader == null) {
            return Collections.emptySet();
        }

        Set<T> services = new HashSet<>();

        String serviceName = "META-INF/services/" + serviceClass.getName();
        Set<String> serviceNames = new HashSet<>();
        try {
            Enumeration<URL> enumeration = classLoader.getResources(serviceName);
            while (enumeration.hasMoreElements()) {
                URL url = enumeration.nextElement();
                if (loadedUrls.contains(url.toString())) {
                    continue;
                }
                // The URL is marked as read only after readServiceNames succeeds. A URL whose read
                // threw is skipped, and tried again on a later call.
                try {
                    readServiceNames(url, serviceNames);
                    loadedUrls.add(url.toString());
                } catch (IOException e) {
                }
            }
        } catch (Throwable e) {
        }

        for (String name : serviceNames) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. Any class that
                // fails to load or construct is left out.
                Object service = classLoader.loadClass(name).newInstance();
                services.add((T) service);
            } catch (Exception e) {
            }
        }

        return services;
    }

    public static void readServiceNames(URL url, Set<String> names) throws IOException {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = url.openStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                // Text after '#' is dropped and the rest is trimmed, so "a.B # note" becomes
                // "a.B". Blank lines are skipped.
                int commentIndex = line.indexOf('#');
                if (commentIndex >= 0) {
                    line = line.substring(0, commentIndex);
                }
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                names.add(line);
            }
        } finally {
            IoUtils.close(reader);
            IoUtils.close(inputStream);
        }
    }
}
