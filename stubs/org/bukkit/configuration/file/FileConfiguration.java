// Stand-in for the Bukkit API's FileConfiguration: a configuration that is read from and saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration extends Configuration {

	protected FileConfiguration(Map<String, Object> values) {
		super(values);
	}

	public abstract void save(File file) throws IOException;
}
