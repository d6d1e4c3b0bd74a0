/*
 * Lists incoming mail accounts a page at a time, below a fixed first entry for adding a new one.
 * Each page is a new instance built from the shared profile Vector and a start index. The static
 * indice advances past each profile shown, and indiceInicial keeps where the page began, so the
 * commands can work out the next or previous start. Choosing an entry opens J2MENuevaEntrante,
 * empty for entry 0 or filled with the profile the entry stands for.
 */
package UEMail17;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class J2MEConfEntrante extends List implements CommandListener {

	private Display display;
	private Displayable parent;
	private Vector perfiles = null;
	/**
	 * Both positions are static, so they are shared by every instance of this list.
	 */
	private static int indiceInicial = 0;
	private static int indice = 0;
	private int paginacion;
	private CuentaEntrante perfilEntrante = null;
	private Command salirCommand, okCommand, nextCommand, backCommand;

	private String optNuevaEntrante;
	private String optSigue;
	private String optAtras;
	private String optVolver;

	public J2MEConfEntrante(Display display, Displayable parent) {
		super("", Choice.IMPLICIT);
		this.display = display;
		this.parent = parent;
		perfiles = new Vector();
		setLabels();
		initialize();
	}

	/**
	 * This constructor shows up to three profiles starting at indiceVector. The two-argument one
	 * leaves paginacion at zero with an empty Vector, so it lists only the new-account entry.
	 */
	public J2MEConfEntrante(Display display, Displayable parent,
			Vector listaPerfiles, int indiceVector) {
		super("", Choice.IMPLICIT);
		this.display = display;
		this.parent = parent;
		perfiles = listaPerfiles;
		J2MEConfEntrante.indice = indiceVector;
		setLabels();
		paginacion = 3;
		initialize();
	}

	private void setLabels() {
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			byte datos[] = rs.getRecord(1);
			String lenguaje = new String(datos);
			if (lenguaje.equals("Español")) {
				setTitle("C.Entrantes");
				optNuevaEntrante = "Nueva Entrante";
				optSigue = "Sigue";
				optAtras = "Atras";
				optVolver = "Volver";
			} else {
				setTitle("Inbox Accounts");
				optNuevaEntrante = "New Inbox";
				optSigue = "Next";
				optAtras = "Previous";
				optVolver = "Back";
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public void initialize() {
		Image iconoAlta = null;
		Image iconoAcceso = null;
		try {
			iconoAlta = Image.createImage("/iconsMail/ico_alta.png");
			iconoAcceso = Image.createImage("/iconsMail/ico_acceso.png");
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		append(optNuevaEntrante, iconoAlta);
		// Muestra una página de perfiles a partir de la posición actual
		indiceInicial = indice;
		if (perfiles.size() > 0) {
			for (int i = 0; (i < paginacion) && (indice < perfiles.size()); i++) {
				perfilEntrante = (CuentaEntrante) perfiles.elementAt(indice);
				append(perfilEntrante.getDescripcion(), iconoAcceso);
				indice++;
			}
		}
		salirCommand = new Command(optVolver, Command.CANCEL, 1);
		okCommand = new Command("OK", Command.OK, 1);
		nextCommand = new Command(optSigue, Command.SCREEN, 3);
		backCommand = new Command(optAtras, Command.SCREEN, 3);

		addCommand(okCommand);
		// Example with 7 profiles: a page starting at 3 shows 3, 4 and 5 and leaves indice at 6.
		// Next is then offered (6 < 7) and so is Back (6 > 3). The page starting at 0 ends at 3,
		// which gives no Back.
		if (indice < perfiles.size()) {
			addCommand(nextCommand);
		}
		if (indice > paginacion) {
			addCommand(backCommand);
		}
		addCommand(salirCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == salirCommand) {
			display.setCurrent(parent);
		} else if (c == nextCommand) {
			J2MEConfEntrante nuevoNext = new J2MEConfEntrante(display, parent,
					perfiles, indice);
			display.setCurrent(nuevoNext);
		} else if (c == backCommand) {
			// From the page starting at 3, this opens the page starting at 0.
			int indiceVector = indiceInicial - paginacion;
			J2MEConfEntrante nuevoBack = new J2MEConfEntrante(display, parent,
					perfiles, indiceVector);
			display.setCurrent(nuevoBack);
		} else if (c == okCommand || getSelectedIndex() != -1) {
			if (getSelectedIndex() == 0) {
				J2MENuevaEntrante nuevaEntrante = new J2MENuevaEntrante(
						display, this, parent, perfiles);
				display.setCurrent(nuevaEntrante);
			} else {
				// Entry 0 is the new-account item, so on the page starting at 3, entry 2 maps to
				// profile 4.
				int indiceVector = getSelectedIndex() - 1 + indiceInicial;
				J2MENuevaEntrante datosEntrante = new J2MENuevaEntrante(
						display, this, parent, perfiles, indiceVector);
				display.setCurrent(datosEntrante);
			}
		}
	}
}
