package UEMail17;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

/**
 * List for choosing how to send. Item 0 uses the default outgoing account; item 1 lets the user
 * choose among the other outgoing profiles.
 */
public class J2MEenvio extends List implements CommandListener{
	private Display display;
	private Displayable parent;
	private Command backCommand;
	private Command okCommand;
	private PeticionServlet peticion=null;
	private String rstdo;
	private String title;
	private String lblEnvioDefault;
	private String lblEnvioOtra;
	private String msgError;
	private String optCancel;
	/** The profiles request for another account, which Back stops. */
	private Timer t0=null;
	private Timer t1=null;
	private IndicadorPeticion ip=null;
	private PeticionPerfilesCorto peticionPerfiles=null;
	
	/**
	* Constructor
	*/
	public J2MEenvio(Display display, Displayable parent){
		// In an IMPLICIT list, selecting an item fires SELECT_COMMAND, which is handled by the OK
		// branch below.
		super("",List.IMPLICIT);
		this.display=display;
		this.parent=parent;
		setLabels();
		initialize();
	}
	
	private void setLabels(){
		 RecordStore rs = null;
		  
		  try {
			  rs = RecordStore.openRecordStore("Lenguaje", true);
		   
			  String lenguaje = new String (rs.getRecord(1));
		   
			  if (lenguaje.equals ("Español")){
				  title="Envio Correo";
				  lblEnvioDefault="Envio Default";
				  lblEnvioOtra="Envio Otra";
				  msgError="No existe cuenta saliente por defecto";
				  optCancel="Volver";
			  }else{
				  title="Send Mail";
				  lblEnvioDefault="Default Account";
				  lblEnvioOtra="Other Accounts";
				  msgError="Not outbox accounts by defect specified";
				  optCancel="Back";
			  }
			  rs.closeRecordStore();
		  } catch (Exception e){
			   System.out.println(e.toString());
		  } 
	  }
	
	/**
	* Método que inicializa la pantalla
	*/
	public void initialize(){
		
		this.setTitle(title);
		
		Image imDefault=null, imOtra=null;
		try{
			imDefault=Image.createImage("/iconsMail/ico_alta.png");
			imOtra=Image.createImage("/iconsMail/ico_acceso.png");
		}catch(Exception e){
			System.out.println(e.toString());
		}
		
		this.append(lblEnvioDefault,imDefault);
		this.append(lblEnvioOtra,imOtra);
		
		backCommand=new Command(optCancel, Command.CANCEL, 1);
		okCommand=new Command("OK", Command.OK, 1);
		this.addCommand(okCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}
	
	/**
	 * Método que solicita la ejecución de la acción correspondiente
	 * al comando seleccionado
	 */
	public void commandAction(Command c, Displayable s){
		  if(c==backCommand){
			  /*
			   * Se vuelve a la pantalla anterior
			   */
			  	this.setTitle(title);
				if(t0!=null && t1!=null){
					 ip.cancel();
					 t0.cancel();
					 peticionPerfiles.stop();
					 peticionPerfiles.cancel();
					 t1.cancel();				 
				 }
			  	display.setCurrent(parent);
		  }else if(c==okCommand || this.getSelectedIndex()!=-1){
			    if(this.getSelectedIndex()==0){
			    	/*
			    	 * Envío por defecto
			    	 */
			    	peticion=new PeticionServlet("4","J2MECuentaSPDefecto.jsp","J2MECuentaSPDefecto.jsp");
			    	peticion.urlOperacion("6");			    
			    	try{	  
			    		rstdo=peticion.getPeticion();
			    	}catch(IOException e){
					  	System.out.println("Excepción petición servlet: "+e.toString());
					  	rstdo="";
			    	}
			    	
			    	// A "TIMEOUT" response means the session has ended.
			    	if(rstdo.equals("TIMEOUT")){
			    		J2METimeout.show(display);
			    	}else{
			    		  XMLInputStream xmlSalida = new XMLInputStream(rstdo);
				    	  XMLParser parser = new XMLParser();
				    	  HandlerCuentaSPDefecto handler = new HandlerCuentaSPDefecto();
				    	  parser.setDocumentHandler(handler);
				    	  parser.setInputStream(xmlSalida);
				    	  
				    	  try{
				    		  parser.parse();
				    		  // On a successful parse, the handler's account code replaces the raw
				    		  // response.
				    		  rstdo=handler.getCuentaDefecto();
				    	  }catch(Exception e){
				    		  System.out.println("J2MEEnvio::getCuentaDefecto() Excepcion: "+e.getMessage());
				    		  rstdo="";
				    	  }
				    	  // A missing or empty account code means there is no default outgoing account.
				    	  if(rstdo==null || rstdo.trim().length()==0){
				    		  // A fresh copy of this list is shown behind the error alert.
				    		  J2MEenvio form=new J2MEenvio(display, parent);
				    		  J2METransaccion.show(display, msgError, form);
				    	  }else{
				    		  /*
				    		   * Se muestra el formulario de creación del envío
				    		   */
				    		   J2MEFormEnvio form=new J2MEFormEnvio(display, this, "1", rstdo);
				    		   // The send form is given this list as its parent, so going back
				    		   // returns here.
				    		   display.setCurrent(form);
				    	  }
			    	}
			    	
			    }else if(this.getSelectedIndex()==1){
			    	/*
			    	 * Envío por otra cuenta.
			    	 * Se obtienen los diferentes perfiles salientes y se muestran al usuario.
			    	 */
			    	t0=new Timer();
					// The indicator runs on t0, then t1, the same Timer, fetches the profiles.
					// PeticionPerfilesCorto receives t0 and ip so it can stop them.
					ip=new IndicadorPeticion(this);
					t0.schedule(ip,0);
					
					peticionPerfiles=new PeticionPerfilesCorto(t0, ip, display, this, 2);
					t1=t0;
					t1.schedule(peticionPerfiles, 0);
			    }
		  }
	}
}
