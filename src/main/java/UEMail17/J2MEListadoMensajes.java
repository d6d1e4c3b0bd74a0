/*
 * Shows one page of messages, the Vector given to the constructor, as an implicit list, and pages
 * through the rest by asking the server for another page. The page's start index and its running
 * end index live in static fields that initialize advances once per row, and Next and Previous
 * derive the next request's start from them. A page request runs on a Timer with a progress
 * indicator, and its objects are kept in fields so that Volver can stop it.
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

public class J2MEListadoMensajes extends List implements CommandListener
{
	private Display display;
	private Displayable parent;
	private Vector mensajes=null;	
	/**
	 * Holds the same value as numeroMensajes; this total decides whether Next appears.
	 */
	private int nMensajes;
	private Mensaje mens=null;
	/**
	 * Static, so all instances share these two fields and building any page overwrites what other
	 * pages read; indiceInicial is the page's first absolute index, and indice is the position
	 * just after its last row.
	 */
	private static int indiceInicial;
	private static int indice;	
	/**
	 * Page size, fixed at 4, used both for the Previous offset and for whether Previous is shown.
	 */
	private int paginacion;	
	private PeticionServlet peticion=null;
	private String rstdo;
	private Command backCommand;
	private Command okCommand;
	private Command nextCommand;	
	private Command salirCommand;
	private String title;
	private String optVolver;
	private String optSigue;
	private String optAtras;
	private String titleMenu;	
	private int numeroMensajes;
	/** The page request started from this page, which Back stops. */
	private Timer timerThread=null;
	private Timer timerPeticion=null;
	private IndicadorPeticion timerTaskThread=null;
	private PeticionListadoMensajes timerTaskThreadMensajes=null;
	
	public J2MEListadoMensajes(Display display,Displayable parent,Vector mensajes,int indice,int numeroMensajes)
	{
		super("",List.IMPLICIT);
		this.numeroMensajes=numeroMensajes;
		this.display=display;
		this.parent=parent;
		this.mensajes=mensajes;
		this.nMensajes=numeroMensajes;
		// Writes the shared static index before initialize reads it.
		this.indice=indice;
		this.paginacion=4;	
		setLabels();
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
				title="Mensajes: "+numeroMensajes;
				optSigue="Sigue";
				optAtras="Atras";
				optVolver="Volver";
				titleMenu="Lectura Correo";
			}
			else
			{
				title="Messages: "+numeroMensajes;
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
			
		}			
		// indice is advanced once per appended row, so after the loop it is the start of the
		// following page.
		indiceInicial=indice;
		// Every message in the Vector is shown; the page size is not applied here.
		for (i=0;i<mensajes.size();i++)
		{
			mens=(Mensaje)mensajes.elementAt(i);
			this.append(mens.getFecha()+mens.getAsunto(),check);
			indice++;
		}
		
		salirCommand=new Command(optVolver,Command.CANCEL,1);
		okCommand=new Command("OK",Command.OK,1);
		nextCommand=new Command(optSigue,Command.SCREEN,3);	
		backCommand=new Command(optAtras,Command.SCREEN,3);	
		this.addCommand(okCommand);
		// Example: starting at 4 with four messages and 10 in total leaves indice at 8, so Next
		// (8<10) and Previous (8>4) both show; a first page from 0 ends at 4 and gets no Previous.
		if (indice<nMensajes)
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
			// Resets both titles before leaving.
			this.setTitle(title);
			// Only a request that was started is stopped, and the fields stay set afterwards.
			if (timerThread!=null && timerPeticion!=null)
			{
				timerTaskThread.cancel();
				timerThread.cancel();
				timerTaskThreadMensajes.stop();
				timerTaskThreadMensajes.cancel();
				timerPeticion.cancel();
			}			
			// Sets the parent's title to the menu label before showing it.
			parent.setTitle(titleMenu);
			display.setCurrent(parent);
		}
		else if (command==nextCommand)
		{
			// Next asks for the page that starts at indice, the end of this page.
			this.peticion=new PeticionServlet("0","J2MEMensaje.jsp","J2MEMensaje.jsp");
			this.peticion.setIndice(indice);
			peticion(indice,timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes);			
		}
		else if (command==backCommand)
		{
			// Previous starts one page size before this page, so a page at 8 requests 4.
			int i=indiceInicial-paginacion;
			this.peticion=new PeticionServlet("0","J2MEMensaje.jsp","J2MEMensaje.jsp");
			this.peticion.setIndice(i);
			peticion(i,timerThread,timerPeticion,timerTaskThread,timerTaskThreadMensajes);
		}		
		else
		{
			// pos is the row on this page; adding the page start gives the absolute index, which
			// is passed along with pos to the header screen.
			int i=pos+indiceInicial;
			J2MECabeceraMensaje cabecera=new J2MECabeceraMensaje(display,this,this.mensajes,pos,this.nMensajes,i);
			display.setCurrent(cabecera);
		}
	}
	
	/**
	 * The parameters are reassigned here and then kept in this page's fields, so Back can stop
	 * them. The list request gets parent, not this page, and runs after the indicator on the same
	 * Timer, which it cancels when done.
	 */
	private void peticion(int i,Timer timerThread,Timer timerPeticion,IndicadorPeticion timerTaskThread,PeticionListadoMensajes timerTaskThreadMensajes)
	{
		timerThread = new Timer();
		timerTaskThread = new IndicadorPeticion(this);
		timerThread.schedule(timerTaskThread, 0);
		timerPeticion = timerThread;
		timerTaskThreadMensajes = new PeticionListadoMensajes(timerThread,timerTaskThread,display,parent);
		timerTaskThreadMensajes.setIndice(i);
		timerTaskThreadMensajes.setPeticion(this.peticion);
		timerPeticion.schedule(timerTaskThreadMensajes, 0);
		this.timerThread=timerThread;
		this.timerPeticion=timerPeticion;
		this.timerTaskThread=timerTaskThread;
		this.timerTaskThreadMensajes=timerTaskThreadMensajes;
	}


	/**
	 * Reads and writes the shared static index, not a per-page value.
	 */
	public int getIndice()
	{
		return indice;
	}

	public void setIndice(int indice)
	{
		this.indice=indice;
	}

}
