/*
 * Lists incoming mail accounts from a Vector in pages of four, each row showing the description
 * and the message count. Next and Previous build a new page over the same Vector with this page as
 * parent, so Back walks back through the pages. Choosing a row starts a message request for that
 * account on a Timer with a progress indicator, and the Timer and tasks stay in fields so that
 * every way out of the page first stops them through stopTimers.
 */
package UEMail17;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class J2MEListadoPEntrantes extends List implements CommandListener
{
	private Display display;
	private Displayable parent;
	private Vector perfiles=null;
	/**
	 * Holds the account most recently shown or picked.
	 */
	private CuentaEntranteCorto cuentaEntrante=null;
	/**
	 * Each page keeps its own start and end, so an earlier page shown again still maps its rows.
	 */
	private int indiceInicial;
	private int indice;
	/**
	 * Page size, set before initialize, which loops up to it.
	 */
	private int paginacion;
	/** The request started from this page, which leaving the page stops. */
	private Timer timerThread=null;
	private Timer timerPeticion=null;
	private IndicadorPeticion timerTaskThread=null;
	private PeticionMensajes timerTaskThreadMensajes=null;

	private Command backCommand;
	private Command okCommand;
	private Command nextCommand;	
	private Command salirCommand;
	
	private String title;
	private String optVolver;
	private String optSigue;
	private String optAtras;
	private String titleMenu;	
	
	public J2MEListadoPEntrantes(Display display,Displayable parent,Vector perfiles,int indice)
	{
		super("",List.IMPLICIT);
		this.display=display;
		this.parent=parent;
		this.perfiles=perfiles;
		this.indice=indice;
		// Labels come before initialize, which uses them for the title and the commands.
		setLabels();
		this.paginacion=4;		
		initialize();		
	}
	
	private void setLabels()
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore("Lenguaje",true);
			String lenguaje = new String(rs.getRecord(1));
			if (lenguaje.equals("Español"))
			{
				title="C.Entrantes";
				optSigue="Sigue";
				optAtras="Atras";
				optVolver="Volver";
				titleMenu="Lectura Correo";
			}
			else
			{
				title="Inbox Accounts";
				optSigue="Next";
				optAtras="Previous";
				optVolver="Back";
				titleMenu="Fetch Mail";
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
		int i;
		Image check=null;
		try
		{
			check=Image.createImage("/iconsMail/ico_alta.png");
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}			
		indiceInicial=indice;
		// Stops at four rows or the end of the Vector, leaving indice as the next page's start.
		// Example: 6 accounts from 0 show rows 0 to 3 and leave indice at 4, so Next shows and
		// Previous does not (4 is not above 4); the next page shows 4 and 5, ends at 6, and gets
		// only Previous.
		for (i=0;i<paginacion && indice<perfiles.size();i++)
		{
			this.cuentaEntrante=(CuentaEntranteCorto)perfiles.elementAt(indice);
			this.append(cuentaEntrante.getDescripcion()+":"+cuentaEntrante.getNumMensajes(),check);
			indice++;
		}
		
		salirCommand=new Command(optVolver,Command.CANCEL,1);
		okCommand=new Command("OK",Command.OK,1);
		nextCommand=new Command(optSigue,Command.SCREEN,3);	
		backCommand=new Command(optAtras,Command.SCREEN,3);	
		this.addCommand(okCommand);
		if (indice<perfiles.size())
			this.addCommand(nextCommand);
		if (indice>paginacion)
			this.addCommand(backCommand);		
		this.addCommand(salirCommand);
		this.setCommandListener(this);
	}
	
	
	public void commandAction(Command command,Displayable displayable)
	{
		int pos=this.getSelectedIndex();

		if (command==salirCommand)
		{
			stopTimers(timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes);
			parent.setTitle(titleMenu);
			display.setCurrent(parent);
		}
		else if (command==nextCommand)
		{
			stopTimers(timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes);
			// The new page takes this page as parent and starts at indice, where this page ends.
			J2MEListadoPEntrantes listadoPEntrantes=new J2MEListadoPEntrantes(display,this,perfiles,indice);
			display.setCurrent(listadoPEntrantes);
		}
		else if (command==backCommand)
		{
			stopTimers(timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes);
			// Steps one page back from this page's start, so 4 gives 0.
			int i=indiceInicial-paginacion;
			J2MEListadoPEntrantes listadoPEntrantes=new J2MEListadoPEntrantes(display,this,perfiles,i);
			display.setCurrent(listadoPEntrantes);
		}		
		else
		{
			// Absolute index of the chosen account: row 1 on a page starting at 4 is account 5.
			int i = pos+indiceInicial;
			this.cuentaEntrante = (CuentaEntranteCorto)perfiles.elementAt(i);
			String idcuenta = this.cuentaEntrante.getCod_cuenta();
			//Empezar peticion
			timerThread = new Timer();
			timerTaskThread = new IndicadorPeticion(this);
			timerThread.schedule(timerTaskThread, 0);
			// Mode 2, with the account id and the whole Vector; J2MELectura passes 1 for the
			// default account.
			timerTaskThreadMensajes = new PeticionMensajes(timerThread,timerTaskThread,display,this,2);
			timerTaskThreadMensajes.setIdCuenta(idcuenta);
			timerTaskThreadMensajes.setPerfiles(perfiles);
			// The request runs after the indicator on its Timer, which the request cancels when done.
			timerPeticion=timerThread;
			timerPeticion.schedule(timerTaskThreadMensajes, 0);
		}	
	}
	
	/**
	 * Called on every way out of the page, and it resets the title whether or not a request was
	 * started.
	 */
	private void stopTimers(Timer timerThread,Timer timerPeticion,IndicadorPeticion timerTaskThread,PeticionMensajes timerTaskThreadMensajes)
	{
		this.setTitle(title);
		if (timerThread!=null && timerPeticion!=null)
		{
			// Both timers and both tasks are set together when a row is picked, so the non-null
			// test covers all four.
			timerTaskThread.cancel();
			timerThread.cancel();
			// Timer.cancel does not stop a task that is already running, so the request is also
			// told to stop().
			timerTaskThreadMensajes.stop();
			timerTaskThreadMensajes.cancel();
			timerPeticion.cancel();
		}					
	}
	
	public int getIndice()
	{
		return indice;
	}

	public void setIndice(int indice)
	{
		this.indice=indice;
	}	
	
}
