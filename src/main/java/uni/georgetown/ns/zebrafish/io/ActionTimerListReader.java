/*
 * Loads an ActionTimerListsModel from an XML file through the Ardulink JAXB helper; the String
 * overload only wraps the path in a File.
 */
package uni.georgetown.ns.zebrafish.io;

import java.io.File;

import org.zu.ardulink.io.JAXBReaderWriter;
import org.zu.ardulink.io.ReadingException;

import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;

public class ActionTimerListReader {

	public static ActionTimerListsModel read(String file)
			throws ReadingException {
		return read(new File(file));
	}

	public static ActionTimerListsModel read(File file)
			throws ReadingException {
		// A new helper bound to the model class is built on each call.
		JAXBReaderWriter<ActionTimerListsModel> reader = new JAXBReaderWriter<ActionTimerListsModel>(
				ActionTimerListsModel.class);
		return reader.read(file);
	}

}
