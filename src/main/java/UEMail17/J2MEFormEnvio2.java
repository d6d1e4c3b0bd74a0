package UEMail17;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/** Clase para presentar el interfaz gráfico del tema y cuerpo del mensaje a enviar  
 *
 */
public class J2MEFormEnvio2 extends Form implements CommandListener
{
    private Display display;
    private Displayable parent;
    private Displayable parent_envio;
    private String operacion;
    private String from;
    private String to;
    
    // codigo de la cuenta del usuario que envia el mensaje    
    private String codigoCuenta;
    
    // Vector que contiene la información de perfiles salientes para enviar correos.	  
    private Vector perfiles = null;
    private TextField subject;
    private TextField body;
    // tema del mensaje
    private String tema;
    // contenido del mensaje (cuerpo)
    private String contenido;
    private Command exitCommand;
    private Command enviarCommand;
    // opciones del menu
    private String title;
    private String lblTema;
    private String lblContenido;
    private String optVolver;
    private String optEnviar;
    // el envío en curso, que Volver detiene:
    // generamos un objeto Timer, para generar peticiones de forma periódica
    private Timer timerToken = null;
    // generamos otro objeto Timer, para controlar timeout en esa misma petición
    private Timer timerPeticion = null;
    // objeto para indicar expiración del timer
    private IndicadorPeticion indPet = null;
    private PeticionEnvio petEnvio = null;
    
    // Recibimos desde J2MEFormEnvio la operacion, from, to.
    public J2MEFormEnvio2 (Display display, Displayable parent, 
    		Displayable parent_envio,String operacion, String from,String to)
    {
	// parent is the From/To form that Back returns to; parent_envio is the screen handed to
	// the send request.
	super("");
	this.display = display;
	this.parent = parent;
	this.parent_envio = parent_envio;
	this.operacion=operacion;
	this.from=from;
	this.to=to;
	// setLabels() must run before initialize(), which reads the title and labels it sets.
	setLabels();
	initialize();
    }
    
    private void setLabels()
    {
    	// obtenemos el idioma actual
        RecordStore rs;
        try {
          rs = RecordStore.openRecordStore("Lenguaje", true);
          // Any stored value other than exactly "Español" selects English. If the record cannot be
          // read, the exception is only printed and the title and labels stay null.
          if ((new String(rs.getRecord(1))).equals("Español"))
          {
              this.title="Envio";
              this.lblTema="Tema";
              this.lblContenido="Contenido";
              this.optEnviar="Enviar";
              this.optVolver="Volver";   
          }
          else
          {
              this.title="Send";
              this.lblTema="Subject";
              this.lblContenido="Body";
              this.optEnviar="Send";
              this.optVolver="Back";
          }
          rs.closeRecordStore();
        }
        catch (Exception e)
        {
        	System.out.println(e.toString());
        }
    }
    
    /**
     * Método encargado de inicializar el formulario. 
     * Los objetos principales que aparecen en el formulario se crean aquí 
     * y se añaden al formulario usando el método append(). 
     * Este método también crea los comandos y los añade al formulario. 
     * Se deben de dar instrucciones al display correspondiente que esta clase es un CommandListener.
     **/    
    public void initialize() {
    	this.setTitle(this.title);
    	// Declaración de componentes
    	// con fin de editar el tema y el cuerpo del mensaje
    	this.subject = new TextField(this.lblTema, "", 35, TextField.ANY);
    	// Subject holds up to 35 characters and body up to 80; the fields refuse longer input.
    	this.body= new TextField(this.lblContenido, "", 80, TextField.ANY);
    	
    	// Añadimos componentes al formulario
    	this.append(this.subject);
    	this.append(this.body);        
    	// Declaración de botones
    	exitCommand = new Command(this.optVolver, Command.CANCEL, 1);
    	enviarCommand = new Command(this.optEnviar, Command.OK, 1);
    	// Añadido de los botones al formulario
    	this.addCommand(this.enviarCommand);
    	this.addCommand(this.exitCommand);
    	this.setCommandListener(this);
    }
    /**
     * Implementación del método commandAction() declarado en la interfaz CommandListener, 
     * que es llamado cuando el usuario activa una acción en el formulario. 
     * Cada comando se identifica y ejecutará el código correspondiente para 
     * ejecutar ese comando. No hace falta implementar el método commandAction() 
     * en cada formulario, porque cada pantalla puede proporcionar su propio Command y CommandListener. 
     **/    
    public void commandAction(Command c, Displayable s) {
    	// Back returns to the From/To form, which still holds the addresses typed there.
    	if (c == exitCommand){
        	// reestablecemos el título original
        	this.setTitle(this.title);
        	// check por seguridad
        	if (timerToken!=null && timerPeticion !=null)
        	{
        		// paramos el indicador de expiración del timer
            	indPet.cancel();
        		// paramos el timer que genera periodicamente peticiones con token
            	timerToken.cancel();
            	// paramos la recepción de sucesivos tokens
            	// paramos el timer que genera unicamente una petición con token
            	petEnvio.stop();
            	petEnvio.cancel();
            	// paramos el timer que controla la expiración de la primera petición 
            	timerPeticion.cancel();
        	}
    		// volvemos al formulario origen
    		display.setCurrent(parent);
    	}
    	// Cuando pulsemos OK procedemos a generar la petición de envio.
    	// Generamos un objeto PeticionEnvio y procedemos a dar comienzo
    	// a un nuevo Timer que realizará
    	// la petición.
    	else if (c == enviarCommand){
    		// obtenemos el tema y contenido del mensaje
    		this.tema=this.subject.getString();
    		// Subject and body are read at send time. Each press builds and schedules a new
    		// request, so pressing Enviar twice starts two sends.
    		this.contenido=this.body.getString();
    		
    		
    		// generamos un objeto Timer, para generar peticiones de forma periódica
            timerToken = new Timer();
            // objeto para indicar expiración del timer
            indPet = new IndicadorPeticion(this);
            timerToken.schedule(indPet, 0);
            
            // instanciamos un objeto de tipo PeticionEnvio.
    		petEnvio = new PeticionEnvio(timerToken,indPet, display,
    		// pasamos una referencia al formulario preparatorio  
            		// para el envio de datos
    		parent_envio);
            // pasamos la operación elegida por el usuario
            petEnvio.setOperacion(this.operacion);
            // pasamos el remitente de la información a enviar
            petEnvio.setFrom(this.from);
            // pasamos el destinatario de la información a enviar
            petEnvio.setTo(this.to);
            // pasamos el tema del mensaje
            petEnvio.setTema(this.tema);
            // pasamos el contenido del mensaje
            petEnvio.setContenido(this.contenido);
            // codigoCuenta is whatever setCodigoCuenta stored, or null if it was never called. The
            // request then runs on timerToken's thread after the indicator, so this handler
            // returns at once, and PeticionEnvio cancels that Timer when it ends.
            petEnvio.setCodigoCuenta(this.codigoCuenta);
            timerPeticion = timerToken;
    		timerPeticion.schedule(petEnvio, 0);
    	}
    
    }    
    /** Pasamos el código de cuenta del usuario que envia el mensaje
     * 
     * @param codigoCuenta
     */
    public void setCodigoCuenta(String codigoCuenta){
    	    this.codigoCuenta=codigoCuenta;
    	    }   
    /** Pasamos el vector con la información 
     * para poder construir las cuentas salientes
     * del usuario que envia el mensaje
     * @param perfiles
     */
    public void setPerfiles(Vector perfiles){
    	    this.perfiles=perfiles;
    	    }
    }
