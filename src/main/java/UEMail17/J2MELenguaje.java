/*
 * Lets the user pick Spanish or English from an exclusive choice group and saves the chosen item's
 * text as record 1 of the "Lenguaje" store, which the other screens read for their labels. After
 * saving, proc picks the next screen: 0 opens J2MEAcceso, 1 opens J2MEConfiguracion under
 * parent_menu. Back returns to parent without saving.
 */
package UEMail17;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

public class J2MELenguaje extends Form implements CommandListener
{
	private Display display;
	private Displayable parent;
	private Displayable parent_menu;
	private int proc;
	private Command okCommand;
	private Command backCommand;
	private ChoiceGroup idioma_group;
	private String title_group;
		
	private String optEspañol;
	private String optEnglish;
	private String optVolver;

	public J2MELenguaje(Display display,Displayable parent,Displayable parent_menu,int proc)
	{
		super("");
		this.display=display;
		this.parent=parent;
		this.parent_menu=parent_menu;
		this.proc=proc;
		this.setTitle("Selección Idioma");
		this.title_group="Lenguaje";
				
		// The item texts are stored as they are, so they must match the "Español" and "English"
		// checks that the screens make when they read their labels.
		this.optEspañol="Español";
		this.optEnglish="English";
		this.optVolver="Volver";
		
		setLabels();		
		initialize();
	}
	
	private void setLabels()
	{
		RecordStore lenguaje = null;
		try
		{
 			lenguaje = RecordStore.openRecordStore("Lenguaje", true);
			// A fresh store has no records, so the Spanish defaults set in the constructor stay.
			if (lenguaje.getNumRecords()>0)
			{
				String leng = new String(lenguaje.getRecord(1));
				// Only an exact "English" switches the labels; any other value keeps Spanish.
				if (leng != null && leng.equals("English"))
				{
 					this.setTitle("Language Selection");
					this.title_group="Language";
					this.optVolver="Back";
				}
			} 
			lenguaje.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

	}
	
	private void initialize()
	{
		idioma_group=new ChoiceGroup(title_group,ChoiceGroup.EXCLUSIVE);
		idioma_group.append(optEspañol,null);
		idioma_group.append(optEnglish,null);
		this.append(idioma_group);
		// Index 0, Español, is preselected whatever language is stored.
		idioma_group.setSelectedIndex(0,true);
		backCommand=new Command(optVolver,Command.CANCEL,1);
		okCommand=new Command("OK",Command.OK,1);
		this.addCommand(okCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);

	}
	
	public void commandAction(Command command,Displayable displayable)
	{
		if (command == backCommand)
		{
			display.setCurrent(parent);
		}
		else if (command==okCommand)
		{
			String valor = idioma_group.getString(idioma_group.getSelectedIndex());

			RecordStore lenguaje = null;
			try
			{
	 			lenguaje = RecordStore.openRecordStore("Lenguaje", true);
				byte[] datos = valor.getBytes();

				// RMS numbers records from 1, so the first addRecord on an empty store creates
				// record 1, which every reader opens; later saves overwrite it.
				if (lenguaje.getNumRecords()>0)
				{
					lenguaje.setRecord(1,datos,0,datos.length);
				} 
				else
				{
					lenguaje.addRecord(datos,0,datos.length);
				}

				lenguaje.closeRecordStore();
			}
			catch (Exception e)
			{
				
			}
			
			// Reached even when the save failed, because the exception is dropped; any proc other
			// than 0 or 1 leaves this form on screen.
			if (this.proc==0)
			{
				// New screens are built after the save, so their setLabels reads the new language.
				J2MEAcceso acceso=new J2MEAcceso(display,uemail.getInstance());
				display.setCurrent(acceso);
			}
			else if (this.proc==1)
			{
				J2MEConfiguracion configuracion = new J2MEConfiguracion(display,this.parent_menu);
				display.setCurrent(configuracion);
			}
			
		}
	}
	

}
