// Stand-in for the Bukkit API: a plug-in's YAML configuration, with top-level keys only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	private final Options options = new Options();
	private boolean copyDefaults;
	private String header;

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		// Only set values are read here. Bukkit's getStringList falls back to a default added with
		// addDefault, which this stub never does.
		if (values.get(path) instanceof List) {
			for (Object o : (List<?>) values.get(path)) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}

	/** Reads the file, if there is one; its leading '# ' lines are the header. */
	public void load(File file) {
		// A missing file is skipped silently here, whereas Bukkit's YAML load of a missing file
		// throws FileNotFoundException.
		if (!file.exists()) return;
		try {
			String text = Files.readString(file.toPath());
			Matcher comments = Pattern.compile("(# .*\n)+").matcher(text);
			header = comments.lookingAt() ? comments.group().replaceAll("(?m)^# ", "").strip() : null;
			Map<String, Object> map = new Yaml().load(text);
			if (map != null) values.putAll(map);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the header as '# ' lines, then the values, and the defaults that are not set while copyDefaults is on. */
	public void save(File file) {
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		all.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(style).dump(all);
		if (header != null) text = header.replaceAll("(?m)^", "# ") + "\n" + text;
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.writeString(file.toPath(), text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public class Options {

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}
}
