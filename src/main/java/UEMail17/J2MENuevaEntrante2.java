/*
 * Second step of the incoming account wizard: asks for the user name and password of an account
 * whose server and description arrive in the constructor, as J2MENuevaEntrante supplies them. Data
 * passes all four values, the profile list and parent_menu to J2MENuevoPerfilEntrante, with this
 * form as its parent so Back there returns here. The constructor taking a selected index switches
 * to edit mode. In that mode both fields start with the values stored in that CuentaEntrante, and
 * the index is passed on.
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

public class J2MENuevaEntrante2 extends Form implements CommandListener{
		private Display display; // Reference to Display object
	    private Displayable parent; // Reference to parent screen
	    private Displayable parent_menu;
	    /**
	     * Server and description are only carried through this screen; nothing here shows or
	     * changes them.
	     */
	    private String servidor;
	    private String descripcion;
	    private TextField user;
	    private TextField password;
	    private String usuario;
	    private String pass;
	    private CuentaEntrante perfilEntrante = null;
	    private Vector perfiles = null;
	    private boolean modificar = false;
    	private int perfilSeleccionado;
    	private Command exitCommand;
        private Command nextCommand;
        private String lblUsuario;
    	private String lblPassword;
    	private String optVolver;
    	private String optDatos;
			 public J2MENuevaEntrante2(Display display, Displayable parent, Displayable parent_menu, String serv, String desc, Vector perfiles)
		     	{
		            super("");
		            this.display = display;
		            this.parent = parent;
		            this.parent_menu = parent_menu;
		            this.servidor = serv;
		            this.descripcion = desc;
		            this.perfiles = perfiles;
		            
		            setLabels();
		    	    initialize();	        	       
		     	}
		     public J2MENuevaEntrante2(Display display, Displayable parent, Displayable parent_menu, String serv, String desc, Vector perfiles, int selected)
		 	{
		        super("");
		        this.display = display;
		        this.parent = parent;
		        this.parent_menu = parent_menu;
		        this.servidor = serv;
		        this.descripcion = desc;
		        this.perfiles = perfiles;
		        this.perfilSeleccionado = selected;
		        
		        setLabels();
		        // Set before initialize, which decides from it whether to prefill the fields.
		        modificar = true;
			    initialize();	        	       
		 	}
		     
		     /**
		      * Also sets the title, so it must run before initialize, as both constructors do. If
		      * the record cannot be read, the title stays empty and the labels stay null.
		      */
		     private void setLabels(){
		    		 try{//declaramos el objeto que almacena los datos
		    	    	 RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);//abrimos el recordstore que almacena el idioma
		    	   	 	 String l = new String(rs.getRecord(1));
		    	   	 
		    	   	 	if(l.equals("Español")){
		    	   		 setTitle("Correo Entrante");
		    	   		 lblUsuario = "Usuario";
		    	   		 lblPassword = "Password";
		    	   		 optVolver = "Volver";
		    	    		 optDatos = "Datos";
		    	   	 	}
		    	   	 	else{
		    	   		setTitle("Inbox Mail");
		    		   	lblUsuario = "User";
		    		   	lblPassword = "Password";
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
	    		
	    		// Both fields hold at most 15 characters, and the password field masks its input.
	    		user = new TextField(lblUsuario, "", 15, TextField.ANY);
	    		this.password = new TextField(lblPassword, "", 15, TextField.PASSWORD | TextField.ANY);
	    		
	    		this.append(user);
	    		this.append(password);
	    		
	    		if(modificar){
	    			// Throws if perfilSeleccionado is not a valid index of perfiles or the element
	    			// is not a CuentaEntrante.
	    			perfilEntrante = (CuentaEntrante)perfiles.elementAt(perfilSeleccionado);
		    	
	    			String usu = perfilEntrante.getUsuario();
		
	    			// A stored user or password equal to the text "null" is shown as empty rather
	    			// than as that word.
	    			if(usu.equals("null")){
	    				usu = "";
	    			}
	    			String descpass = perfilEntrante.getPassword();
		    		
	    			if(descpass.equals("null")){
	    				descpass = "";
	    			}
		    		user.setString(usu);
		    		password.setString(descpass);
	    		}
	    		
	    		exitCommand = new Command(optVolver, Command.CANCEL, 1);
			    nextCommand = new Command(optDatos, Command.OK, 1);
			    addCommand(nextCommand);
			    addCommand(exitCommand);     
			    setCommandListener(this);

	    }
	    		    
	    public void commandAction(Command c, Displayable d) {
	        if (c == exitCommand) {
	        	 this.display.setCurrent(parent);
	        }
	    	else if(c==nextCommand){
	    		// Read when Data is pressed, so returning to this screen and pressing again sends
	    		// the corrected values.
	    		usuario = user.getString();
	    		pass = password.getString();
	    		
	    		
	    		J2MENuevoPerfilEntrante entrante;
	    		// Edit mode forwards perfilSeleccionado so the next screen gets the same index.
	    		if(modificar){
	    			entrante = new J2MENuevoPerfilEntrante(this.display, this, parent_menu, servidor, descripcion, usuario, pass, perfiles, perfilSeleccionado);
	    		}
	    		else{
	    			entrante = new J2MENuevoPerfilEntrante(this.display, this, parent_menu, servidor, descripcion, usuario, pass, perfiles);
	    		}
	    		
		        this.display.setCurrent(entrante);

	    	}
	    }

}
