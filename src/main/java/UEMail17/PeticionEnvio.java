/*
 * Timer task that sends a mail operation to the transaction servlet and then shows the outcome: an
 * OK message, an advertisement, an error or the session timeout screen. The caller fills the
 * message fields through the setters before scheduling it on t0, which also runs the progress
 * indicator ip. Calling stop() makes a late reply show nothing and leaves ip and t0 untouched;
 * otherwise run() stops ip and cancels t0 once the outcome is shown.
 */
package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

public class PeticionEnvio extends TimerTask{
	private String rstdo;
	private String rstdoTransaccion;
	private String anuncio;
	private int duracion;
	private Display display;
	private Displayable parent;
	private Timer t0;
	private IndicadorPeticion ip;
	/**
	 * Package-visible fields filled by the setters; run() reads them when it builds the request
	 * URL.
	 */
	String operacion, from, to, tema, contenido;
	String codigoCuenta;
	/**
	 * Both messages stay null if the language record cannot be read.
	 */
	private String msgOK;
	private String msgError;
	private boolean stopped=false;
	
	/**
	 * Constructor de la tarea que genera la petición de conexión al servlet
	 * y muestra el correspondiente mensaje de confirmación de 
	 * la operación
	 */
	public PeticionEnvio(Timer t0, IndicadorPeticion ip, Display display, Displayable parent){
		this.t0=t0;
		this.ip=ip;
		this.display=display;
		this.parent=parent;
		 RecordStore rs = null;
		  
		  try {
			  rs = RecordStore.openRecordStore("Lenguaje", true);
		   
			  String lenguaje = new String (rs.getRecord(1));
		   
			  if (lenguaje.equals ("Español")){
				  msgOK="La operación se ha realizado satisfactoriamente";
				  msgError="Error, no ha podido realizarse la operación";
			  }else{
				  msgOK="Operation successful";
				  msgError="Operation not successful";
			  }
			  rs.closeRecordStore();
		  } catch (Exception e){
			   System.out.println("Excepcion "+e.toString());
		  } 
	}
	
	public void run() {
		PeticionServlet peticion=new PeticionServlet("6","J2METransaccion.jsp","J2METransaccion.jsp");
		peticion.urlEnvio(operacion,from,to,tema,contenido, codigoCuenta,true);
		try{	  
	    	rstdo=peticion.getPeticion();	    	
	    	
	    	// The reply is parsed into static state in FormatoTransaccion, which the three getters
	    	// below read back.
	    	FormatoTransaccion.datosResultado(rstdo);
	  	    rstdoTransaccion=FormatoTransaccion.getResultadoTransaccion();
	  	    anuncio=FormatoTransaccion.getAnuncio();
	  	    duracion=Integer.parseInt(FormatoTransaccion.getDuracion());
	    }catch(IOException e){
	    	System.out.println("Excepción petición servlet: "+e.toString());
	    	// On IOException rstdoTransaccion is left unset, so parsing it fails and indicador
	    	// becomes -1, which shows the error message.
	    	rstdo="";
	    }
	    // The check comes after the blocking request, so a send stopped while in flight shows no
	    // result.
	    if(!stopped){   
		    if(rstdo.equals("TIMEOUT")){
		    	J2METimeout.show(display);
		    }else{
		    	int indicador;
		    	try{
		    		// A result code that does not parse counts as failure: "5" gives 5 and the
		    		// success path, "" gives -1.
		    		indicador=Integer.parseInt(rstdoTransaccion);
		    	}catch(Exception e){
		    		indicador=-1;
		    	}
		    	/*
		    	 * Se muestra el correspondiente Alert con el mensaje
		    	 * de confirmación
		    	 */
			    if(indicador!=-1){
			    	// An anuncio of "0" means no advertisement; any other value is used as an
			    	// image name under /iconsMail/, shown for duracion milliseconds.
			    	if(anuncio.equals("0"))
			    		J2METransaccion.show(display, msgOK, parent);
		    		else
		    			J2MEPublicidad.showPublicidad(display, parent, duracion, anuncio);
		    	}else
		    		J2METransaccion.show(display, msgError, parent);
		    }
			 
			// The indicator and the shared timer are stopped only after the outcome screen has
			// been set.
			ip.stop();
			ip.cancel();
			t0.cancel();
	    }
	}
	
	public synchronized void stop(){
		stopped=true;
	}

	public void setFrom(String from) {
		this.from=from;
	}

	public void setTema(String tema) {
		this.tema=tema;
	}

	public void setTo(String to) {
		this.to=to;
	}

	public void setOperacion(String operacion) {
		this.operacion=operacion;
	}

	public void setContenido(String contenido) {
		this.contenido=contenido;
	}

	public void setCodigoCuenta(String codigo) {
		this.codigoCuenta=codigo;
	}

}
