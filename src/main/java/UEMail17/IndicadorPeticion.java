package UEMail17;

import java.util.TimerTask;

import javax.microedition.lcdui.Screen;
import javax.microedition.rms.RecordStore;

/**
 * La clase IndicadorPeticion es una tarea utilizada para mostrar en el título
 * de los formularios la palabra Peticion cuando se hace una petición que puede
 * tardar mas de la cuenta.
 *
 */
public class IndicadorPeticion extends TimerTask{
	private Screen screen;
	private boolean stopped = false;
	private String lblPeticion;

	public IndicadorPeticion(Screen screen) {
		this.screen = screen;
		setLabels();
		stopped = false;
	}

	/**
	 * Método que se utiliza para leer las etiquetas del formulario en el
	 * idioma preseleccionado por el usuario.
	 */
	private void setLabels() {
		try{
			// Opens or creates the "Lenguaje" store. Record 1 must hold the language name, decoded
			// with the platform default encoding.
			RecordStore recordstore = RecordStore.openRecordStore("Lenguaje", true);
			String lenguaje = new String(recordstore.getRecord(1));
			// Any value other than "Español" selects English. If reading fails, lblPeticion stays
			// null and the title shows "null...".
			if(lenguaje.equals("Español")){
				lblPeticion = "Peticion";
			}else{
				lblPeticion = "Request";
			}
			recordstore.closeRecordStore();
		}catch(Exception error){
			System.out.println(error.toString());
		}
	}

	public void run() {
		screen.setTitle(lblPeticion + "...");
	}

	public void stop() {
		stopped = true;
	}
}
