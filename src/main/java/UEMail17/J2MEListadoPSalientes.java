/*
 * Lists outgoing mail accounts in pages of four and opens the send form for the chosen account,
 * passing its sender address, its id and the full account Vector. Next and Previous replace the
 * page with a new one that keeps the original parent, so Back from any page goes straight to the
 * screen that opened the first page. The page's start and end indexes are static and shared across
 * instances.
 */
package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class J2MEListadoPSalientes extends List implements CommandListener
{
	private Display display;
	private Displayable parent;
	private Vector perfiles=null;
	private CuentaSalienteCorto cuentaSaliente=null;
	/**
	 * Static, so shared: each new page overwrites them, and the page built last decides the row
	 * mapping and paging for every instance.
	 */
	private static int indiceInicial;
	private static int indice;
	private int paginacion;

	private Command backCommand;
	private Command okCommand;
	private Command nextCommand;	
	private Command salirCommand;
	
	private String optVolver;
	private String optSigue;
	private String optAtras;
	private String titleMenu;
	
	public J2MEListadoPSalientes(Display display,Displayable parent,Vector perfiles,int indice)
	{
		super("",List.IMPLICIT);
		this.display=display;
		this.parent=parent;
		this.perfiles=perfiles;
		this.indice=indice;
		this.paginacion=4;
		// setLabels sets the title itself, so there is no title field for later code to restore.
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
				this.setTitle("C.Salientes");
				optSigue="Sigue";
				optAtras="Atras";
				optVolver="Volver";
				titleMenu="Envio Correo";
			}
			else
			{
				this.setTitle("Outbox Accounts");
				optSigue="Next";
				optAtras="Previous";
				optVolver="Back";
				titleMenu="Send Mail";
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
		int i;
		Image check=null;
		try
		{
			check=Image.createImage("/iconsMail/ico_alta.png");
		}
		catch (Exception e)
		{
			
		}			
		indiceInicial=indice;
		// Shows at most four rows and leaves indice as the next page's start. Example: 5 accounts
		// from 4 show one row and end at 5, which gives Previous (5>4) but not Next.
		for (i=0;i<paginacion && indice<perfiles.size();i++)
		{
			this.cuentaSaliente=(CuentaSalienteCorto)perfiles.elementAt(indice);
			this.append(cuentaSaliente.getDescripcion(),check);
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
			parent.setTitle(titleMenu);
			display.setCurrent(parent);
		}
		else if (command==nextCommand)
		{
			// Passes parent, not this page, so pages do not stack and Back skips them.
			J2MEListadoPSalientes listadoPSalientes=new J2MEListadoPSalientes(display,parent,perfiles,indice);
			display.setCurrent(listadoPSalientes);
		}
		else if (command==backCommand)
		{
			// One page size back from this page's start.
			int i=indiceInicial-paginacion;
			J2MEListadoPSalientes listadoPSalientes=new J2MEListadoPSalientes(display,parent,perfiles,i);
			display.setCurrent(listadoPSalientes);
		}		
		else
		{
			// Absolute index into perfiles: row 2 on a page starting at 4 is account 6.
			int i=pos+indiceInicial;
			this.cuentaSaliente=(CuentaSalienteCorto)perfiles.elementAt(i);
			String idcuenta = this.cuentaSaliente.getCod_cuenta();
			String direccion = this.cuentaSaliente.getFrom();
			// The send form gets this page as parent, so its Back returns here; "2" is passed as
			// given.
			J2MEFormEnvio formEnvio=new J2MEFormEnvio(display,this,"2",direccion);
			formEnvio.setCodigoCuenta(idcuenta);
			formEnvio.setPerfiles(perfiles);
			display.setCurrent(formEnvio);	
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
