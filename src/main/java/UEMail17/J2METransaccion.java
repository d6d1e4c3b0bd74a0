/*
 * Shows a three-second Alert with a given result message, titled in Spanish or English according
 * to record 1 of the "Lenguaje" store, then returns to a given screen.
 */
package UEMail17;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

public class J2METransaccion {

	/**
	 * Método que muestra un mensaje indicando si la operación ha
	 * sido realizada satisfactoriamente
	 */
	public static void show(Display display, String mensaje, Displayable parent){
		Alert alerta= new Alert("");
		alerta.setTimeout(3000);
		
		 RecordStore rs = null;
		  
		  try {
			  rs = RecordStore.openRecordStore("Lenguaje", true);
		   
			  String lenguaje = new String (rs.getRecord(1));
		   
			  if (lenguaje.equals ("Español")){
				  alerta.setTitle("Operación");
			  }else{
				  alerta.setTitle("Operation");
			  }
			  rs.closeRecordStore();
		  } catch (Exception e){
			   // If the store cannot be read, the exception is only printed and the Alert keeps
			   // its empty title.
			   System.out.println("Excepcion "+e.toString());
		  } 
		alerta.setString(mensaje);
		// After the Alert ends, the display goes to parent rather than back to the current screen.
		display.setCurrent(alerta,parent);
	}
}
