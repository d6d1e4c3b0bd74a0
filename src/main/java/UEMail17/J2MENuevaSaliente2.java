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
 * Java ME Form for entering the sender e-mail address of an outgoing
 * mail account. The class implements CommandListener
 * interface to handle commands.
 */
public class J2MENuevaSaliente2 extends Form
                             implements CommandListener {
    private Display display;
    private Displayable parent;
    private Displayable parent_menu;
    private TextField user;
    private String servidor;
    private String descripcion;
    private String id;
    private CuentaSaliente perfilSaliente = null;
    private Vector perfiles = null;
    private boolean modificar = false;
    private int perfilSeleccionado;
    private Command exitCommand;
    private Command nextCommand;
    private String lblEmail;
    private String optVolver;
    private String optDatos;

    /**
     * The contructor initializes the menu
     * @param display Display object for this MIDlet.
     * @param parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     */
    public J2MENuevaSaliente2(Display display, Displayable parent, Displayable parent_menu,
                             String servidor, String descripcion, Vector perfiles) {
        // The title starts empty; setLabels sets it in the stored language.
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.servidor = servidor;
        this.descripcion = descripcion;
        this.perfiles = perfiles;
        // setLabels must run before initialize, which builds the field and commands from its
        // labels.
        this.setLabels();
        this.initialize();
    }
    
    /**
     * This contructor initializes the menu for modifying an saliente profile
     * as requested. 
     * @param display Display object for this MIDlet.
     * @param parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     * @param perfilSeleccionado index of the selected saliente account in perfiles
     */
    public J2MENuevaSaliente2(Display display, Displayable parent, Displayable parent_menu,
                             String servidor, String descripcion,Vector perfiles, 
                             int perfilSeleccionado) {
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.servidor = servidor;
        this.descripcion = descripcion;
        this.perfiles = perfiles;
        this.perfilSeleccionado = perfilSeleccionado;
        this.setLabels();
        // modificar is set before initialize, which reads it to prefill the sender address from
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
                // name. Errors are only printed, and the labels then stay unset.
                RecordStore recordStore = RecordStore.openRecordStore("Lenguaje", true);
                String lenguaje = new String(recordStore.getRecord(1));
                if (lenguaje.equals("Español")) {
                   this.setTitle("Correo Saliente");
                   this.lblEmail = "E-mail dir";
                   this.optVolver = "Volver";
                   this.optDatos = "Datos";
                  
                }
                else {
                    this.setTitle("Outbox Mail");
                    this.lblEmail = "Email";
                    this.optVolver = "Back";
                    this.optDatos = "Data";
                }
                recordStore.closeRecordStore();
            }            
            catch(Exception e) {
                System.out.println(e.toString());
            }
    }	

    public void initialize() {

         // At most 25 characters, with the EMAILADDR input constraint.
         this.user = new TextField(this.lblEmail,"",25,TextField.EMAILADDR);
         this.append(this.user);
         
         if (this.modificar) {	
             	// perfilSeleccionado must index a CuentaSaliente in perfiles.
             	this.perfilSaliente = (CuentaSaliente)this.perfiles.elementAt(this.perfilSeleccionado); 
                String s = this.perfilSaliente.getFrom();
                // A stored value of the literal text "null" is shown as empty.
                if (s.equals("null"))
                    s = "";
                this.user.setString(s);
         }
        this.exitCommand = new Command(this.optVolver, Command.CANCEL, 1);
        this.nextCommand = new Command(this.optDatos, Command.OK, 1);
        this.addCommand(this.nextCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
    	
        if (c == this.exitCommand) {
                // Back returns to the previous screen, and the address typed here is not kept.
                this.display.setCurrent(this.parent);
            }
        else if (c == this.nextCommand) {
        		// The server and description from the previous screen pass on unchanged, together
        		// with the address entered here.
        		this.id = this.user.getString();
                J2MENuevoPerfilSaliente menuNueva;
                if (this.modificar)
                menuNueva = new J2MENuevoPerfilSaliente(this.display, this,
                                    this.parent_menu,this.servidor, this.descripcion,
                                    this.id,this.perfiles,this.perfilSeleccionado); 
                else
                menuNueva = new J2MENuevoPerfilSaliente(this.display, this,
                        							this.parent_menu,this.servidor, 
                        							this.descripcion,this.id,this.perfiles);  	
                this.display.setCurrent(menuNueva);
        }

    }
}
