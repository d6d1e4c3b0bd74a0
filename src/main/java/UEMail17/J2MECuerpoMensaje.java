package UEMail17;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/** Clase para presentar el interfaz gráfico del cuerpo del mensaje   
 *
 */
public class J2MECuerpoMensaje extends Form implements CommandListener
{
    private Display display;
    private Displayable parent;
    /** Este atributo es un campo String que contiene el cuerpo del mensaje en texto plano. 
     * Este campo aparecerá en la pantalla del formulario.
     **/
    private String contenido;
    private int nMensajes;
    private int longitudMensaje;
    private int indice;
    private Mensaje mens=null;
    private int mensajeSeleccion;
    private int numeroMensaje;
    private PeticionServlet peticionServlet = null;
    private String rstdo;
    private Command salirCommand;
    private Command mensajeCommand;
    private Command nextCommand;
    private int suma=0;
    private String textoMensaje;
    // caracteres por página
    private int paginacion=175;
    // opciones de menu en varios idiomas
    private String title;
    private String optListado;
    private String optSigue;
    private int numMensajes;
    // la petición de la página siguiente en curso, que Listado detiene:
    // generamos un objeto Timer, para generar peticiones de forma periódica
    private Timer timerToken = null;
    // generamos otro objeto Timer, para controlar timeout en esa misma petición
    private Timer timerPeticion = null;
    // objeto para indicar expiración del timer
    private IndicadorPeticion indPet = null;
    private PeticionCuerpoMensaje petCuerpoMens = null;
  
    public J2MECuerpoMensaje (Display display, Displayable parent, 
    		String cuerpoMensaje, int mensajeSeleccion,
    		int nMensajes,int longitudMensaje,int indice,int numeroMensaje)
    {
	super("");
	// numMensajes must be set before setLabels(), which builds the title from it. The title shows
	// numeroMensaje + 1, so message 0 appears as nº 1.
	this.numMensajes = numeroMensaje+1;
        this.display = display;
        this.parent = parent;
        this.contenido=cuerpoMensaje;
        this.mensajeSeleccion = mensajeSeleccion;
        this.nMensajes = nMensajes;
        this.longitudMensaje = longitudMensaje;
        this.indice = indice;
    	this.numeroMensaje = numeroMensaje;
        setLabels();
        initialize();        
    }
    private void setLabels()
    {
        RecordStore rs;
        try {
          rs = RecordStore.openRecordStore("Lenguaje", true);
          if ((new String(rs.getRecord(1))).equals("Español"))
          {
              this.title="Mensaje nº: "+this.numMensajes;
              this.optListado="Listado";
              this.optSigue="Sigue";   
          }
          else
          {
              this.title="Message nº: "+this.numMensajes;
        	  this.optListado="List";
              this.optSigue="Next";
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
	// ponemos el título del formulario
	this.setTitle(this.title);
    // si nos descargamos el cuerpo del mensaje...
    if (contenido != null && !contenido.equals(""))
	// limpiamos las entidades &lt;, &gt;, &amp;, &apos;
	{
	    // A null or empty body adds nothing to the form, but the commands below are still added.
	    contenido = utilidades.reemplazaCadena(contenido,"&lt;","<");
	    contenido = utilidades.reemplazaCadena(contenido,"&gt;",">");
	    // &amp; is decoded after &lt; and &gt;, so text such as "&amp;lt;" ends as the literal
	    // "&lt;" instead of "<".
	    contenido = utilidades.reemplazaCadena(contenido,"&amp;","&");
	    contenido = utilidades.reemplazaCadena(contenido,"&apos;","'");
	    // añadimos el mensaje al formulario
	    this.append(contenido);
	}
        // comando para salir
        salirCommand = new Command(this.optListado, Command.CANCEL, 1);
        // comando para la siguiente página del mensaje
        nextCommand = new Command(this.optSigue, Command.OK, 1);
        // miramos si añadimos el menú para ver la siguiente página
        if (indice+paginacion < longitudMensaje)
           this.addCommand(nextCommand);
        // añadimos el comando para salir
        this.addCommand(salirCommand);
        // The next-page command above is added only when more text remains. With indice 0 and a
        // 400-character message, 0 + 175 < 400 adds it; at indice 350 it is left out.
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
        // Every command other than salirCommand is handled as a request for the next page; the
        // only other command added is the next-page one.
        // si queremos volver al listado de mensajes
        if (c == salirCommand)
        {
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
            	petCuerpoMens.stop();
            	petCuerpoMens.cancel();
            	// paramos el timer que controla la expiración de la primera petición 
            	timerPeticion.cancel();
        	}
        	// volvemos al formulario origen
        	display.setCurrent(this.parent);
        }
        else {
        	// inicializamos el objeto peticion
        	peticionServlet = new PeticionServlet("0","J2MECuerpoMensaje.jsp",
    				"J2MECuerpoMensaje.jsp");
        	// pasamos el indice del mensaje en el listado completo, el que pidió la cabecera
    		this.peticionServlet.setIndice(this.numeroMensaje);
    		// pasamos la posición de inicio de la siguiente página del mensaje
    		int finIndice=paginacion+ this.indice;
    		// setPaginacion receives the start of the next page, not the page size. Example:
    		// indice 175 asks for the page starting at 350.
    		this.peticionServlet.setPaginacion(finIndice);
    		// generamos un objeto Timer, para generar peticiones de forma periódica
    		timerToken = new Timer();
    		// objeto para indicar expiración del timer
    		indPet = new IndicadorPeticion(this);
    		// The expiry indicator runs once, with no delay, on timerToken's thread.
    		timerToken.schedule(indPet, 0);
    		// instanciamos un objeto de tipo PeticionCuerpoMensaje.
    		// pasamos el parámetro de la operación: 2
    		petCuerpoMens = new PeticionCuerpoMensaje(timerToken,
    				indPet,display,this.parent,
                           2);
        	// pasamos instancia de objeto peticion
    		petCuerpoMens.setPeticion(this.peticionServlet);
        	// pasamos el mensaje seleccion
    		petCuerpoMens.setMensajeSeleccion(this.mensajeSeleccion);
        	// pasamos el nº de mensajes
    		petCuerpoMens.setNMensajes(this.nMensajes);
        	// setMensajeVector gets numeroMensaje, the number behind the title, while
        	// setMensajeSeleccion above gets the selected message index. The request is then
        	// scheduled after the indicator on timerToken, so this handler returns at once.
        	petCuerpoMens.setMensajeVector(this.numeroMensaje);
        	// pasamos la posición de inicio de la siguiente página
        	petCuerpoMens.setIndice(finIndice);
        	// pasamos la longitud total del mensaje
        	petCuerpoMens.setLongitudMensaje(this.longitudMensaje);
    		// la petición corre tras el indicador en timerToken, que ella cancela al terminar
    		timerPeticion = timerToken;
    		timerPeticion.schedule(petCuerpoMens, 0);
        }        
    }
}
