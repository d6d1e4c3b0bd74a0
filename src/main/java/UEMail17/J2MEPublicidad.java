/*
 * Shows an advertising image in a timed Alert over a given screen, with a title chosen from the
 * language stored in record 1 of the "Lenguaje" record store.
 */
package UEMail17;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class J2MEPublicidad {

	/**
	 * Método que muestra un mensaje de publicidad
	 */
	public static void showPublicidad(Display display, Displayable parent, 
			int tiempo, String nomPublicidad){
		Image imPublicidad=null;
		try{
			// If the image cannot be loaded from /iconsMail/, the exception is dropped silently
			// and the Alert is shown with a null image.
			imPublicidad= Image.createImage("/iconsMail/"+nomPublicidad);
		}catch(Exception e){}
		
		String title="";
		 RecordStore rs = null;
		  
		  try {
			  rs = RecordStore.openRecordStore("Lenguaje", true);
		   
			  String lenguaje = new String (rs.getRecord(1));
		   
			  if (lenguaje.equals ("Español")){
				  title="Publicidad";
			  }else{
				  title="Advertising";
			  }
			  rs.closeRecordStore();
		  } catch (Exception e){
			   // A failed read leaves the title empty rather than falling back to English.
			   System.out.println("Excepcion "+e.toString());
		  } 
		Alert a= new Alert(title);
		a.setTimeout(tiempo);
		a.setImage(imPublicidad);
		// When the Alert ends, the display moves to parent.
		display.setCurrent(a, parent);
	}
}
