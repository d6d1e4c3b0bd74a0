/*
 * Shows the mail-reading menu as an implicit list with three icon rows, labelled in Spanish or
 * English from record 1 of the "Lenguaje" record store. Rows 0 and 1 start a progress indicator
 * and a background request on one shared Timer, and row 2 opens the search screen. The Timer and
 * its tasks stay in fields so that Back, or choosing search, can stop a running request through
 * stopTimers before leaving.
 */
package UEMail17;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class J2MELectura extends List implements CommandListener
{
	private Display display;
	private Displayable parent;
	private Command backCommand;
	private Command okCommand;
	private String title;
	private String lblLeerDefault;
	private String lblLeerOtra;
	private String lblBusqueda;
	private String optCancel;
	/** The request started from this menu, which Back stops. */
	private Timer timerThread=null;
	/**
	 * Set to the same Timer object as timerThread when a request starts; stopTimers tests both
	 * before cancelling.
	 */
	private Timer timerPeticion=null;
	private IndicadorPeticion timerTaskThread=null;
	/**
	 * Each selection sets only one of these two, but a task from an earlier selection stays here,
	 * so stopTimers may stop both.
	 */
	private PeticionMensajes timerTaskThreadMensajes=null;
	private PeticionPerfilesCorto timerTaskThreadPerfiles=null;
	
	
	public J2MELectura(Display display,Displayable parent)
	{
		super("",List.IMPLICIT);
		this.display=display;
		this.parent=parent;
		// Labels must be set before initialize, which reads them for the title, the rows and the
		// Back command.
		setLabels();
		initialize();
		
	}
	
	private void setLabels()
	{
		RecordStore rs = null;
		try
		{
			// Opened with create set to true, so a missing store is created empty; getRecord(1)
			// then throws, the error is printed and every label stays null.
			rs = RecordStore.openRecordStore("Lenguaje",true);
			String lenguaje = new String(rs.getRecord(1));
			// Any stored value other than exactly "Español" gives the English labels.
			if (lenguaje.equals("Español"))
			{
				title="Lectura Correo";
				lblLeerDefault="Leer Default";
				lblLeerOtra="Leer Otra";
				lblBusqueda="Búsqueda";
				optCancel="Volver";
			}
			else
			{
				title="Fetch Mail";
				lblLeerDefault="Default Account";
				lblLeerOtra="Other Accounts";
				lblBusqueda="Search";
				optCancel="Back";
			}
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

	}

	public void initialize()
	{
		this.setTitle(title);
		Image imDefault=null;
		Image imOtra=null;
		Image imBusqueda=null;
		// All three icons load in one try, so if one fails, it and the icons after it stay null;
		// append accepts a null image and shows the text alone.
		try
		{
			imDefault=Image.createImage("/iconsMail/ico_configuracion.png");
			imOtra=Image.createImage("/iconsMail/ico_leer.png");
			imBusqueda=Image.createImage("/iconsMail/ico_enviar.png");

		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
		this.append(lblLeerDefault,imDefault);
		this.append(lblLeerOtra,imOtra);
		this.append(lblBusqueda,imBusqueda);
		backCommand=new Command(optCancel,Command.CANCEL,1);
		okCommand=new Command("OK",Command.OK,1);
		this.addCommand(okCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}
	
	public void commandAction(Command command,Displayable displayable)
	{
		if (command == backCommand)
		{
			// Passes the fields, so whatever request the last selection started is stopped before
			// returning to the parent.
			stopTimers(timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes,timerTaskThreadPerfiles);
			display.setCurrent(parent);
		}
		else if (command==okCommand || this.getSelectedIndex()!=-1)//Si existen fichas seleccionadas
		{
			// An IMPLICIT list sends its own select command when an item is picked, not okCommand,
			// so a selected index alone also reaches this branch. Items 0 and 1 start a progress
			// indicator and then a request on the same timer, which the request cancels when done.
			if (this.getSelectedIndex()==0 || this.getSelectedIndex()==1)
			{
				timerThread = new Timer();
				timerTaskThread = new IndicadorPeticion(this);
				timerThread.schedule(timerTaskThread, 0);
				timerPeticion = timerThread;
				
				// Both request tasks get 1 as the last argument; J2MEListadoPEntrantes passes 2 to
				// PeticionMensajes for an account the user picks.
				if (this.getSelectedIndex()==0)
					timerPeticion.schedule(timerTaskThreadMensajes = new PeticionMensajes(timerThread,timerTaskThread,display,this,1), 0);
				else
					timerPeticion.schedule(timerTaskThreadPerfiles = new PeticionPerfilesCorto(timerThread,timerTaskThread,display,this,1), 0);
			}
			else
			{
				// Any running request is stopped before the search screen, which gets this list as
				// its parent, replaces this one.
				stopTimers(timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes,timerTaskThreadPerfiles);
				J2MEBusqueda busqueda=new J2MEBusqueda(display,this);
				display.setCurrent(busqueda);
			}
			
		}
	}
	
	/**
	 * Works on the values passed in and only cancels them; it never clears the fields, so a later
	 * call cancels the same objects again, which Timer and TimerTask allow.
	 */
	private void stopTimers(Timer timerThread,Timer timerPeticion,IndicadorPeticion timerTaskThread,PeticionMensajes timerTaskThreadMensajes,PeticionPerfilesCorto timerTaskThreadPerfiles)
	{
		// The title is reset on every call, even when no request was started.
		this.setTitle(title);
		if (timerThread!=null && timerPeticion!=null)
		{
			// Timer.cancel does not interrupt a task that is already running, so each request task
			// is also told to stop() and is cancelled.
			timerTaskThread.cancel();
			timerThread.cancel();
			if (timerTaskThreadMensajes!=null)
			{
				timerTaskThreadMensajes.stop();
				timerTaskThreadMensajes.cancel();
			}
			if (timerTaskThreadPerfiles!=null)
			{
				timerTaskThreadPerfiles.stop();
				timerTaskThreadPerfiles.cancel();
			}
			// This is the same Timer as timerThread, so this second cancel has no further effect.
			timerPeticion.cancel();					
		}

	}
	
}
