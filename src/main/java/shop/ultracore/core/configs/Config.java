/*
 * Loads the YAML file into nested maps if it exists, adds defaults by dotted path without
 * overwriting loaded values, reads values back along the same path and saves the merged map as
 * block-style YAML.
 */
package shop.ultracore.core.configs;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file whose dotted paths are nested sections.
 */
public class Config {
	
	private final File file;
	private Map<String, Object> values;
	
	public Config(File file) {
		this.file = file;
		if(file.exists())
			try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
				// An empty file loads as null, which the check below replaces with an empty map.
				values = new Yaml().load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		if(values == null)
			values = new LinkedHashMap<>();
	}
	
	/**
	 * Sets the value only when the file lacks the path.
	 */
	@SuppressWarnings("unchecked")
	public void addDefault(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			// A key holding a plain value is replaced by a new section, so addDefault("a.b", 1)
			// over a: 5 drops the 5.
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A key present with a null value counts as absent, so it takes the default.
		section.putIfAbsent(keys[keys.length - 1], value);
	}
	
	private Object get(String path) {
		Object value = values;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}
	
	public boolean getBoolean(String path) {
		// Only a loaded Boolean true counts; the string "true" or a missing path gives false.
		return Boolean.TRUE.equals(get(path));
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	/**
	 * Writes the file, and its folder, with the user's values and the defaults they lacked.
	 */
	public void generateConfigs() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
}
