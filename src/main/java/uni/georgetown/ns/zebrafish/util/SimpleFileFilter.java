package uni.georgetown.ns.zebrafish.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one extension, in any case.
 */
public class SimpleFileFilter extends FileFilter {

	private String extension;
	private String description;

	public SimpleFileFilter(String extension, String description) {
		// Give the extension without its dot, e.g. "xml" accepts "plan.XML". Folders always pass
		// so the chooser can browse into them.
		this.extension = "." + extension.toLowerCase();
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
