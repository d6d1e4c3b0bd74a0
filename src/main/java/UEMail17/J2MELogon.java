/*
 * Shows a login form with user and password fields, whose title and Back label follow the language
 * stored in the "Lenguaje" record store. OK reads both fields and starts a progress indicator and
 * a PeticionOperaciones request on one new Timer. Back stops that pair if one was started, then
 * returns to the parent screen. The timer, task and request fields are shared between the two
 * command branches, so Back can only stop the request started by the most recent OK.
 */
package UEMail17;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class J2MELogon extends Form implements CommandListener{
		private TextField login;
		private TextField password;
		private String id;
		private String pass;
		private Display display;   // Reference to Display object
        private Displayable parent; // Reference to parent screen
        private Command cancelCommand;
        private Command okCommand;
        private String title;
        private String msgError;
        private String salir;
        /** The login request in progress, which Back stops. */
        private Timer tm = null;
        /**
         * After the first OK this is the same Timer object as tm. Both stay null until then, and
         * that is what the Back branch checks.
         */
        private Timer monitor = null;
        private TimerTask task = null;
        private PeticionOperaciones operacion = null;
        
	public J2MELogon(Display display, Displayable parent) {
	        super("");
		this.display = display;
	    this.parent = parent;
	    
	    try{//declaramos el objeto que almacena los datos
	    	 // Record 1 holds the language name. If the store cannot be opened or has no such
	    	 // record, the exception is printed and title and salir stay null.
	    	 RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);
	    	 String l = new String(rs.getRecord(1));
	    	 if(l.equals("Español")){
	    		 title = "Identificación"; 
	    		 salir = "Volver";
	    	 }
	    	 else{
	    		 title = "Login";
	    		 salir = "Back";
	    	 }
	    	 rs.closeRecordStore();
	    }
	    catch(Exception e){
	    	System.out.println(e.toString());
	    }
		initialize();
	}
	
	public void initialize(){
		setTitle(title);
		// Login and password are each limited to 10 characters, and the password field masks its
		// input.
		login = new TextField("Login", "", 10, TextField.ANY);
	    password = new TextField("Password","" , 10, TextField.PASSWORD | TextField.ANY);
		append(login);
		append(password);
		
		login.delete(0, login.size());
	    password.delete(0, password.size());
		
	     cancelCommand = new Command(salir, Command.CANCEL, 1);
	     okCommand = new Command("OK", Command.OK, 1);
	     addCommand(okCommand);
	     addCommand(cancelCommand);     
	     setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable d) {	
      if (c == cancelCommand) {
    	setTitle(title);
    	if(tm!=null && monitor!=null){
    		task.cancel();
    		tm.cancel();
    		operacion.stop();
    		operacion.cancel();
    		monitor.cancel();
    	}
    	display.setCurrent(parent);
      }
      
     else if(c == okCommand){
    	id = login.getString();
    	pass = password.getString();
    	   
    	// A new Timer is made on each OK, because a cancelled java.util.Timer cannot take further
    	// tasks.
    	tm = new Timer();
	   	IndicadorPeticion indicador = new IndicadorPeticion(this);
	   	tm.schedule(indicador, 0); 
	   	task = indicador;
    	
    	// The request gets the indicator's timer and task, and runs after the indicator on that
    	// timer, which it cancels when done. The last argument is 2 here and 3 in J2MEMonitor2.
    	PeticionOperaciones peticion = new PeticionOperaciones(tm, indicador, display, parent, 2);
    	peticion.setId(id);
        peticion.setPassword(pass);
        operacion = peticion;
        monitor = tm;
    	monitor.schedule(peticion, 0);
      }    	
	}
}
