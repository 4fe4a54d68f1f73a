/*
 * Saves an ActionTimerListsModel as XML through the Ardulink JAXB helper, mirroring
 * ActionTimerListReader; the String overload wraps the path in a File.
 */
package uni.georgetown.ns.zebrafish.io;

import java.io.File;

import org.zu.ardulink.io.JAXBReaderWriter;
import org.zu.ardulink.io.WritingException;

import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;

public class ActionTimerListWriter {

	public static void write(ActionTimerListsModel object, String file)
			throws WritingException {
		write(object, new File(file));
	}

	public static void write(ActionTimerListsModel object, File file)
			throws WritingException {
		// Built per call and bound to the model class, as in the reader.
		JAXBReaderWriter<ActionTimerListsModel> writer = new JAXBReaderWriter<ActionTimerListsModel>(
				ActionTimerListsModel.class);
		writer.write(object, file);
	}


}
