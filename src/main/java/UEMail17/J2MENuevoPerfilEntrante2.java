package UEMail17;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Java ME Form for choosing monitoring and default options of an incoming
 * mail account and saving or deleting it. The class implements
 * CommandListener interface to handle commands.
 */
public class J2MENuevoPerfilEntrante2 extends Form
                                     implements CommandListener{
    private Display display;
    private Displayable parent;
    private Displayable parent_menu;
    private String servidor;
    private String descripcion;
    private String usuario;
    private String password;
    private int bbdd;
    private int eliminar;
    private CuentaEntrante perfilEntrante = null;
    private Vector perfiles = null;
    private boolean modificar = false;
    private int perfilSeleccionado;
    private String idCuenta;
    private Command okCommand;
    private Command backCommand;
    private Command eliminarCommand;
    private ChoiceGroup monitorizar_group;
    private ChoiceGroup defecto_group;
    private int monitorizar;
    private int defecto;
    private PeticionServlet peticion = null;
    /** The save or delete request in progress, kept by peticion() for Back to stop. */
    private Timer tIndicadorPeticion = null;
    private Timer tOperacionPeticion = null;
    private IndicadorPeticion indicadorPeticion = null;
    private PeticionOperaciones operacionPeticion = null;
    /**
     * The title is kept in a field because initialize sets it, and Back sets it again.
     */
    private String title;
    private String lblMonitorizar;
    private String lblCDefecto;
    private String lblSi;
    private String lblNo;
    private String optVolver;
    private String optOK;
    private String optEliminar;
    
    /** 
     * Constructs a perfilEntranteMenu object.
     * @param   display Display object for this MIDlet.
     * @param   parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     * @param   servidor
     * @param   descripcion
     * @param   usuario
     * @param   password
     */
    public J2MENuevoPerfilEntrante2(Display display, Displayable parent, Displayable parent_menu,
                                String servidor, String descripcion, String usuario,
                                String password, int bbdd, int eliminar, Vector perfiles) {
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.servidor = servidor;
        this.descripcion = descripcion;
        this.usuario = usuario;
        this.password = password;
        this.bbdd = bbdd;
        this.eliminar = eliminar;
        this.perfiles = perfiles;
        this.setLabels();
        // setLabels must run before initialize, which reads the title and labels it fills in.
        this.initialize();
    }

    /**
     * This contructor initializes the menu for modifying an perfil entrante
     * as requested. 
     * @param display Display object for this MIDlet.
     * @param parent Form class that called up this Form, to be
     *               displayed when this Form is dismissed.
     * @param perfilSeleccionado index of the selected entrante account in perfiles
     */
    public J2MENuevoPerfilEntrante2(Display display, Displayable parent, Displayable parent_menu,
                   String servidor, String descripcion, String usuario, String password,
                   int bbdd, int eliminar, Vector perfiles, int perfilSeleccionado) {
        super("");
        this.display = display;
        this.parent = parent;
        this.parent_menu = parent_menu;
        this.servidor = servidor;
        this.descripcion = descripcion;
        this.usuario = usuario;
        this.password = password;
        this.bbdd = bbdd;
        this.eliminar = eliminar;
        this.perfiles = perfiles;
        this.perfilSeleccionado = perfilSeleccionado;
        this.setLabels();
        // modificar is set before initialize, which reads it to load the profile and add the
        // delete command.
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
                // name. Errors are only printed, and the labels and title then stay unset.
                RecordStore recordStore = RecordStore.openRecordStore("Lenguaje", true);
                String lenguaje = new String(recordStore.getRecord(1));
                if (lenguaje.equals("Español")) {
                   this.title = "Perfil";
                   this.lblMonitorizar = "Monitorizar";
                   this.lblCDefecto = "Cuenta por defecto";
                   this.lblSi = "SI";
                   this.lblNo = "NO";
                   this.optVolver = "Volver";
                   this.optOK = "OK";
                   this.optEliminar = "Eliminar";
                  
                }
                else {
                    this.title = "Profile";
                    this.lblMonitorizar = "Monitorizar";
                    this.lblCDefecto = "Account by defect";
                    this.lblSi = "YES";
                    this.lblNo = "NOT";
                    this.optVolver = "Back";
                    this.optOK = "OK";
                    this.optEliminar = "Delete";
                }
                recordStore.closeRecordStore();
            }            
            catch(Exception e) {
                System.out.println(e.toString());
            }
    }	
    
    /**
     * This method initializes the menu by creating the yes/no choice
     * groups for monitoring and default account.
     *
     */
    public void initialize() {
    	
        this.setTitle(this.title);	
        this.monitorizar_group = new ChoiceGroup(this.lblMonitorizar,ChoiceGroup.EXCLUSIVE);
        this.defecto_group = new ChoiceGroup(this.lblCDefecto,ChoiceGroup.EXCLUSIVE);
        this.monitorizar_group.append(this.lblSi,null);
        this.monitorizar_group.append(this.lblNo,null);
        this.defecto_group.append(this.lblSi,null);
        this.defecto_group.append(this.lblNo,null);
        this.append(this.monitorizar_group);
        this.append(this.defecto_group);
        // Defaults for a new profile: monitoring no, default account yes. As on the previous
        // screen, index 0 is yes and index 1 is no.
        this.monitorizar_group.setSelectedIndex(1,true);
        this.defecto_group.setSelectedIndex(0,true);
    	 	
    	if (modificar) {
             // perfilSeleccionado must index a CuentaEntrante in perfiles.
             this.perfilEntrante = (CuentaEntrante)this.perfiles.elementAt(this.perfilSeleccionado);
             // Only the exact value "S" selects yes; anything else selects no.
             if (this.perfilEntrante.getMonitorizacion().equals("S"))
                 this.monitorizar_group.setSelectedIndex(0,true);
             else
            	 this.monitorizar_group.setSelectedIndex(1,true);
             if (this.perfilEntrante.getPor_defecto().equals("S"))
                 this.defecto_group.setSelectedIndex(0,true);
             else
            	 this.defecto_group.setSelectedIndex(1,true);
             // The account id is loaded only in edit mode. Saving an edit and deleting both send
             // it.
             this.idCuenta= this.perfilEntrante.getCod_cuenta();
             // Delete exists only in edit mode. Its priority of 2 places it after OK.
             this.eliminarCommand = new Command(this.optEliminar,Command.OK,2);
             this.addCommand(this.eliminarCommand);
    	}

        this.backCommand = new Command(this.optVolver, Command.CANCEL,1);
        this.okCommand = new Command(this.optOK, Command.OK, 1);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * This method implements javax.microedition.lcdui.CommandListener
     * interface. It returns to the 'parent' screen, saves the profile
     * (through the monitor screen when monitoring is chosen) or deletes it.
     * @param c the command object invoked
     * @param d the Displayable object that was active when command c
     *          was invoked.
     */
    public void commandAction(Command c, Displayable d) {
    	Timer tIndicador = tIndicadorPeticion;
    	Timer tOperacion = tOperacionPeticion;
    	IndicadorPeticion indicador = indicadorPeticion;
        PeticionOperaciones operacion = operacionPeticion;
        if (c == this.backCommand) {
             this.setTitle(this.title);
             if (tIndicador != null && tOperacion != null) {
    	         indicador.cancel();
    	         tIndicador.cancel();
    	         operacion.stop();
    	         operacion.cancel();
                 tOperacion.cancel();
             }
             this.display.setCurrent(this.parent);
        }
        else if (c == this.okCommand) {
             this.monitorizar = this.monitorizar_group.getSelectedIndex();
        	 this.defecto = this.defecto_group.getSelectedIndex();
        	 
        	// A null or blank description is replaced with "untitle" before it is sent or passed
        	// on.
        	if (this.descripcion == null || this.descripcion.trim().length()==0)
        		this.descripcion = "untitle";	
        	
        	// Index 0 means monitoring yes. The profile then goes to the monitor screen with every
        	// value, instead of being sent from here.
        	if (this.monitorizar==0) {	
        		J2MEMonitor monitor;
        		
        		if (this.modificar)
        	    monitor = new J2MEMonitor(this.display,this,this.parent_menu,
        	    			this.servidor,this.descripcion,this.usuario,
        	    			this.password,this.bbdd,this.eliminar,this.monitorizar,
        	    			this.defecto,this.perfiles,this.perfilSeleccionado);
        		else
        		monitor = new J2MEMonitor(this.display,this,this.parent_menu,
    	    			this.servidor,this.descripcion,this.usuario,
    	    			this.password,this.bbdd,this.eliminar,this.monitorizar,
        	    		this.defecto,this.perfiles);
        	    this.display.setCurrent(monitor);
        	}
        	else {	
            // A new request object is built for each save or delete, and it must be filled in
            // before peticion(...) starts the request task.
            peticion = new PeticionServlet("3","J2METransaccion.jsp","J2METransaccion.jsp");	
        	// Operation code "1" is sent when creating and "2" when editing. Only the edit also
        	// adds the account id.
        	if (!this.modificar)	
        	this.peticion.urlPerfilEntrante("1",this.servidor,this.descripcion,this.usuario,
                  	this.password,this.bbdd,this.eliminar,this.monitorizar,
                  	this.defecto,null,null,null);
        	else {
               this.peticion.urlPerfilEntrante("2",this.servidor,this.descripcion,this.usuario,
           		this.password,this.bbdd,this.eliminar,this.monitorizar,
           		this.defecto,null,null,null);
               this.peticion.urlCuenta(this.idCuenta);
        	}
       	    this.peticion(tIndicador,tOperacion,indicador,operacion);
        	}	
        }
        else if (c == this.eliminarCommand) {
            // Delete sends operation code "3" and the account id, without any of the profile
            // fields.
            this.peticion = new PeticionServlet("3","J2METransaccion.jsp","J2METransaccion.jsp");
            this.peticion.urlOperacion("3");
            this.peticion.urlCuenta(this.idCuenta);
            this.peticion(tIndicador,tOperacion,indicador,operacion);
        }
    }
    
    /**
     * Realiza la invocación peticion a host
     * @param tIndicador
     * @param tOperacion
     * @param indicador
     * @param operacion
     */
    private void peticion(Timer tIndicador,Timer tOperacion,
    		IndicadorPeticion indicador,PeticionOperaciones operacion) {
    	
        // Both tasks run once with no delay, the request after the indicator on the same timer,
        // which the request cancels when done. Both are kept for Back.
        tIndicador = new Timer();
        indicador = new IndicadorPeticion(this);
        tIndicador.schedule(indicador, 0);
        // The operation task is given the indicator's timer and task, the display and parent_menu.
        operacion = new PeticionOperaciones(tIndicador,indicador,
                                        this.display,this.parent_menu,3);
        // The request must be attached before the operation timer is scheduled, since the task may
        // start at once.
        operacion.setPeticion(this.peticion);
        tOperacion = tIndicador;
        tOperacion.schedule(operacion,0); 
        tIndicadorPeticion = tIndicador;
        tOperacionPeticion = tOperacion;
        indicadorPeticion = indicador;
        operacionPeticion = operacion;
    }
}
