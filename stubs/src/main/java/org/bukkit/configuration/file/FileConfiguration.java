// Stand-in for Bukkit's FileConfiguration: YAML kept as dotted paths, with defaults behind it.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		try {
			if (file.exists()) {
				read(new FileInputStream(file), values);
			}
			read(defaults, this.defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void read(InputStream in, Map<String, Object> into) throws IOException {
		try (InputStream stream = in) {
			flatten(new Yaml().load(stream), "", into);
		}
	}

	private static void flatten(Map<?, ?> section, String prefix, Map<String, Object> into) {
		section.forEach((key, value) -> {
			if (value instanceof Map) {
				flatten((Map<?, ?>) value, prefix + key + ".", into);
			} else {
				into.put(prefix + key, value);
			}
		});
	}

	public FileConfiguration options() { return this; }
	/**
	 * Does nothing here; Bukkit's copies the header comment.
	 */
	public FileConfiguration copyHeader(boolean copyHeader) { return this; }

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		if (copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		return this;
	}

	public void set(String path, Object value) { values.put(path, value); }
	private Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }

	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

	/**
	 * Writes to the file given at construction; Bukkit's FileConfiguration has only save(File) and
	 * save(String).
	 */
	public void save() {
		Map<String, Object> tree = new LinkedHashMap<>();
		values.forEach((path, value) -> {
			Map<String, Object> section = tree;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			}
			section.put(keys[keys.length - 1], value);
		});
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(tree, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
