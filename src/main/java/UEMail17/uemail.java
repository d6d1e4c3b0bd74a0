/*
 * MIDlet entry point. The constructor publishes the instance for getInstance, which
 * PeticionServlet uses to read application properties. It then builds the J2MEDefault screen, runs
 * it on its own thread and makes it current. destroyApp resets the "Sesion" and "Lenguaje" stores
 * to empty by deleting and recreating them.
 */
package UEMail17;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class uemail extends MIDlet implements CommandListener  {
	  private Display display;
	  private J2MEDefault myScreen;
	  /**
	   * Null until the constructor runs, so getInstance must not be called earlier.
	   */
	  private static uemail instance = null;
	  
	  public uemail() {	    
	    super();
	    instance = this;
	    display = Display.getDisplay(this);
	    // initialize screen
	    initialize();
	  }
	  
	  public void startApp()  {

	  }
	  
	  public void pauseApp()  { }
	  
	  public void destroyApp(boolean forma) {    
	    try {
	      // A session store that was never made, or is still open, must not keep the rest from
	      // being reset.
	      try {
	        RecordStore.deleteRecordStore("Sesion");
	      }
	      catch (RecordStoreException e) { }
	      // The recreated store has no record 1, so the next PeticionServlet sends no session id.
	      RecordStore rs = RecordStore.openRecordStore("Sesion", true);
	      rs.closeRecordStore();
	      
	      // If "Lenguaje" does not exist this throws, the outer catch takes it, and that store is
	      // not recreated.
	      RecordStore.deleteRecordStore("Lenguaje");
	      rs = RecordStore.openRecordStore("Lenguaje", true);
	      rs.closeRecordStore();		    
	    }
	    catch (Exception e) {
	    	System.out.println("");
	    }
	  }
	  
	  public void commandAction(Command command, Displayable displayable) { }
	  
	  public void initialize() {
	    // The same object is both run as a Runnable and shown as the current Displayable.
	    myScreen = new J2MEDefault( display, this);  
	    Thread t = new Thread(myScreen);
	    
	    try {	     
	      t.start();
	    }
	    catch( Exception e ) {
	    	System.out.println(e.toString());
	    } 	  
	    display.setCurrent(myScreen);
	  }
	  
	  
	  static uemail getInstance() {
	    return (instance);
	  }
	  
	  public Display getDisplay() {
	    return display;
	  }
	}
