package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/** Clase para presentar el interfaz gráfico inicial para enviar datos  
 *
 */
public class J2MEFormEnvio extends Form implements CommandListener
{
    private Display display;
    private Displayable parent;
    // codigo de la cuenta del usuario que envia el mensaje    
    private String codigoCuenta;     
    // Vector que contiene la información de perfiles entrantes o salientes.
    private Vector perfiles;
    // contiene el valor del remitente o destinatario en caso de respuesta o reenvio 
    // de mensaje. 
    private String fromMensaje; 
    private String operacion;
    private TextField from;
    private TextField to;
    private String de;
    private String a;
    private Command exitCommand;
    private Command nextCommand;
    private String optVolver;
    private String optDatos;

    
    
    public J2MEFormEnvio (Display display, Displayable parent, 
    		String operacion,String fromMensaje)
    {
	super("");
        this.display = display;
        this.parent = parent;
        this.operacion=operacion;
        // remitente o destinatario en caso de reenviar o responder un mensaje
        this.fromMensaje=fromMensaje;
        setLabels();
        initialize();
    }
    
    private void setLabels()
    {
    	// obtenemos el idioma actual
        RecordStore rs;
        try {
          rs = RecordStore.openRecordStore("Lenguaje", true);
          // The title is set directly here. Any stored value other than exactly "Español" selects
          // English, and a read failure leaves the title empty and the labels null.
          if ((new String(rs.getRecord(1))).equals("Español"))
          {
              this.setTitle("Envio");
              this.optDatos="Datos";
              this.optVolver="Volver";   
          }
          else
          {
              this.setTitle("Send");
              this.optDatos="Data";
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
    	// Declaración de componentes
    	// con fin de editar el remitente y el destinatario
    	this.from = new TextField("From", "", 35, TextField.ANY);
    	this.to = new TextField("To", "",35,TextField.ANY);
    	// Añadimos componentes al formulario
    	this.append(this.from);
    	// setString below throws IllegalArgumentException if fromMensaje is longer than the
    	// field's 35-character limit; a null value leaves the field empty.
    	this.append(this.to);        
    	// pasamos el valor del remitente o destinatario en caso de reenviar o responder
    	// un mensaje
    	this.from.setString(this.fromMensaje);
    	// Declaración de botones
    	exitCommand = new Command(this.optVolver, Command.CANCEL, 1);
    	nextCommand = new Command(this.optDatos, Command.OK, 1);
    	// Añadido de los botones al formulario
    	this.addCommand(nextCommand);
    	this.addCommand(exitCommand);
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
    	if (c == exitCommand){
    		// volvemos al formulario origen
    		display.setCurrent(parent);
    	}
    	else if (c == nextCommand){
    	// generamos un nuevo objeto J2MEFormEnvio2
    	//   display: instancia de la clase Display
    	//   this: referencia a este formulario
    	//   parent: formulario origen
    	//   operacion: operación seleccionada por el usuario
    	//   de: remitente del mensaje
    	//   a: destinatario del mensaje    
    		this.de=this.from.getString();
    		// The addresses are read only when Datos is pressed, so edits made up to then are
    		// passed on.
    		this.a=this.to.getString();
    	// The next form gets this form as the screen its Back returns to, and this.parent as
    	// parent_envio.
    	J2MEFormEnvio2 envio2 = new J2MEFormEnvio2(display, this, this.parent,
    		this.operacion, this.de,this.a);
    	// pasamos el código de cuenta del usuario que envia el mensaje
    	envio2.setCodigoCuenta(this.codigoCuenta);    	
    	// pasamos el vector con la información 
    	// para poder construir las cuentas salientes
    	// del usuario que envia el mensaje
    	envio2.setPerfiles(this.perfiles);
    	// codigoCuenta and perfiles are forwarded exactly as the setters stored them, and are null
    	// if the setters were never called.
    	display.setCurrent(envio2);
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
    /** Pasamos el valor de remitente o destinatario
     * 
     * @param fromMensaje: remitente o destinatario en caso de respuesta
     * o reenvio de mensaje
     */
     public void setFrom(String fromMensaje){
    	 // Only updates the stored value. The From field was filled during construction, so
    	 // calling this afterwards does not change what is shown.
    	 this.fromMensaje=fromMensaje;
    	}
}
