package uni.georgetown.ns.zebrafish.config;

import java.io.File;

import org.zu.ardulink.io.JAXBReaderWriter;
import org.zu.ardulink.io.ReadingException;
import org.zu.ardulink.io.WritingException;

/**
 * Holds the one shared Configuration, read on first use from the configuration file in the
 * working directory, or made with its defaults when there is no such file.
 */
public class ConfigurationFacade {

	private static Configuration configuration = null;

	/**
	 * Reads the file only on the first call and returns the same object after that. A failed read
	 * prints its trace and leaves the defaults in place.
	 */
	public static Configuration getConfiguration() {
		if (configuration == null) {
			File file = new File(Configuration.CONFIGURATION_FILE_NAME);
			// Made before the read so that a missing or unreadable file still yields a
			// configuration.
			configuration = new Configuration();
			if (file.exists()) {
				try {
					configuration = getReaderWriter().read(file);
				} catch (ReadingException e) {
					e.printStackTrace();
				}
			}
		}
		return configuration;
	}

	public static void saveConfiguration() throws WritingException {
		getReaderWriter().write(getConfiguration(), Configuration.CONFIGURATION_FILE_NAME);
	}

	private static JAXBReaderWriter<Configuration> getReaderWriter() {
		return new JAXBReaderWriter<Configuration>(Configuration.class);
	}
}
