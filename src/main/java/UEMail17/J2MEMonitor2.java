/*
 * Last monitoring screen: takes a notification phone number and sends the account profile values
 * received from J2MEMonitor to J2METransaccion.jsp through PeticionServlet. OK sends operation "1"
 * in create mode, or "2" plus the account code in edit mode. Delete, offered only in edit mode,
 * sends operation "3" with that code. Each send runs through peticion(), which stores the timer,
 * indicator and request in fields so that Back can stop them before returning to the parent
 * screen.
 */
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

public class J2MEMonitor2 extends Form implements CommandListener{
		private Display display; // Reference to Display object
	    private Displayable parent; // Reference to parent screen
	    private Displayable parent_menu;
	    private String servidor;
	    private String descripcion;
	    private String usuario;
	    private String password;
	    private int bbdd;
	    private int eliminar;
	    private int monitor;
	    private int defecto;
	    private String from;
	    private String subject;
	    private TextField tfno;
	    private String telefono;
	    private CuentaEntrante perfilEntrante=null;
	    private Vector perfiles=null;
	    private boolean modificar = false;
	    private int perfilSeleccionado;
	    /**
	     * Account code of the profile being edited, read in initialize. It stays null in create
	     * mode, where no Delete command exists to use it.
	     */
	    private String idCuenta;
	    private Command exitCommand;
	    private Command okCommand;
	    private Command eliminarCommand;
	    private PeticionServlet peticion = null;
	    private String lblTfno;
	    private String optVolver;
	    private String optOK;
	    private String optEliminar;
	    /** The save or delete request in progress, kept by peticion() for Back to stop. */
	    private Timer tIndicador = null;
	    /**
	     * After a send this is always the same Timer as tIndicador; both stay null until the first
	     * send.
	     */
	    private Timer tOperacion = null;
	    private IndicadorPeticion indicador = null;
	    private PeticionOperaciones operacion = null;
	
	 public J2MEMonitor2(Display display, Displayable parent, Displayable parent_menu, String serv, String descr, String usu, String pass, int bbdd, int elim, int mon, int def, String from, String subj, Vector perfiles)
	 	{
	        super("Monitorizar");
	        this.display = display;
	        this.parent = parent;
	        this.parent_menu = parent_menu;
	        servidor = serv;
	        descripcion = descr;
	        usuario = usu;
	        password = pass;
	        this.bbdd = bbdd;
	        eliminar = elim;
	        monitor = mon;
	        defecto = def;
	        this.from = from;
	        subject = subj;
	        this.perfiles = perfiles;
		   	
	        setLabels();
	        initialize();	        	       
	 	}
	 public J2MEMonitor2(Display display, Displayable parent, Displayable parent_menu, String serv, String descr, String usu, String pass, int bbdd, int elim, int mon, int def, String from, String subj, Vector perfiles, int selected)
	 	{
	        super("Monitorizar");
	        this.display = display;
	        this.parent = parent;
	        this.parent_menu = parent_menu;
	        servidor = serv;
	        descripcion = descr;
	        usuario = usu;
	        password = pass;
	        this.bbdd = bbdd;
	        eliminar = elim;
	        monitor = mon;
	        defecto = def;
	        this.from = from;
	        subject = subj;
	        this.perfiles = perfiles;
	        this.perfilSeleccionado = selected;
		   	
	        setLabels();
	        // Set after setLabels but before initialize, which reads it to prefill the phone and
	        // add Delete.
	        modificar = true;
		    initialize();	        	       
	 	}
	 
