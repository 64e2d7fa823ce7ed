/*
 * Caches library versions in a concurrent map and loads each one from a classpath resource at most
 * once.
 */
package unnamed;

import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A library's version, read once from the "version" key of its NAME.properties resource;
 * "UNKNOWN" when there is none.
 */
public final class VersionLookup {
	public static final VersionLookup INSTANCE = new VersionLookup();
	private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

	public String versionOf(String libraryName) {
		// computeIfAbsent runs the loader once per name and caches "UNKNOWN" as well, so a
		// resource that appears later is never read.
		return this.versions.computeIfAbsent(libraryName, name -> {
			Properties properties = new Properties();
			// The leading slash makes the path absolute from the classpath root instead of
			// relative to this class's package.
			try (InputStream stream = VersionLookup.class.getResourceAsStream("/" + name + ".properties")) {
				// A missing resource or a failed read leaves properties empty, so the default
				// comes back instead of an error.
				if (stream != null)
					properties.load(stream);
			} catch (Exception ignored) {
			}
			return properties.getProperty("version", "UNKNOWN");
		});
	}
}
