/*
 * Tracks whether the action/timer table model has unsaved edits and which XML file it belongs to,
 * and carries out New, Load, Save and Save As for one frame. As a TableModelListener, it marks the
 * project dirty on each table change and appends " *" to the frame title. Successful loads and
 * saves clear the flag and reset the title to the initial title plus the file name. doNew and
 * doLoad first call askForSave when dirty, and a CancelException from it aborts them before they
 * touch the model. Files are read and written as ActionTimerListsModel through JAXBReaderWriter.
 */
package uni.georgetown.ns.zebrafish.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.zu.ardulink.io.JAXBReaderWriter;
import org.zu.ardulink.io.ReadingException;
import org.zu.ardulink.io.WritingException;

import uni.georgetown.ns.zebrafish.gui.tables.ActionsTimersTableModel;
import uni.georgetown.ns.zebrafish.model.ActionTimerListsModel;
import uni.georgetown.ns.zebrafish.util.SimpleFileFilter;

public class SavingManager implements TableModelListener
{
	/**
	 * Thrown by askForSave when the user picks Cancel or the save does not happen, to abort the
	 * pending new or load operation.
	 */
	public class CancelException extends Exception {

		private static final long serialVersionUID = -103354493050066967L;

	}

	/**
	 * Appended once; the endsWith check in tableChanged keeps repeated edits from stacking it.
	 */
	private static final String MODIFIED_DESC_SUFFIX = " *";
	
	private JFrame frame;
	/**
	 * Captured at construction; every title reset is built from it, e.g. Nemo becomes Nemo -
	 * run1.xml.
	 */
	private String initialFrameTitle;
	
	/**
	 * Both stay null until a load or a Save As picks a file; doSave uses null to fall through to
	 * doSaveAs.
	 */
	private String fileName = null;
	private String filePath = null;
	private boolean neededSave = false;
	
	public SavingManager(JFrame frame)
	{
		this.frame = frame;
		this.initialFrameTitle = frame.getTitle();
	}
	
	@Override
	public void tableChanged(TableModelEvent e)
	{
		String frameTitle = frame.getTitle();
		if (!frameTitle.endsWith(MODIFIED_DESC_SUFFIX))
		{
			frameTitle += MODIFIED_DESC_SUFFIX;
		}
		frame.setTitle(frameTitle);
		neededSave = true;
	}
	
	public boolean isNeededSave()
	{
		return neededSave;
	}
	public void setNeededSave(boolean neededSave)
	{
		this.neededSave = neededSave;
	}

	public void doNew(ActionsTimersTableModel actionsTimersTableModel)
	{
		try
		{
			if (isNeededSave())
			{
				askForSave(actionsTimersTableModel);
			}
			// Reached only if askForSave returned. The list is cleared and the change fired before
			// the flag and title are reset, so if this manager listens to the model, the dirty
			// mark raised by that event is undone.
			actionsTimersTableModel.getActionTimerListModel().clear();
			actionsTimersTableModel.fireTableDataChanged();
			
			setNeededSave(false);
			frame.setTitle(initialFrameTitle);
			fileName = null;
			filePath = null;
		} catch (CancelException e)
		{}
	}
	
	public void doLoad(ActionsTimersTableModel actionsTimersTableModel)
	{
		try
		{
			if (isNeededSave())
			{
				askForSave(actionsTimersTableModel);
			}
			final JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new SimpleFileFilter("xml", "Nemo Trainer file"));
			// Cancelling the chooser leaves model, file and dirty flag unchanged, even after the
			// user answered No to saving.
			int returnVal = fileChooser.showOpenDialog(frame);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				File xmlFile = fileChooser.getSelectedFile();
				JAXBReaderWriter<ActionTimerListsModel> reader = new JAXBReaderWriter<ActionTimerListsModel>(ActionTimerListsModel.class);
				ActionTimerListsModel model = reader.read(xmlFile);
				actionsTimersTableModel.setActionTimerListModel(model);
				actionsTimersTableModel.fireTableDataChanged();
				
				fileName = xmlFile.getName();
				filePath = xmlFile.getAbsolutePath();

				frame.setTitle(initialFrameTitle + " - " + fileName);
				setNeededSave(false);
			}
		} catch (CancelException e)
		{
			
		} catch (ReadingException e1)
		{
			// A read failure happens before the model is replaced, so the table and title stay as
			// they were.
			e1.printStackTrace();
			JOptionPane.showMessageDialog(frame, 
					e1.getMessage(), 
					"Error reading file", 
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void doSave(ActionsTimersTableModel actionsTimersTableModel)
	{
		if (fileName == null || filePath == null)
		{
			doSaveAs(actionsTimersTableModel);
		} else
		{
			try
			{
				JAXBReaderWriter<ActionTimerListsModel> writer = new JAXBReaderWriter<ActionTimerListsModel>(ActionTimerListsModel.class);
				writer.write(actionsTimersTableModel.getActionTimerListModel(), filePath);
				frame.setTitle(initialFrameTitle + " - " + fileName);
				setNeededSave(false);
			} catch (WritingException e1)
			{
				// On failure neededSave stays true, which askForSave relies on to detect that the
				// save did not happen.
				e1.printStackTrace();
				JOptionPane.showMessageDialog(frame, 
						e1.getMessage(), 
						"Error writing file", 
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	public void doSaveAs(ActionsTimersTableModel actionsTimersTableModel)
	{
		try
		{
			final JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new SimpleFileFilter("xml", "Nemo Trainer file"));
			int returnVal = fileChooser.showSaveDialog(frame);
			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				File xmlFile = fileChooser.getSelectedFile();
				
				// Name and path are set before writing, so they hold the chosen file even if the
				// write then fails.
				fileName = xmlFile.getName();
				
				filePath = xmlFile.getAbsolutePath();
				// Case-insensitive check: run1 becomes run1.xml, while RUN.XML is kept as it is.
				if (!fileName.toLowerCase().endsWith(".xml"))
				{
					fileName += ".xml";
					filePath += ".xml";
				}
				JAXBReaderWriter<ActionTimerListsModel> writer = new JAXBReaderWriter<ActionTimerListsModel>(ActionTimerListsModel.class);
				writer.write(actionsTimersTableModel.getActionTimerListModel(), filePath);
				
				frame.setTitle(initialFrameTitle + " - " + fileName);
				setNeededSave(false);
			}
		} catch (WritingException e1)
		{
			e1.printStackTrace();
			JOptionPane.showMessageDialog(frame, 
					e1.getMessage(), 
					"Error writing file", 
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Yes saves and then lets the caller continue; No continues without saving; Cancel throws.
	 * Closing the prompt returns CLOSED_OPTION, which counts as No. If the save fails or Save As is
	 * dismissed, the project is still unsaved and this throws as Cancel does.
	 */
	public void askForSave(ActionsTimersTableModel actionsTimersTableModel) throws CancelException
	{
		int decision = JOptionPane.showConfirmDialog(frame, 
				"Current project is not saved. Save it?", 
				"Save required", 
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (decision == JOptionPane.YES_OPTION)
		{
			if (fileName == null)
			{
				doSaveAs(actionsTimersTableModel);
			} else
			{
				doSave(actionsTimersTableModel);
			}
			// A failed write or a dismissed Save As leaves the flag set, and that is how a Yes
			// that did not save is turned into a cancel.
			if (isNeededSave())
			{
				throw new CancelException();
			}
		} else if (decision == JOptionPane.CANCEL_OPTION)
		{
			throw new CancelException();
		}
	}
}
