/*
 * Asks for a new password and sends it in the background. setLabels must run before initialize,
 * which sets the title and builds the field and commands from the chosen labels. The change
 * command rejects an empty password; otherwise it builds a PeticionServlet and schedules an
 * IndicadorPeticion and a PeticionOperaciones in mode 4 on one new Timer. Back cancels that pair
 * if present and returns to the previous screen.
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

public class J2MECambiarPassword extends Form implements CommandListener {

	private Display display;
	private Displayable parent;
	private String password;
	private TextField pass;
	private Command exitCommand, okCommand;
	private String rstdo;
	private PeticionServlet peticion = null;

	private String title;
	private String optNuevaPassword;
	private String optVolver;
	private String optCambiar;
	private String msgError;

	/** The password change in progress, which Back stops. */
	private Timer duracionPeticion = null;
	private Timer tPeticion = null;
	private TimerTask task = null;
	private PeticionOperaciones thread = null;

	public J2MECambiarPassword(Display display, Displayable parent) {
		super("");
		this.display = display;
		this.parent = parent;
		setLabels();
		initialize();
	}

	/**
	 * Any stored language other than "Español" selects English. A failed read is only printed,
	 * leaving the title and labels null.
	 */
	private void setLabels() {
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			byte datos[] = rs.getRecord(1);
			String lenguaje = new String(datos);
			if (lenguaje.equals("Español")) {
				title = "Mod.Password";
				optNuevaPassword = "Nueva Password";
				optCambiar = "Cambiar";
				optVolver = "Volver";
				msgError = "Debe introducir un password";
			} else {
				title = "Change Password";
				optNuevaPassword = "New Password";
				optCambiar = "Change";
				optVolver = "Back";
				msgError = "You must enter a password";
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public void initialize() {
		setTitle(title);
		// The new password may be at most 10 characters and is masked while it is typed.
		pass = new TextField(optNuevaPassword, "", 10, TextField.PASSWORD);
		append(pass);

		exitCommand = new Command(optVolver, Command.CANCEL, 1);
		okCommand = new Command(optCambiar, Command.OK, 1);
		addCommand(okCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			setTitle(title);
			// The fields are never cleared, so once a change has been sent every later Back
			// repeats these cancel calls.
			if ((duracionPeticion != null) && (tPeticion != null)) {
				task.cancel();
				duracionPeticion.cancel();
				thread.stop();
				thread.cancel();
				tPeticion.cancel();
			}
			display.setCurrent(parent);
		} else if (c == okCommand) {
			password = pass.getString();
			if (password.equals("")) {
				J2MEerror.show(display, msgError);
			} else {
				peticion = new PeticionServlet("7", "J2MECambiarPassword.jsp",
						"J2MECambiarPassword.jsp");
				// The typed password is handed to the request object here; PeticionOperaciones
				// receives only this prepared PeticionServlet.
				peticion.urlCambiarPassword("5", password);

				Timer tiempoPeticion = new Timer();
				IndicadorPeticion tarea = new IndicadorPeticion(this);
				tiempoPeticion.schedule(tarea, 0L);
				duracionPeticion = tiempoPeticion;
				task = tarea;

				PeticionOperaciones ejecutar = new PeticionOperaciones(
						tiempoPeticion, tarea, display, parent, 4);
				ejecutar.setPeticion(peticion);
				thread = ejecutar;
				// The request runs after the indicator task on the same Timer, which it cancels
				// when done.
				tPeticion = tiempoPeticion;
				tiempoPeticion.schedule(ejecutar, 0);
			}
		}
	}
}
