/*
 * First step of the incoming (POP3) account wizard: asks for an account description and a POP3
 * server, with the title and labels taken from the "Lenguaje" record store. Data hands both
 * values, the profile list and parent_menu to J2MENuevaEntrante2, with this form as its parent so
 * Back there returns here. Edit mode is chosen by the constructor that takes a selected index. In
 * that mode the server is prefilled, the description is fixed to the stored one, and the index
 * travels on to the next step.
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

public class J2MENuevaEntrante extends Form implements CommandListener{
		private Display display; // Reference to Display object
	    private Displayable parent; // Reference to parent screen
	    private Displayable parent_menu;
        private TextField pop3;
        private TextField descripcionCuenta;
        private String servidor;
        private String descripcion;
        private CuentaEntrante perfilEntrante = null;
        private Vector perfiles = null;
        private boolean modificar = false;
    	private int perfilSeleccionado;
	    private Command exitCommand;
        private Command nextCommand;
        private String lblServidor;
    	private String lblDescripcion;
    	private String optVolver;
    	private String optDatos;
	
	 public J2MENuevaEntrante(Display display, Displayable parent, Displayable parent_menu, Vector perfiles)
	 	{
	        // The title is set later by setLabels; if the language record cannot be read, the form
	        // keeps this empty title.
	        super("");
	        this.display = display;
	        this.parent = parent;
	        this.parent_menu = parent_menu;
	        this.perfiles = perfiles;
	        
	        setLabels();
		    initialize();	        	       
	 	}
	 
	 public J2MENuevaEntrante(Display display, Displayable parent, Displayable parent_menu, Vector perfiles, int selected)
	 	{
	        super("");
	        this.display = display;
	        this.parent = parent;
	        this.parent_menu = parent_menu;
	        this.perfiles = perfiles;
	        this.perfilSeleccionado = selected;

	        setLabels();
	        // Must be set before initialize, which picks the layout from it.
	        modificar = true;
		    initialize();	        	       
	 	}
	 
	 private void setLabels(){
		 try{//declaramos el objeto que almacena los datos
	    	 RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);//abrimos el recordstore que almacena el idioma
	   	 	 String l = new String(rs.getRecord(1));
	   	 
	   	 	if(l.equals("Español")){
	   		 setTitle("Correo Entrante");
	   		 lblDescripcion = "Descripción cuenta";
	   		 lblServidor = "Servidor POP3";
	   		 optVolver = "Volver";
    		 optDatos = "Datos";
	   	 	}
	   	 	else{
	   		 setTitle("Inbox Mail");
		   	 lblDescripcion = "Account Description";
		   	 lblServidor = "POP3 Server";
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
	    	   		
	    		// Both fields are made in either mode, so commandAction can read them without
	    		// checking the mode. Each is capped at 25 characters, and the server field uses
	    		// the e-mail address input constraint.
	    		pop3    = new TextField(lblServidor, "", 25, TextField.EMAILADDR);
	    		descripcionCuenta = new TextField(lblDescripcion, "", 25, TextField.ANY);
	    		
	    		// In edit mode the description is shown as plain text and cannot be edited.
	    		// descripcionCuenta is never appended; it holds the stored description for commandAction.
	    		if(modificar){
	    			perfilEntrante = (CuentaEntrante)perfiles.elementAt(perfilSeleccionado);
	    	    	String desc = perfilEntrante.getDescripcion();
		    		
	    	    	// The stored text "null" is turned into an empty string; the server below gets
	    	    	// the same treatment.
	    	    	if(desc.equals("null")){
	    	    		desc = "";
	    	    	}
	    				    		
		    		String serv = perfilEntrante.getServidor();
		    		
		    		if(serv.equals("null")){
		    			serv = "";
			        }
		    		// With the English label and a stored description of Work, this line shows
		    		// "Account Description Work".
		    		this.append(lblDescripcion+" "+desc);
		    		descripcionCuenta.setString(desc);
		    		this.append(pop3);
		    		pop3.setString(serv);
	    		}
	    		else{
	    			this.append(descripcionCuenta);
	    			this.append(pop3);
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
	    		servidor = pop3.getString();
	    		// In create mode both values are whatever was typed, possibly empty, and nothing
	    		// is checked before moving on.
	    		descripcion = descripcionCuenta.getString();
	    		
	    		J2MENuevaEntrante2 entrante;
	    		if(modificar){
	    			// The selected index is forwarded only in edit mode, which keeps the next step
	    			// in the same mode.
	    			entrante= new J2MENuevaEntrante2(this.display, this, parent_menu, servidor, descripcion, perfiles, perfilSeleccionado);
	    		}
	    		else{
			    	entrante= new J2MENuevaEntrante2(this.display, this, parent_menu, servidor, descripcion, perfiles);
				}			    
			    this.display.setCurrent(entrante);
	    	}
	    }

}
