// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();

	/** Takes each key of the YAML document that this configuration lacks. */
	public void merge(InputStream in) {
		Map<String, Object> read = new Yaml().load(in);
		if (read != null) {
			read.forEach(values::putIfAbsent);
		}
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public void save(File file) throws IOException {
		// Also writes keys merged from the jar, whereas Bukkit saves defaults only when
		// copyDefaults is on.
		Files.write(file.toPath(), new Yaml().dump(values).getBytes());
	}
}
