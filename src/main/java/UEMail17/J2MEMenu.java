/*
 * Main menu list offering configuration, fetch mail, send mail and exit, with entry texts and the
 * Back label read from the "Lenguaje" record store before the list is filled. Selecting an entry
 * opens J2MEConfiguracion, J2MELectura or J2MEenvio with this menu as their parent, or ends the
 * MIDlet. Back builds a new J2MEAcceso screen on the uemail instance.
 */
package UEMail17;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class J2MEMenu extends List implements CommandListener{
    private Display display;   // Reference to Display object
    private Displayable parent; // Reference to parent screen
    private Command backCommand;
    private Command okCommand;
    private String optConfiguracion;
    private String optLectura;
    private String optEnvio;
    private String optSalir;
    private String optCancel;
    
	public J2MEMenu(Display display, Displayable parent) {
		super("Menu", List.IMPLICIT);
		this.display = display;
	    this.parent = parent;
		setLabels();
	    initialize();
	}
	
/**
 * Must run before initialize, since the entries and the Back command are built from these strings.
 * On any read error they stay null.
 */
private void setLabels(){
	 try{//declaramos el objeto que almacena los datos
    	 RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);//abrimos el recordstore que almacena el idioma
	   	 String l = new String(rs.getRecord(1));
	   	 
	   	 if(l.equals("Español")){
	   		optConfiguracion = "Configuración";
	   		optLectura = "Leer";
	   		optEnvio = "Enviar";
	   		optSalir = "Salir";
	   		optCancel = "Volver";
	   	 }
	   	 else{
	   		optConfiguracion = "Configuration";
	   		optLectura = "Fetch mail";
	   		optEnvio = "Send mail";
	   		optSalir = "Exit";
	   		optCancel = "Back";
	   	 }
    	 rs.closeRecordStore();
    }
    catch(Exception e){
    	System.out.println(e.toString());
    }
}

	    public void initialize(){
	       
	        Image imgConfiguracion = null;
	        Image imgLectura = null;
	        Image imgEnvio = null;
	        // If an icon fails to load, that icon and the ones after it stay null and the entries
	        // are appended without them. The exit entry reuses the configuration icon.
	        try{
	        	imgConfiguracion = Image.createImage("/iconsMail/ico_configuracion.png");
	        	imgLectura = Image.createImage("/iconsMail/ico_leer.png");
	        	imgEnvio = Image.createImage("/iconsMail/ico_enviar.png");
	        }
	    	  catch(Exception ex){}
	          
	  		append(optConfiguracion,imgConfiguracion);
	  		append(optLectura, imgLectura);
	  		append(optEnvio, imgEnvio);
	  		append(optSalir, imgConfiguracion);
	  		
			backCommand = new Command(optCancel, Command.CANCEL, 1);
			okCommand = new Command("OK", Command.OK, 1);
			addCommand(okCommand);
		    addCommand(backCommand);     
		    setCommandListener(this);
		}
 		    
	    public void commandAction(Command c, Displayable d) {        
	        if (c == backCommand) {
	        	J2MEAcceso acceso = new J2MEAcceso(display, uemail.getInstance());
		    	display.setCurrent(acceso);
	        }
	       else{
	        	List nextList = null;
			    int opcion=getSelectedIndex();
			    
			// The entry order fixes the mapping: index 0 is configuration, 1 is fetch and 2 is
			// send. Any other index, including 3 for the exit entry, reaches the last branch and
			// shuts the MIDlet down.
			if (c==okCommand || opcion != -1) {
			    if (opcion == 0) {
			    	nextList = new J2MEConfiguracion(display, this);
			    }
			    else if(opcion == 1){
			    	nextList = new J2MELectura(display, this);
			    }
			    else if(opcion == 2){
			    	nextList = new J2MEenvio(display, this);
			    }
			    else{
			    	uemail.getInstance().notifyDestroyed();
				    uemail.getInstance().destroyApp(true);
			    }
			  }
			display.setCurrent(nextList);
	       }
	    }
}
