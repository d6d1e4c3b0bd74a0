/*
 * Collects a user name and password for a new subscription and sends them in the background,
 * showing progress on this form. The accept command checks both fields, then places an
 * IndicadorPeticion and a PeticionOperaciones in mode 1 on one new Timer and keeps references to
 * both. Back cancels whatever of that pair it holds and returns to the previous screen.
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

public class J2MEAlta extends Form implements CommandListener {

	private TextField nickname, password;
	private String nick, pass;
	private Display display;
	private Displayable parent;

	private Command cancelCommand, accesoCommand;

	private String title = null;
	private String alta = null;
	private String salir = null;
	private String user = null;
	private String msgError = null;

	/** The subscription request in progress, which Back stops. */
	private Timer duracionPeticion = null;
	/**
	 * Holds the same Timer as duracionPeticion, since both are set from one local in
	 * commandAction.
	 */
	private Timer tPeticion = null;
	private TimerTask task = null;
	private PeticionOperaciones thread = null;

	public J2MEAlta(Display display, Displayable parent) {
		super("");
		this.display = display;
		this.parent = parent;
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			byte datos[] = rs.getRecord(1);
			String lenguaje = new String(datos);
			if (lenguaje.equals("Español")) {
				title = "Alta usuario";
				user = "Usuario";
				alta = "Alta";
				msgError = "Debe introducir un usuario y/o password";
				salir = "Volver";
			} else {
				title = "Subscription";
				user = "User";
				alta = "Access";
				msgError = "You must enter a valid user and/or password";
				salir = "Back";
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		setTitle(title);
		initialize();
	}

	public void initialize() {
		// Each field accepts at most 10 characters.
		nickname = new TextField(user, "", 10, TextField.ANY);
		password = new TextField("Password", "", 10, TextField.PASSWORD);
		append(nickname);
		append(password);
		cancelCommand = new Command(salir, Command.CANCEL, 1);
		accesoCommand = new Command(alta, Command.OK, 1);
		addCommand(accesoCommand);
		addCommand(cancelCommand);

		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cancelCommand) {
			// These fields are set only when a request starts and are never cleared. After any
			// request, every later Back therefore restores the title changed by the indicator and
			// repeats these cancel calls on the same objects.
			if ((duracionPeticion != null) && (tPeticion != null)) {
				setTitle(title);
				task.cancel();
				duracionPeticion.cancel();
				thread.stop();
				thread.cancel();
				tPeticion.cancel();
			}
			display.setCurrent(parent);
		} else if (c == accesoCommand) {
			nick = nickname.getString();
			pass = password.getString();
			// An empty name or password shows the error screen and leaves the request fields
			// unchanged.
			if (nick.equals("") || pass.equals("")) {
				J2MEerror.show(display, msgError);
			} else {
				Timer tiempoPeticion = new Timer();
				IndicadorPeticion tarea = new IndicadorPeticion(this);
				tiempoPeticion.schedule(tarea, 0L);
				duracionPeticion = tiempoPeticion;
				task = tarea;
				// The request is given the screen this form returns to, not this form.
				PeticionOperaciones ejecutar = new PeticionOperaciones(
						tiempoPeticion, tarea, display, parent, 1);
				ejecutar.setId(nick);
				ejecutar.setPassword(pass);
				thread = ejecutar;
				// A java.util.Timer runs its tasks one after another on a single thread: the
				// request runs once the indicator has set the title, and cancels the Timer when
				// done.
				tPeticion = tiempoPeticion;
				tiempoPeticion.schedule(ejecutar, 0);
			}
		}
	}
}