	 private void setLabels(){
		 try{//declaramos el objeto que almacena los datos
	    	 RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);//abrimos el recordstore que almacena el idioma
	   	 	 String l = new String(rs.getRecord(1));
	   	 
	   	 	if(l.equals("Español")){
	   		lblTfno = "Tfno aviso";
	   		optVolver = "Volver";
			optOK = "OK";
			optEliminar = "Eliminar";
	   	 	}
	   	 	else{
	   		lblTfno = "Phone";
	   		optVolver = "Back";
			optOK = "OK";
			optEliminar = "Delete";
	   	 	}
	    	 rs.closeRecordStore();
    	}
    	catch(Exception e){
    		System.out.println(e.toString());
    	}
	  }
	   	        
	   public void initialize(){
		   	
	    		tfno = new TextField(lblTfno, "", 15, TextField.PHONENUMBER);
	    		this.append(tfno);
	    		
	    		if(modificar){
	    			perfilEntrante = (CuentaEntrante)perfiles.elementAt(perfilSeleccionado);
		    		// A stored phone equal to the text "null" leaves the field empty.
		    		if(!perfilEntrante.getTelefono_sms().equals("null")){
			    		tfno.setString(perfilEntrante.getTelefono_sms());
		    		}
		    		idCuenta = perfilEntrante.getCod_cuenta();
	    			eliminarCommand = new Command(optEliminar, Command.SCREEN, 1);
	    			addCommand(eliminarCommand);
	    		}
			      exitCommand = new Command(optVolver, Command.CANCEL, 1);
			      okCommand = new Command(optOK, Command.OK, 1);
			      addCommand(okCommand);
			      addCommand(exitCommand);     
			      setCommandListener(this);
	    }
	 	    
	    public void commandAction(Command c, Displayable d) {
	        
	    	// The fields are copied to locals first. The Back branch uses them to stop the last
	    	// started send, and the send branches hand them to peticion().
	    	Timer tm = tIndicador;
            Timer monitor = tOperacion;
            IndicadorPeticion task = indicador;
            PeticionOperaciones operacion = this.operacion;
            
	        if (c == exitCommand) {
	    	
	    		// peticion() sets both timers together with task and operacion, so a non-null pair
	    		// means all four are set.
	    		if(tm!=null && monitor!=null){
		    		task.cancel();
		    		tm.cancel();
		    		operacion.stop();
		    		operacion.cancel();
		    		monitor.cancel();
		    	}
	        	display.setCurrent(parent);
	        }
	    	else if(c==okCommand) {
	    		telefono = tfno.getString();
	    		
	    		// Create mode sends operation "1"; edit mode sends "2" and also the account code
	    		// from idCuenta.
	    		if(!modificar){
		    			this.peticion = new PeticionServlet("3", "J2METransaccion.jsp", "J2METransaccion.jsp");
		    			this.peticion.urlPerfilEntrante("1", servidor, descripcion, usuario, password, bbdd, eliminar, this.monitor, defecto, from, subject, telefono);
		    	}
		    	else{
		    			this.peticion = new PeticionServlet("3", "J2METransaccion.jsp", "J2METransaccion.jsp");
		    			this.peticion.urlPerfilEntrante("2", servidor, descripcion, usuario, password, bbdd, eliminar, this.monitor, defecto, from, subject, telefono);
		    			this.peticion.urlCuenta(idCuenta);
		    	}
	    		peticion(tm, monitor, task, operacion);
	    	}
	    	else{
	    		
	    		// Only the Delete command reaches here, since it is the only other command added.
	    		// It sends operation "3" with the account code and no profile fields.
	    		this.peticion = new PeticionServlet("3", "J2METransaccion.jsp", "J2METransaccion.jsp");
		    	peticion.urlOperacion("3");
		    	peticion.urlCuenta(idCuenta);
		    	peticion(tm, monitor, task, operacion);
				
	    	}
	    }
	    
	    /**
	     * Starts the progress indicator on a timer, then the request after it on the same timer,
	     * which the request cancels when done. Both are kept for Back.
	     */
	    private void peticion(Timer tm, Timer monitor, IndicadorPeticion task, PeticionOperaciones operacion){
	    	
	    	// The incoming arguments are replaced at once; the new timer and tasks reach later
	    	// calls only through the fields set at the end.
	    	tm = new Timer();
		   	task = new IndicadorPeticion(this);
		   	tm.schedule(task, 0); 
	    	
	    	// The request receives the indicator's timer and task, plus parent_menu rather than
	    	// this screen's parent, with 3 as its last argument.
	    	operacion = new PeticionOperaciones(tm, task, display, parent_menu, 3);
	    	operacion.setPeticion(this.peticion);

	    	monitor = tm;
	    	monitor.schedule(operacion, 0);
	    	// The fields are stored only after both tasks are scheduled, so they hold a matching
	    	// set for Back.
	    	tIndicador = tm;
	    	tOperacion = monitor;
	    	indicador = task;
	    	this.operacion = operacion;
	    }

}
