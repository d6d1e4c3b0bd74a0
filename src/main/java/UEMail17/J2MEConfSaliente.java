package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

/** Esta clase muestra una lista de los perfiles activos
 * que usaremos para enviar un correo a los destinatarios
 * elegidos.
 */
public class J2MEConfSaliente extends List implements CommandListener
{
    private Display display;
    private Displayable parent;
    /** Perfiles activos para envio SMTP
     *
     */
    private Vector perfiles = null;    
    // indice del Vector de perfiles correspondiente
    // al primer perfil de la página actual
    private static int indiceInicial;
    // indice del Vector de perfiles siguiente
    // al último perfil mostrado
    private static int indice;
    // nº maximo de perfiles por pantalla
    private int paginacion;
    /** encapsulamos objeto de la clase CuentaSaliente, 
     * que contiene la información pertinente a un perfil-cuenta
     * asociado a un usuario. 
     */
    private CuentaSaliente perfilSaliente = null;
    private Command salirCommand;
    private Command okCommand;
    private Command nextCommand;
    private Command backCommand;
    // opciones del menú en varios idiomas
    private String optNuevaSaliente;
    private String optSigue;
    private String optAtras;
    private String optVolver;
    
    /** constructor usado cuando aún no se han recuperado
     * los datos de la base de datos.
     * @param display Display de la aplicación
     * @param parent pantalla padre
     */
    public J2MEConfSaliente (Display display, Displayable parent) {        
	super("", List.IMPLICIT);
	this.display = display;
	this.parent = parent;
	this.perfiles = new Vector();
        setLabels();
	initialize();			
    }
    
    /** constructor usado cuando ya se han recuperado
     * los datos de la base de datos.
     * @param perfiles Vector que contiene la información de 
     * modalidades SMTP presentes en el sistema.
     * @param indice índice del vector. Pide modalidad siguiente
     * o anterior a la última referenciada
     */
    public J2MEConfSaliente (Display display, Displayable parent, 
	    Vector perfiles, int indice) {
	super("", List.IMPLICIT);
	this.display = display;
	this.parent = parent;
	this.perfiles = perfiles;
        // indice is static, so all instances share it. initialize() advances it past the profiles
        // it shows, and the Next command passes that value on as the start of the following page.
        J2MEConfSaliente.indice = indice;
        setLabels();
        // Three profiles per page, listed after the fixed new-account entry, so a page holds at
        // most four items.
        this.paginacion = 3;
	initialize();
    }

    private void setLabels()
    {
        RecordStore rs;
        try {
          rs = RecordStore.openRecordStore("Lenguaje", true);
          // Record 1 of the "Lenguaje" store holds the chosen language; any value other than
          // exactly "Español" selects English. If the record cannot be read, the exception is only
          // printed and the title and labels stay unset.
          if ((new String(rs.getRecord(1))).equals("Español"))
          {
              this.setTitle("C.Salientes");
              this.optNuevaSaliente="Nueva Saliente";
              this.optSigue="Sigue";
              this.optAtras="Atras";
              this.optVolver="Volver";   
          }
          else
          {
              this.setTitle("Outbox Accounts");
              this.optNuevaSaliente="New Outbox";
              this.optSigue="Next";
              this.optAtras="Previous";
              this.optVolver="Back";
          }
          rs.closeRecordStore();
        }
        catch (Exception e)
        {
        	System.out.println(e.toString());
        }
    }
    
