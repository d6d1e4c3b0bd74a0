package UEMail17;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

/** Esta clase lista las diferentes
 * configuraciones posibles en la aplicación
 * Correo Entrante, Correo Saliente, 
 * Cambiar Password y Lenguaje
 */
public class J2MEConfiguracion extends List implements CommandListener
{
    private Display display;
    private Displayable parent;
    // comando para la vuelta hacia atrás
    private Command backCommand;
    // comando para el acceso
    private Command okCommand;
    
    // opciones del menú en varios idiomas
    // título del menú
    private String title;
    // opción1 del menú
    private String optCEntrante;
    // opción2 del menú
    private String optCSaliente;
    // opción3 del menú
    private String optCPassword;
    // opción4 del menú
    private String optLenguaje;
    // opción corta usada unicamente como etiqueta
    // de la acción asociada al botón "escape".
    private String optCancel;
    /** The profiles request in progress, which Back and the other options stop. */
    private Timer timerToken = null;
    private Timer timerPeticion = null;
    private IndicadorPeticion indPet = null;
    private PeticionPerfiles petServ = null;
    
    /**
     * setLabels() must run before initialize(), which reads title and the option strings to build
     * the menu.
     */
    public J2MEConfiguracion (Display display, Displayable parent)
    {
        super("", List.IMPLICIT);
        this.display = display;
        this.parent = parent;
        //obtenemos las etiquetas según el idioma
        setLabels();
        //añadimos elementos al menú
        initialize();
    }
    
    public void setLabels()
    {
        RecordStore rs;
        try {
          rs = RecordStore.openRecordStore("Lenguaje", true);
          // Record 1 of the "Lenguaje" store holds the chosen language; any value other than
          // exactly "Español" selects English. If the record cannot be read, the exception is only
          // printed and title and labels stay null.
          if ((new String(rs.getRecord(1))).equals("Español"))
          {
              this.title="Configuración";
              this.optCEntrante="Correo Entrante";
              this.optCSaliente="Correo Saliente";
              this.optCPassword="C.Password";
              this.optLenguaje="Lenguaje";
              this.optCancel="Volver";   
          }
          else
          {
              this.title="Configuration";
              this.optCEntrante="Inbox Mail";
              this.optCSaliente="Outbox Mail";
              this.optCPassword="C.Password";
              this.optLenguaje="Language";
              this.optCancel="Back";
          }
          rs.closeRecordStore();
        }
        catch (Exception e)
        {
        	System.out.println(e.toString());
        }
    }
    
