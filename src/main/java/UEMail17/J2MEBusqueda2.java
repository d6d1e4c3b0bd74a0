/*
 * Second step of a message search: asks for a subject and runs the search in the background with
 * the From and To values of the first step. The search command schedules an IndicadorPeticion and
 * a PeticionMensajes in mode 3 on one new Timer. It keeps references to them so that Back can
 * cancel them before returning to the first step.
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

public class J2MEBusqueda2 extends Form implements CommandListener {

	private Display display;
	private Displayable parent;
	private String de, a;
	private TextField subject;
	private String tema;
	private Command exitCommand, buscarCommand;

	private String lblTema;
	private String optBuscar;
	private String optVolver;
	private String title;
	/** The search request in progress, which Back stops. */
	private Timer duracionPeticion = null;
	private Timer tPeticion = null;
	private TimerTask task = null;
	private PeticionMensajes thread = null;

	public J2MEBusqueda2(Display display, Displayable parent, String de,
			String a) {
		super("");
		this.display = display;
		this.parent = parent;
		this.de = de;
		this.a = a;
		setLabels();
		initialize();
	}

	/**
	 * The title is kept in a field because Back sets it again once a search has been started.
	 */
	private void setLabels() {
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje",true);
			byte datos[]=rs.getRecord(1);
			String lenguaje = new String(datos);
			if(lenguaje.equals("Español")) {
				title = "Búsqueda";
				lblTema = "Tema";
				optBuscar = "Buscar";
				optVolver = "Volver";
			} else {
				title = "Search";
				lblTema = "Subject";
				optBuscar = "Search";
				optVolver = "Back";
			}
			rs.closeRecordStore();
		} catch(Exception e) {
			System.out.println(e.toString());
		}
		setTitle(title);
	}

	public void initialize() {
		subject = new TextField(lblTema, "", 25, TextField.ANY);
		append(subject);
		exitCommand = new Command(optVolver, Command.CANCEL, 1);
		buscarCommand = new Command(optBuscar, Command.OK, 1);
		addCommand(buscarCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			// These fields are set by the first search and never cleared. From then on, every Back
			// restores the title and repeats the cancel calls.
			if ((duracionPeticion != null) && (tPeticion != null)) {
				setTitle(title);
				task.cancel();
				duracionPeticion.cancel();
				thread.stop();
				thread.cancel();
				tPeticion.cancel();
			}
			display.setCurrent(parent);
		} else if (c == buscarCommand) {
			// The subject is sent as typed, including when it is empty.
			tema = subject.getString();
			Timer tiempoPeticion = new Timer();
			IndicadorPeticion tarea = new IndicadorPeticion(this);
			tiempoPeticion.schedule(tarea, 0L);
			duracionPeticion = tiempoPeticion;
			task = tarea;
			// The parent must be a J2MEBusqueda, or this cast throws ClassCastException. Its own
			// parent is handed to the request instead of either search form.
			J2MEBusqueda padre = (J2MEBusqueda) parent;
			PeticionMensajes ejecutar = new PeticionMensajes(tiempoPeticion,
					tarea, display, padre.getParent(), 3);
			ejecutar.setDe(this.de);
			ejecutar.setA(this.a);
			ejecutar.setTema(this.tema);
			thread = ejecutar;
			// The request runs after the indicator on the same Timer, which it cancels when done.
			tPeticion = tiempoPeticion;
			tiempoPeticion.schedule(ejecutar, 0);
		}
	}
}
