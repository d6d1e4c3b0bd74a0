/*
 * First step of a message search: a form with From and To fields of up to 25 characters each. The
 * data command copies both fields as typed, empty or not, into a new J2MEBusqueda2 whose parent is
 * this form. Back returns to the screen given at construction.
 */
package UEMail17;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class J2MEBusqueda extends Form implements CommandListener {

	private Display display;
	private Displayable parent;
	private TextField from, to;
	private String de, a;
	private Command nextCommand, exitCommand;

	private String optVolver = null;
	private String optDatos = null;

	public J2MEBusqueda(Display display, Displayable parent) {
		super("");
		this.display = display;
		this.parent = parent;
		setLabels();
		initialize();
	}

	/**
	 * Any stored language other than "Español" selects English. A failed read only prints the
	 * exception and leaves the command labels null.
	 */
	private void setLabels() {
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			byte datos[] = rs.getRecord(1);
			String lenguaje = new String(datos);
			if (lenguaje.equals("Español")) {
				setTitle("Búsqueda");
				optDatos = "Datos";
				optVolver = "Volver";
			} else {
				setTitle("Search");
				optDatos = "Data";
				optVolver = "Back";
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public void initialize() {
		from = new TextField("From", "", 25, TextField.ANY);
		to = new TextField("To", "", 25, TextField.ANY);
		append(from);
		append(to);
		exitCommand = new Command(optVolver, Command.CANCEL, 1);
		nextCommand = new Command(optDatos, Command.OK, 1);
		addCommand(nextCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			display.setCurrent(parent);
		} else if (c == nextCommand) {
			de = from.getString();
			a = to.getString();
			J2MEBusqueda2 busqueda2 = new J2MEBusqueda2(display, this, de, a);
			display.setCurrent(busqueda2);
		}
	}

	/**
	 * J2MEBusqueda2 passes this screen, rather than either search form, to its search request.
	 */
	public Displayable getParent() {
		return parent;
	}
}
