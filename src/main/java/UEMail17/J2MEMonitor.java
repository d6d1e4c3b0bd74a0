/*
 * First monitoring screen: collects From and Subject filters and forwards them to J2MEMonitor2,
 * together with the server, account and option values received in the constructor. The second
 * constructor switches to edit mode. In that mode both fields are prefilled from the
 * CuentaEntrante at the selected index of perfiles, and the index is passed on. Back returns to
 * the caller, and parent_menu is only carried forward to the next screen.
 */
package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class J2MEMonitor extends Form implements CommandListener{
		private Display display; // Reference to Display object
	    private Displayable parent; // Reference to parent screen
	    private Displayable parent_menu;
	    private String servidor;
	    private String descripcion;
	    private String usuario;
	    private String password;
	    private int bbdd;
	    private int eliminar;
	    /**
	     * Forwarded unchanged to J2MEMonitor2 along with bbdd, eliminar and defecto. commandAction
	     * reaches it as this.monitor because a local variable there has the same name.
	     */
	    private int monitor;
	    private int defecto;
	    private TextField from;
	    private TextField subject;
	    private String de;
	    private String tema;
	    private CuentaEntrante perfilEntrante=null;
	    private Vector perfiles=null;
	    /**
	     * Set only by the constructor that takes a selected index. It decides whether initialize
	     * reads perfiles and which J2MEMonitor2 constructor runs.
	     */
	    private boolean modificar = false;
	    private int perfilSeleccionado;
	    private Command exitCommand;
        private Command nextCommand;
        private String lblFrom;
        private String lblTema;
        private String optVolver;
        private String optDatos;
	
	 public J2MEMonitor(Display display, Displayable parent, Displayable parent_menu, String serv, String descr, String usu, String pass, int bbdd, int elim, int mon, int def, Vector perfiles)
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
	        this.perfiles = perfiles;
	        
	        setLabels();
		   	initialize();	        	       
	 	}
	 public J2MEMonitor(Display display, Displayable parent, Displayable parent_menu, String serv, String descr, String usu, String pass, int bbdd, int elim, int mon, int def, Vector perfiles, int selected)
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
	        this.perfiles = perfiles;
	        this.perfilSeleccionado = selected;
	        
	        setLabels();
	        // Must be set before initialize, which branches on it while building the fields.
	        modificar = true;
		    initialize();	        	       
	 	}
	 
	  private void setLabels(){
		 try{//declaramos el objeto que almacena los datos
	    	 RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);//abrimos el recordstore que almacena el idioma
	   	 	 String l = new String(rs.getRecord(1));
	   	 
	   	 	if(l.equals("Español")){
	   		 lblFrom = "From";
	   		 lblTema = "Tema";
	   		 optVolver = "Volver";
    		 optDatos = "Datos";
	   	 	}
	   	 	else{
	   		 lblFrom = "From";
	   		 lblTema = "Subject";
	   		 optVolver = "Back";
    		 optDatos = "Data";
	   	 	}
	    	 rs.closeRecordStore();
    	}
    	catch(Exception e){
    		System.out.println(e.toString());
    	}
	  }
	        
	    public void initialize(){
	    		from    = new TextField(lblFrom, "", 25, TextField.EMAILADDR);
	    		subject = new TextField(lblTema, "", 25, TextField.ANY);
	    		this.append(from);
	    		this.append(subject);
	    		
	    		if(modificar){
	    			// perfilSeleccionado must be a valid index into perfiles and the element must
	    			// be a CuentaEntrante, or this throws.
	    			perfilEntrante = (CuentaEntrante)perfiles.elementAt(perfilSeleccionado);
	    		
	    			// A stored value equal to the text "null" is left blank instead of shown; the
	    			// same holds for the subject below.
	    			if(!perfilEntrante.getFrom().equals("null")){
	    				from.setString(perfilEntrante.getFrom());
	    			}
	    		
	    			if(!perfilEntrante.getAsunto().equals("null")){
	    				subject.setString(perfilEntrante.getAsunto());
	    			}
	    		}
	    		
	    		exitCommand = new Command(optVolver, Command.CANCEL, 1);
			      nextCommand = new Command(optDatos, Command.OK, 1);
			      addCommand(nextCommand);
			      addCommand(exitCommand);     
			      setCommandListener(this);

	    }
	 
	   		    
	    public void commandAction(Command c, Displayable d) 
	    	{
	        if (c == exitCommand) 
	        {
	        	 this.display.setCurrent(parent);
	        }
	    	else if(c==nextCommand)
	    	{
	    		// The field texts are read when Data is pressed. Edits made after coming back here
	    		// from J2MEMonitor2 are therefore picked up on the next press.
	    		de = from.getString();
	    		tema = subject.getString();
	    		
	    		J2MEMonitor2 monitor;
	    		// This form becomes the next screen's parent, so Back there comes here, while
	    		// parent_menu is passed through unchanged.
	    		if(modificar){
	    			monitor = new J2MEMonitor2(this.display, this, parent_menu, servidor, descripcion, usuario, password, bbdd, eliminar, this.monitor, defecto, de, tema, perfiles, perfilSeleccionado);
	    		}
	    		else{
	    			monitor =new J2MEMonitor2(this.display, this, parent_menu, servidor, descripcion, usuario, password, bbdd, eliminar, this.monitor, defecto, de, tema, perfiles);
	    		}
	    		
	    		this.display.setCurrent(monitor);
	    	}
	    }

}
