/*
 * Shows the sender, subject and date of one message from a listing and, on request, fetches its
 * body in the background. The message is taken from the Vector by mensajeSeleccion. mensajeVector
 * is the index sent with the body request and, plus one, the number shown in the title. The
 * message command builds a PeticionServlet and schedules an IndicadorPeticion and a
 * PeticionCuerpoMensaje on one new Timer. The list command cancels that pair if present and
 * returns to the listing.
 */
package UEMail17;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

public class J2MECabeceraMensaje extends Form implements CommandListener {

	private Display display;
	private Displayable parent;
	private Vector listadoMensajes = null;
	private int nMensajes;
	private Mensaje mens = null;
	private int mensajeVector;
	private int mensajeSeleccion;
	private PeticionServlet peticion = null;
	private String rstdo;
	private Command salirCommand, mensajeCommand;
	private int numeroMensajes;
	/** The body request in progress, which going back to the list stops. */
	private Timer duracionPeticion = null;
	private Timer tPeticion = null;
	private TimerTask task = null;
	private PeticionCuerpoMensaje thread = null;

	private String title;
	private String lblFrom;
	private String lblAsunto;
	private String lblFecha;
	private String optListado;
	private String optMensaje;

	public J2MECabeceraMensaje(Display display, Displayable parent,
			Vector listadoMensajes, int mensajeSel, int totalMensajes,
			int mensajeVectorIndex) {
		super("");
		// This is computed before setLabels, which puts it in the title: index 0 is shown as
		// message 1.
		numeroMensajes = mensajeVectorIndex + 1;
		this.display = display;
		this.parent = parent;
		this.listadoMensajes = listadoMensajes;
		mensajeSeleccion = mensajeSel;
		nMensajes = totalMensajes;
		mensajeVector = mensajeVectorIndex;
		setLabels();
		initialize();
	}

	private void setLabels() {
		try {
			RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
			byte datos[] = rs.getRecord(1);
			String lenguaje = new String(datos);
			if (lenguaje.equals("Español")) {
				title = "Mensaje nº: " + numeroMensajes;
				lblFrom = "From: ";
				lblAsunto = "Asunto: ";
				lblFecha = "Fecha: ";
				optListado = "Listado";
				optMensaje = "Mensaje";
			} else {
				title = "Message nº: " + numeroMensajes;
				lblFrom = "From: ";
				lblAsunto = "Subject: ";
				lblFecha = "Date: ";
				optListado = "List";
				optMensaje = "Message";
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		setTitle(title);
	}

	public void initialize() {
		// mensajeSeleccion must be a valid index into the Vector, otherwise elementAt throws
		// ArrayIndexOutOfBoundsException.
		mens = (Mensaje) listadoMensajes.elementAt(mensajeSeleccion);
		append(new StringItem(lblFrom, mens.getFrom()));
		append(new StringItem(lblAsunto, mens.getAsunto()));
		append(new StringItem(lblFecha, mens.getFecha()));

		salirCommand = new Command(optListado, Command.CANCEL, 1);
		mensajeCommand = new Command(optMensaje, Command.OK, 1);

		addCommand(mensajeCommand);
		addCommand(salirCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == salirCommand) {
			setTitle(title);
			// Clearing the fields after cancelling means a later return to the listing skips this
			// block unless a new body request was started.
			if ((duracionPeticion != null) && (tPeticion != null)) {
				task.cancel();
				duracionPeticion.cancel();
				thread.stop();
				thread.cancel();
				tPeticion.cancel();
				duracionPeticion = null;
				tPeticion = null;
				task = null;
				thread = null;
			}
			display.setCurrent(parent);
		} else {
			peticion = new PeticionServlet("0", "J2MECuerpoMensaje.jsp",
					"J2MECuerpoMensaje.jsp");
			peticion.setIndice(mensajeVector);

			Timer tiempoPeticion = new Timer();
			IndicadorPeticion tarea = new IndicadorPeticion(this);
			tiempoPeticion.schedule(tarea, 0L);
			duracionPeticion = tiempoPeticion;
			task = tarea;

			PeticionCuerpoMensaje ejecutar = new PeticionCuerpoMensaje(
					tiempoPeticion, tarea, display, parent, 1);
			ejecutar.setPeticion(peticion);
			ejecutar.setMensajeSeleccion(mensajeSeleccion);
			ejecutar.setNMensajes(nMensajes);
			ejecutar.setMensajeVector(mensajeVector);
			// Besides the servlet request, the body fetch receives the position data this header
			// was built from, plus a starting index of zero.
			ejecutar.setIndice(0);
			thread = ejecutar;
			// The request runs after the indicator on the same Timer, which it cancels when done.
			tPeticion = tiempoPeticion;
			tiempoPeticion.schedule(ejecutar, 0);
		}
	}
}