    /** Añadimos el título y comandos a la pantalla.
     */
    public void initialize() {
        // nombre del icono de alta
        Image imageAlta = null;
        // icono de acceso
        Image imageAcceso = null;
        // cargamos los iconos en memoria
        try {
            imageAlta = Image.createImage("/iconsMail/ico_alta.png");
            imageAcceso = Image.createImage("/iconsMail/ico_acceso.png");
        }
        catch (Exception e) {
        	// A missing icon leaves its image null, and List.append accepts a null image, so the
        	// item is shown without one. A failure on the first file also skips loading the
        	// second.
        	System.out.println(e.toString());
        }
        // añadimos el elemento nueva Saliente a la lista
        this.append(this.optNuevaSaliente, imageAlta);
        // para comprobar si generar el "Siguiente"
        int i=0;
        // para guardar el 1º indice
        indiceInicial=indice;
        // The loop stops after paginacion items or at the end of the Vector. Example: seven
        // profiles starting at indice 6 show one item and leave indice at 7.
        if (perfiles.size() > 0)
        {
        	// generamos los items en la lista
            while ( (i < paginacion) && (indice < perfiles.size()) )
            {
            	perfilSaliente = 
            		(CuentaSaliente) perfiles.elementAt(indice);
            	// añadimos a la lista el perfil, con iconoAcceso
            	this.append(perfilSaliente.getDescripcion(), imageAcceso);
            	// indice ends one past the last profile shown; the Next check and the Next command
            	// both rely on that.
            	indice++;
            	i++;
            }
        }        
        // comando para salir
        salirCommand = new Command(this.optVolver, Command.CANCEL, 1);
        // comando para entrar
        okCommand = new Command("OK", Command.OK, 1);
        // comando para perfil siguiente
        nextCommand = new Command(this.optSigue, Command.SCREEN, 3);
        // comando para el perfil anterior
        backCommand = new Command(this.optAtras, Command.SCREEN, 3);
        // Next is added only when profiles remain beyond this page, and Previous only when indice
        // is past the first page size.
        this.addCommand(okCommand);
        // miramos si es necesario añadir el menú siguiente
        if (indice < perfiles.size()) this.addCommand(nextCommand);
        // miramos si es necesario añadir el menú anterior
        if (indice > paginacion) this.addCommand(backCommand);
        this.addCommand(salirCommand);
        this.setCommandListener(this);
    }

    /** Escuchador de comandos. Implementa la funcionalidad.
     */    
    public void commandAction(Command c, Displayable s) {
    	// In an IMPLICIT list, selecting an item fires List.SELECT_COMMAND. That matches none of
    	// these commands and reaches the last branch through the selected-index test.
    	if (c == salirCommand){
    		display.setCurrent(parent);
    	}
    	else if (c == nextCommand){
            // generamos un nuevo objeto J2MEConfSaliente
            // con los datos iniciales del anterior
    		J2MEConfSaliente pagina = 
    			new J2MEConfSaliente(display, parent, perfiles, indice);
    		display.setCurrent(pagina);
    	}
    	else if (c ==backCommand){
    		// indice del primer perfil de la página anterior
    		int lastIndice=J2MEConfSaliente.indiceInicial-paginacion;
            // generamos un nuevo objeto J2MEConfSaliente
            // con los datos finales del anterior
    		J2MEConfSaliente pagina = 
    			new J2MEConfSaliente(display, parent, perfiles, 
    					lastIndice);
    		// The previous page starts one page earlier. Example: with indiceInicial 6 and three
    		// per page, it starts at 3.
    		display.setCurrent(pagina);
    	}    	
    	
    	else if (c == okCommand ||
    			this.getSelectedIndex()!=-1) {
    		// si hemos seleccionado Nueva Saliente
    		if (this.getSelectedIndex()==0)
    		{
            // Position 0 is always the new-account entry, so profiles start at list position 1.
            J2MENuevaSaliente nuevaSaliente =
                new J2MENuevaSaliente (display, this, parent, perfiles);
            display.setCurrent(nuevaSaliente);    			
    		} 
    		else {
    		// deducimos a que modalidad he accedido a partir de la paginación.
    		// Hacemos un -1 por la primera entrada en el menú (nueva cuenta)
    		int idx=this.getSelectedIndex()-1+indiceInicial;
            // generamos un nuevo objeto J2MENuevaSaliente
            //   display: instancia de la clase Display
            //   this: referencia a este formulario
            //   parent: formulario origen
    		// perfiles: vector que contiene los datos de SMTP
    		// idx: elemento del vector elegido por el usuario
            J2MENuevaSaliente datosSaliente =
            	new J2MENuevaSaliente (display, this, parent, perfiles, idx);
            // Example: list position 2 on a page starting at profile 3 gives idx 2 - 1 + 3 = 4.
            display.setCurrent(datosSaliente);
    		}
    	}
    }    
}
