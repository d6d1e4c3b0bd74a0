package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

/**
 * TimerTask that fetches the message headers and shows the listing. setPeticion() must be called
 * before the task is scheduled.
 */
public class PeticionListadoMensajes extends TimerTask{
	private String rstdo;
	private Display display;
	private Displayable parent;
	private Timer t0;
	private IndicadorPeticion ip;
	private int indice;
	private int nMensajes;
	private PeticionServlet peticion=null;
	private boolean stopped=false;
	private String msgError;

	/**
	 * Constructor de la tarea que genera la petición de conexión al servlet
	 * y muestra la pantalla de cabeceras de los mensajes.
	 */
	public PeticionListadoMensajes(Timer t0, IndicadorPeticion ip, 
			Display display, Displayable parent){
		this.t0=t0;
		this.ip=ip;
		this.display=display;
		this.parent=parent;
		// msgError is shown when the reply cannot be read; it stays null if the language record
		// cannot be read.
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			if (new String(rs.getRecord(1)).equals("Español"))
				msgError="Error, no ha podido realizarse la operación";
			else
				msgError="Operation not successful";
			rs.closeRecordStore();
		} catch (Exception e){
			System.out.println("Excepcion "+e.toString());
		}
	}
	
	/**
	 * Método run
	 */
	public void run() {
		Vector listaMensajes=null;
		try{	  
	    	rstdo=peticion.getPeticion();
	    }catch(IOException e){
	    	System.out.println("Excepción petición servlet: "+e.toString());
	    	rstdo="";
	    }
	    // If stop() was called during the request, the result is dropped and the indicator is left
	    // running.
	    if(!stopped){	
		    if(rstdo.equals("TIMEOUT")){
		    	J2METimeout.show(display);
		    }else{	    	    
	    	    
	    	    listaMensajes=DatosMensajes.obtenerMensajes(rstdo);	
	    	    // The total comes from the parsed response and overwrites any value from
	    	    // setNMensajes().
	    	    nMensajes=DatosMensajes.getRegistros();
				
				// A reply that cannot be read gives no page: the error, then parent.
				if (listaMensajes==null)
					J2METransaccion.show(display, msgError, parent);
				else {
					J2MEListadoMensajes listamensajes= new J2MEListadoMensajes(display, parent, 
								listaMensajes, indice, nMensajes);
					
					display.setCurrent(listamensajes);
				}
		    }	
			
			// The indicator and its timer are stopped only after the listing is current.
			ip.stop();
			ip.cancel();
			t0.cancel();
	    }
	}
	
	/**
	 * Called when the user leaves, so run() does not replace the current screen.
	 */
	public synchronized void stop(){
		stopped=true;
	}

	public void setIndice(int indice) {
		this.indice=indice;
	}

	public void setNMensajes(int nMensajes) {
		this.nMensajes=nMensajes;
	}

	public void setPeticion(PeticionServlet peticion){
		this.peticion=peticion;
	}
}
