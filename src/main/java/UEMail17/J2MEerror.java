package UEMail17;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

public class J2MEerror {

	/**
	 * Muestra un Alert con el mensaje de error
	 */
	public static void show(Display display, String mensaje){
		Alert alerta= new Alert("Error");
		alerta.setTimeout(3000);
		alerta.setString(mensaje);
		// With no next screen given, the display returns to the previous screen once the alert
		// ends.
		display.setCurrent(alerta);
	}
}
