package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Java ME Form for choosing whether an incoming mail account stores
 * messages and deletes them on retrieval. The class implements
 * CommandListener interface to handle commands.
 */
public class J2MENuevoPerfilEntrante extends Form
                                     implements CommandListener {
    private Display display;
    private Displayable parent;
    private Displayable parent_menu;
    private String servidor;
    private String descripcion;
    private String usuario;
    private String password;
    private CuentaEntrante perfilEntrante = null;
    private Vector perfiles = null;
    private boolean modificar = false;
    private int perfilSeleccionado;
    private Command nextCommand;
    private Command backCommand;
    private ChoiceGroup bbdd_group;
    private ChoiceGroup eliminar_group;
    private int bbdd;
    private int eliminar;

    private String lblGuardarBBDD;
    private String lblBorrar;
    private String lblSi;
    private String lblNo;
    private String optVolver;
    private String optDatos;
    
    /** 
     * Constructs a perfilEntranteMenu object.
     * @param display Display object for this MIDlet.
     * @param parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     * @param   servidor, descripcion, usuario and password are passed
     *          on to the next screen of this perfilEntrante account
     */
    public J2MENuevoPerfilEntrante(Display display, Displayable parent, Displayable parent_menu,
                                String servidor, String descripcion, String usuario,
                                String password, Vector perfiles) {
        // The title starts empty; setLabels sets it in the stored language.
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.servidor = servidor;
        this.descripcion = descripcion;
        this.usuario = usuario;
        this.password = password;
        this.perfiles = perfiles;
        // setLabels must run before initialize, which builds the choice groups and commands from
        // its labels.
        this.setLabels();
        this.initialize();
    }

    /**
    * This contructor initializes the menu for modifying an perfil entrante
    * as requested. 
    * @param display Display object for this MIDlet.
    * @param parent Form class that called up this Form, to be
    *               displayed when this Form is dismissed.
    * @param perfilSeleccionado index of the selected perfil entrante account in perfiles
    */
    
    public J2MENuevoPerfilEntrante(Display display, Displayable parent, Displayable parent_menu,
             String servidor, String descripcion, String usuario, String password, 
             Vector perfiles, int perfilSeleccionado) {
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.servidor = servidor;
        this.descripcion = descripcion;
        this.usuario = usuario;
        this.password = password;
        this.perfiles = perfiles;
        this.perfilSeleccionado = perfilSeleccionado;
        // Here modificar is set before setLabels. Either order works as long as it comes before
        // initialize, which reads it.
        this.modificar = true;
        this.setLabels();
        this.initialize();
    }
    
    /**
     * This method establishes the LABELS for this resource, according to the
     * language stored in the record store.
     */    
   private void setLabels() {
            try {
                // The store is opened with create set to true, and record 1 holds the language
                // name. Errors are only printed, leaving labels and title unset.
                RecordStore recordStore = RecordStore.openRecordStore("Lenguaje", true);
                String lenguaje = new String(recordStore.getRecord(1));
                // Any stored value other than exactly "Español" selects the English labels.
                if (lenguaje.equals("Español")) {
                   this.setTitle("Perfil");
                   this.lblGuardarBBDD = "Guardar en bbdd";
                   this.lblBorrar = "Borrar al bajar";
                   this.lblSi = "SI";
                   this.lblNo = "NO";
                   this.optVolver = "Volver";
                   this.optDatos = "Datos";
                  
                }
                else {
                    this.setTitle("Profile");
                    this.lblGuardarBBDD = "Store";
                    this.lblBorrar = "Delete on retrieval";
                    this.lblSi = "YES";
                    this.lblNo = "NOT";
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
     * This method initializes the menu by creating the yes/no choice
     * groups for storing and deleting messages.
     *
     */
    public void initialize() {

        // In both exclusive groups index 0 means yes and index 1 means no. The next screen
        // receives these indices, not the label text.
        this.bbdd_group = new ChoiceGroup(this.lblGuardarBBDD,ChoiceGroup.EXCLUSIVE);
        this.eliminar_group = new ChoiceGroup(this.lblBorrar,ChoiceGroup.EXCLUSIVE);
        this.bbdd_group.append(this.lblSi,null);
        this.bbdd_group.append(this.lblNo,null);
        this.eliminar_group.append(this.lblSi,null);
        this.eliminar_group.append(this.lblNo,null);
        this.append(this.bbdd_group);
        this.append(this.eliminar_group);
        // Defaults for a new profile: store messages yes, delete on retrieval no. In an exclusive
        // group, selecting one entry clears the other.
        this.bbdd_group.setSelectedIndex(0,true);
    	this.eliminar_group.setSelectedIndex(1,true);
    	 	
    	 if (modificar) {
             // perfilSeleccionado must index a CuentaEntrante in perfiles. Its values override the
             // defaults set just above.
             this.perfilEntrante = (CuentaEntrante)this.perfiles.elementAt(this.perfilSeleccionado);
             // Only the exact value "S" selects yes. Any other value, including an empty one,
             // selects no.
             if (this.perfilEntrante.getGuardar_mensajes_bbdd().equals("S"))
                 this.bbdd_group.setSelectedIndex(0,true);
             else
            	 this.bbdd_group.setSelectedIndex(1,true);
             if (this.perfilEntrante.getBorrar_leidos_servidor().equals("S"))
                 this.eliminar_group.setSelectedIndex(0,true);
             else
            	 this.eliminar_group.setSelectedIndex(1,true);               
    	}

        this.backCommand = new Command(this.optVolver, Command.CANCEL,1);
        this.nextCommand = new Command(this.optDatos, Command.OK, 1);
        this.addCommand(this.nextCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * This method implements javax.microedition.lcdui.CommandListener
     * interface. It returns to the 'parent' screen, or retrieves the
     * selected options and moves on to the next screen.
     * @param c the command object invoked
     * @param d the Displayable object that was active when command c
     *          was invoked.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
         // Back returns to the previous screen, discarding the choices made here.
         this.display.setCurrent(this.parent);
        }
        else if (c == this.nextCommand) {
             // Only the selected indices are read, for example 0 for yes and 1 for no.
             this.bbdd = this.bbdd_group.getSelectedIndex();
        	 this.eliminar = this.eliminar_group.getSelectedIndex();
             J2MENuevoPerfilEntrante2 menuNueva;
             
             if (modificar)
             menuNueva = new J2MENuevoPerfilEntrante2(this.display,this,
                     this.parent_menu, this.servidor,this.descripcion,this.usuario
                     ,this.password,this.bbdd,this.eliminar,this.perfiles,this.perfilSeleccionado);
             else
            	 menuNueva = new J2MENuevoPerfilEntrante2(this.display,this,
            	                      this.parent_menu, this.servidor,this.descripcion,
            	                      this.usuario,this.password,
            	                      this.bbdd,this.eliminar,this.perfiles);
             	
             this.display.setCurrent(menuNueva);
        }
    }
}
