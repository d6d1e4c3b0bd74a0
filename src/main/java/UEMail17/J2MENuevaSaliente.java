package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Java ME Form for entering the description and SMTP server of an
 * outgoing mail account. The class implements CommandListener
 * interface to handle commands.
 */
public class J2MENuevaSaliente extends Form
                             implements CommandListener {
    private Display display;
    private Displayable parent;
    private Displayable parent_menu;
    private TextField smtp;
    private TextField descripcionCuenta;
    private String servidor;
    private String descripcion;
    private CuentaSaliente perfilSaliente = null;
    private Vector perfiles = null;
    private boolean modificar = false;
    private int perfilSeleccionado;
    private Command exitCommand;
    private Command nextCommand;
    private String msgAlta;
    private String msgModificacion;
    private String lblServidor;
    private String lblDescripcion;
    private String optVolver;
    private String optDatos;

    /**
     * The contructor initializes the menu
     * @param display Display object for this MIDlet.
     * @param parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     */
    public J2MENuevaSaliente(Display display, Displayable parent, Displayable parent_menu,
                             Vector perfiles) {
        // The title starts empty; setLabels sets it in the stored language.
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.perfiles = perfiles;
        // setLabels must run before initialize, which builds the fields and commands from the
        // labels it fills in.
        this.setLabels();
        this.initialize();
    }

    /**
     * This contructor initializes the menu for modifying an saliente profile
     * as requested. 
     *
     * @param display Display object for this MIDlet.
     * @param parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     */
    public J2MENuevaSaliente(Display display, Displayable parent, Displayable parent_menu, 
    		                 Vector perfiles, int perfilSeleccionado) {
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.perfiles = perfiles;
        this.perfilSeleccionado = perfilSeleccionado;
        this.setLabels();
        // modificar is set before initialize, which reads it to choose the edit layout and load
        // the profile at perfilSeleccionado.
        this.modificar = true;
        this.initialize();
    }
    
    /**
     * This method establishes the LABELS for this resource, according to the
     * language stored in the record store.
     */    
   private void setLabels() {
            try {
                // The store is opened with create set to true, and record 1 holds the language
                // name. Any error here is only printed, leaving the labels and title unset.
                RecordStore recordStore = RecordStore.openRecordStore("Lenguaje", true);
                String lenguaje = new String(recordStore.getRecord(1));
                // Any stored value other than exactly "Español" selects the English labels.
                if (lenguaje.equals("Español")) {
                   this.setTitle("Correo Saliente");
                   this.lblDescripcion = "Descripción cuenta";
                   this.lblServidor = "Servidor SMPT";
                   this.optVolver = "Volver";
                   this.optDatos = "Datos";
                  
                }
                else {
                    this.setTitle("Outbox Mail");
                    this.lblDescripcion = "Account Description";
                    this.lblServidor = "SMPT Server";
                    this.optVolver = "Back";
                    this.optDatos = "Data";
                }
                recordStore.closeRecordStore();
            }            
            catch(Exception e) {
                System.out.println(e.toString());
            }
    }	

    /**
     * This method initializes the menu by creating a TextField for
     * inserting SMTP server.
     *
     */
    public void initialize() {
         // Both fields take at most 25 characters. The server field uses the EMAILADDR input
         // constraint.
         this.smtp = new TextField(lblServidor,"",25,TextField.EMAILADDR);	
         this.descripcionCuenta = new TextField(lblDescripcion,"",25,TextField.ANY);
         
         if (modificar) {
         	// perfilSeleccionado must be a valid index in perfiles, and that element must be a
         	// CuentaSaliente.
         	this.perfilSaliente = (CuentaSaliente)this.perfiles.elementAt(this.perfilSeleccionado);   
            String d = this.perfilSaliente.getDescripcion();
         	// A stored value of the literal text "null" is shown as empty.
         	if (d.equals("null")) {
         		d = "";
            }
            String s = this.perfilSaliente.getServidor();
            if (s.equals("null"))
                 s = "";
            // In edit mode the description is shown as fixed text, not as an editable field.
            this.append((lblDescripcion + " : " + d));
            this.descripcionCuenta.setString(d);
            this.append(this.smtp);
            smtp.setString(s);
         }
         else {
        	this.append(this.descripcionCuenta);
            this.append(this.smtp);
         }
            
        this.exitCommand = new Command(optVolver, Command.CANCEL, 1);
        this.nextCommand = new Command(optDatos, Command.OK, 1);
        this.addCommand(this.nextCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    /**
     * This method implements javax.microedition.lcdui.CommandListener
     * interface. It returns to the 'parent' screen, or retrieves the SMTP
     * server and description texts and moves on to the next screen.
     * @param c the command object invoked
     * @param d the Displayable object that was active when command c
     *          was invoked.
     */
    public void commandAction(Command c, Displayable d) {
    	
        if (c == this.exitCommand) {
                // Back returns to the screen that opened this one, and nothing typed here is kept.
                this.display.setCurrent(parent);
            }
        else if (c == this.nextCommand) {
        		 // Values are read only when moving on. They go to the next screen, which gets
        		 // this form as its back target.
        		 this.servidor = this.smtp.getString();
        		 this.descripcion = this.descripcionCuenta.getString();
                 J2MENuevaSaliente2 menuNueva;
        		 
        		 if (modificar)
        		 menuNueva = new J2MENuevaSaliente2(this.display, this,
                         this.parent_menu,this.servidor,this.descripcion,
                         this.perfiles,this.perfilSeleccionado);
        		 else
        		 menuNueva = new J2MENuevaSaliente2(this.display, this,
        				  					this.parent_menu,this.servidor,
        				  					this.descripcion,this.perfiles);
                 display.setCurrent(menuNueva);
        }

    }
}
