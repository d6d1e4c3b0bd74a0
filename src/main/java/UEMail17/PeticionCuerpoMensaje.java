package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

/**
 * TimerTask that fetches a message body and shows it. setPeticion() and the setters must be called
 * before the task is scheduled.
 */
public class PeticionCuerpoMensaje extends TimerTask{
	private String rstdo;
	private Display display;
	private Displayable parent;
	private Timer t0;
	private IndicadorPeticion ip;
	private int tipoPeticion;
	private PeticionServlet peticion=null;
	private int nMensajes;
	private int mensajeVector;
	private int mensajeSeleccion;
	private int indice;
	private int longitudMensaje;
	private boolean stopped=false;
	private String msgError;
	
	/**
	 * Constructor de la tarea que genera la petición de conexión al servlet
	 * y muestra la pantalla de cuerpo de mensaje.
	 */
	public PeticionCuerpoMensaje(Timer t0, IndicadorPeticion ip, 
			Display display, Displayable parent, int tipoPeticion){
		this.t0=t0;
		this.ip=ip;
		this.display=display;
		this.parent=parent;
		this.tipoPeticion=tipoPeticion;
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
		try{	  
	    	// peticion is only set through setPeticion().
	    	rstdo=peticion.getPeticion();
	    }catch(IOException e){
	    	System.out.println("Excepción petición servlet: "+e.toString());
	    	rstdo="";
	    }
		
	    // If stop() was called during the request, the response is dropped, and the indicator and
	    // t0 are left as they are.
	    if(!stopped){
		    if(rstdo.equals("TIMEOUT")){
		    	J2METimeout.show(display);
		    }else{	    	    
	    	    DatosCuerpoMensaje datos = new DatosCuerpoMensaje();
	    	    datos.obtenerCuerpoMensaje(rstdo);
	    	    
	    	    String longitud;
	    	    /*
	    	     * Con el tipo de petición 1 la longitud se obtiene de la
	    	     * respuesta; en otro caso se usa la longitud establecida
	    	     * previamente con setLongitudMensaje
	    	     */
	    	   if(tipoPeticion==1)
	    		   longitud=datos.getLongitudMensaje();
	    	   else
	    		   longitud=String.valueOf(longitudMensaje);
	    			   
	    	    String cuerpoMensaje=datos.getBody();	    	    
		    	 
				// A reply that cannot be read leaves no body: the error, then parent.
				if(cuerpoMensaje==null)
					J2METransaccion.show(display, msgError, parent);
				else {
				// The length must parse as an int. With tipoPeticion 1 it comes from the response.
				J2MECuerpoMensaje formCuerpo= new J2MECuerpoMensaje(display, parent, cuerpoMensaje.trim(), 
							mensajeSeleccion, nMensajes, Integer.parseInt(longitud), 
							indice, mensajeVector);
				
				display.setCurrent(formCuerpo);
				}
		    }
		    	
			// The indicator and its timer are stopped only after the new screen is current.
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

	public void setPeticion(PeticionServlet peticion) {
		this.peticion=peticion;
	}

	public void setNMensajes(int nMensajes) {
		this.nMensajes = nMensajes;
	}

	public void setMensajeVector(int mensajeVector) {
		this.mensajeVector = mensajeVector;
	}

	public void setMensajeSeleccion(int mensajeSeleccion) {
		this.mensajeSeleccion = mensajeSeleccion;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}

	public void setLongitudMensaje(int longitudMensaje) {
		this.longitudMensaje = longitudMensaje;
	}
}