    /** Método que añade elementos al menú
     *
     */
    public void initialize()
    {
        // ponemos el título del menú
        this.setTitle(this.title);
        // nombres de los iconos asociados a las opciones
        Image imageAlta = null;
        Image imageAcceso = null;
        Image imageConfiguracion = null;
        Image imageLeer = null;
        try {
            imageAlta = Image.createImage("/iconsMail/ico_alta.png");
            imageAcceso = Image.createImage("/iconsMail/ico_acceso.png");
            imageLeer = Image.createImage("/iconsMail/ico_leer.png");
            imageConfiguracion = Image.createImage("/iconsMail/ico_configuracion.png");
        }
        catch (Exception e)
        {
        	// A failure on one icon skips the loads after it in this block. Those images stay
        	// null, and the items are still appended without them.
        	System.out.println(e.toString());
        }
        
        // menú de Configuración
        this.append(this.optCEntrante, imageAlta);
        // These appends give positions 0 to 3, which commandAction tests; reordering them changes
        // which screen each option opens.
        this.append(this.optCSaliente, imageAcceso);
        this.append(this.optCPassword, imageLeer);
        this.append(this.optLenguaje, imageConfiguracion);               
        
        // creamos el comando para salir
        backCommand = new Command(this.optCancel, Command.CANCEL, 1);
        // comando para entrar
        okCommand = new Command("OK", Command.OK, 1);
        this.addCommand(okCommand);
        // añadimos el comando para salir
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s){
        if (c == backCommand)
        {
        	// stopTimers also restores the menu title before leaving.
        	this.stopTimers(timerToken,timerPeticion, indPet,petServ);
        	// generamos un nuevo objeto J2MEMenu
        	//   display: instancia de la clase Display
        	//   parent: formulario origen
        	J2MEMenu menu = new J2MEMenu(display, this.parent);
        	// Back opens a new J2MEMenu and hands it this.parent, instead of showing parent
        	// directly.
        	display.setCurrent(menu);
        }    	
        else if (c == okCommand || this.getSelectedIndex()!=-1)
        {
        	// Opciones Correo entrante y Correo saliente
        	if (this.getSelectedIndex()==0 ||
        		this.getSelectedIndex()==1 )
        	{
        		// generamos un objeto para control de Timeout de la petición
        		timerToken = new Timer();
        		// objeto para indicar expiración del timer
        		indPet = new IndicadorPeticion(this);
        		// The indicator task runs once, with no delay, on timerToken's thread.
        		timerToken.schedule(indPet, 0);
        		// Position 0 requests incoming profiles (type 1) and position 1 outgoing ones
        		// (type 2). The request is then scheduled after the indicator on timerToken, so
        		// this handler returns without waiting for it, and the request cancels it when done.
        		if (this.getSelectedIndex()==0)
        		{
        			// instanciamos un objeto de tipo PeticionPerfiles
        			petServ = new PeticionPerfiles(timerToken,
        					indPet,display,this.parent,
                            // pasamos 1 (entrante)
        					// o 2 (saliente) según opción elegida
                            1);
        		}
        		else
        		{
        			petServ = new PeticionPerfiles(timerToken,
        					indPet,display,this.parent,
                           // pasamos 1 (entrante)
        					// o 2 (saliente) según opción elegida
                           2);	
        		}
        		timerPeticion = timerToken;
        		timerPeticion.schedule(petServ, 0);
        	}
        	// Opción Cambiar Password
        	else if (this.getSelectedIndex()==2)
        	{
        		this.stopTimers(timerToken,timerPeticion, indPet,petServ);
        		// generamos un nuevo objeto J2MECambiarPassword
        		//   display: instancia de la clase Display
        		//   this: referencia a este formulario
        		J2MECambiarPassword cpw = new J2MECambiarPassword(display, this);
        		// The password screen is given this list, not this.parent, as the screen it was
        		// opened from.
        		display.setCurrent(cpw);
        	}
        	// Opción Lenguaje
        	else if (this.getSelectedIndex()==3 )
        	{
        		this.stopTimers(timerToken,timerPeticion, indPet,petServ);
        		// generamos un nuevo objeto J2MELenguaje
        		//   display: instancia de la clase Display
        		//   this: referencia a este formulario
        		//   parent: formulario origen
        		// 	 0: acceso desde J2MEDefault
        		//   1: acceso desde J2MEConfiguracion
        		// 		cuando lanzemos la instancia consultaremos el tipo y 
        		// 		cargaremos la siguiente pantalla correspondiente
        		J2MELenguaje lenguaje = new J2MELenguaje(display, this,
        				this.parent,1);
        		display.setCurrent(lenguaje);    		
        	}
        }    	
    }
    /** Paramos los timers que generan las peticiones con token 
     * asociados a cada pantalla de la aplicación y reseteamos el título.
     * @param timerToken
     * @param timerPeticion
     * @param indPet indicador de expiración del timer asociado a la petición con token.
     * @param petServ instancia de la clase PeticionPerfiles que envia peticiones con token.
     */
    private void stopTimers(Timer timerToken,Timer timerPeticion, IndicadorPeticion indPet, 
    		PeticionPerfiles petServ)
    {
    	// reestablece el título de la aplicación
    	this.setTitle(this.title);
    	// check por seguridad
		if (timerToken!=null && timerPeticion!=null)
		{
			// paramos el indicador de expiración del timer
        	indPet.cancel();
			// paramos el timer que genera periodicamente peticiones con token
        	timerToken.cancel();
        	// paramos la recepción de sucesivos tokens
        	// paramos el timer que genera unicamente una petición con token
        	petServ.stop();
        	// The same PeticionPerfiles gets stop() and then cancel(); cancel() withdraws it as a
        	// TimerTask from its Timer.
        	petServ.cancel();
        	// paramos el timer que controla la expiración de la primera petición 
        	timerPeticion.cancel();
		}    	
    }
}
