/*
 * Shows the first menu of the mail client, a two-entry list whose labels and Exit command follow
 * the language stored in record 1 of the "Lenguaje" record store. The constructor reads the
 * language, and then initialize builds the entries and commands. commandAction either ends the
 * MIDlet or opens the subscription or login form, with this list as the screen to return to.
 */
package UEMail17;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class J2MEAcceso extends List implements CommandListener {

	private Display display;
	private uemail parent;

	private String lenguaje = null;
	private String alta = null;
	private String acceso = null;
	private String salir = null;

	private Command backCommand;
	private Command identificacionCommand;

	public J2MEAcceso(Display display, uemail parent) {
		super("", Choice.IMPLICIT);
		this.display = display;
		this.parent = parent;
		try {
			// Any stored value other than exactly "Español" gives the English labels. If the store
			// has no record 1, the exception is only printed and the labels stay null.
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			byte datos[] = rs.getRecord(1);
			lenguaje = new String(datos);
			if (lenguaje.equals("Español")) {
				setTitle("Registro");
				alta = "Alta";
				acceso = "Acceso";
				salir = "Salir";
			} else {
				setTitle("Register");
				alta = "Subscription";
				acceso = "Login";
				salir = "Exit";
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		initialize();
	}

	/**
	 * Inicializa el formulario de registro
	 */
	public void initialize() {
		Image iconoAlta = null;
		Image iconoAcceso = null;
		try {
			iconoAlta = Image.createImage("/iconsMail/ico_alta.png");
			iconoAcceso = Image.createImage("/iconsMail/ico_acceso.png");
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		// The order of the entries matters: commandAction treats index 0 as subscription and any
		// other index as login.
		append(alta, iconoAlta);
		append(acceso, iconoAcceso);

		backCommand = new Command(salir, Command.CANCEL, 1);
		identificacionCommand = new Command("OK", Command.OK, 1);
		addCommand(identificacionCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/**
	 * Gestiona los comandos ejecutados en el formulario
	 */
	public void commandAction(Command c, Displayable d) {
		// Exit first tells the platform the MIDlet is done and then runs its own destroyApp
		// cleanup.
		if (c == backCommand) {
			parent.notifyDestroyed();
			parent.destroyApp(true);
		} else {
			Form sig = null;
			int i = getSelectedIndex();
			if (c == identificacionCommand) {
				if (i == 0) {
					sig = new J2MEAlta(display, this);
				} else {
					sig = new J2MELogon(display, this);
				}
			} else {
				// An IMPLICIT list reports a selection through List.SELECT_COMMAND, which lands
				// here and opens the same screens as OK.
				if (getSelectedIndex() == 0) {
					sig = new J2MEAlta(display, this);
				} else {
					sig = new J2MELogon(display, this);
				}
			}

			display.setCurrent(sig);
		}
	}
}
