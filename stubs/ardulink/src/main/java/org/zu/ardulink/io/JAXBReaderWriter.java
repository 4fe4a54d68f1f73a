package org.zu.ardulink.io;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Replaces the Ardulink library's class of this name: reads and writes one JAXB bound class as a
 * formatted XML file.
 */
public class JAXBReaderWriter<T> {

	private Class<T> type;

	public JAXBReaderWriter(Class<T> type) {
		this.type = type;
	}

	public T read(File file) throws ReadingException {
		try {
			return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(file));
		} catch (JAXBException e) {
			throw new ReadingException(e);
		}
	}

	public void write(T object, String file) throws WritingException {
		write(object, new File(file));
	}

	public void write(T object, File file) throws WritingException {
		try {
			Marshaller marshaller = JAXBContext.newInstance(type).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(object, file);
		} catch (JAXBException e) {
			throw new WritingException(e);
		}
	}
}
