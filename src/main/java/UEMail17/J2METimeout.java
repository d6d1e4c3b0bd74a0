package UEMail17;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

/**
 * Shows the session-end alert. After it, a new login screen is shown instead of returning to the
 * session screens.
 */
public class J2METimeout{
	
	  /**
	  * Muestra el aviso de fin de sesión y vuelve a la pantalla de acceso
	  */
	  public static void show (Display display){
		 // Se genera una pantalla de información 
		 Alert information = new Alert("Timeout");
		 // After 3000 ms the display moves to the new J2MEAcceso screen.
		 information.setTimeout(3000);
		 J2MEAcceso form=new J2MEAcceso(display, uemail.getInstance());
		 
		 // The text stays empty if the language record cannot be read.
		 String texto="";
		 RecordStore rs = null;
		   
		 try {
		   rs = RecordStore.openRecordStore("Lenguaje", true);
		   
		   String lenguaje = new String (rs.getRecord(1));
		   
		   if (lenguaje.equals ("Español"))
		    texto = "La sesión ha terminado";
		   else 
		    texto = "Session timeout";
		   
		   rs.closeRecordStore();
		  } catch (Exception e){
		   System.out.println("Excepcion "+e.toString());
		  }
		 
		 information.setString(texto);
		 display.setCurrent(information, form);
	  }

}
