package UEMail17;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Plays the phone user's part: starts the MIDlet in MicroEmulator's Headless mode against the mail
 * web application stand-in, and works the MIDlet's own screens through their commands and fields.
 */
class Telefono {

	private static Process servidor;
	private static int puerto;
	private static Displayable ultima;

	/** Starts the stand-in on a free port, the one the MIDlet is pointed at. */
	static void servidor(String minutos, String anuncio, String duracion) throws Exception {
		ServerSocket libre = new ServerSocket(0);
		puerto = libre.getLocalPort();
		libre.close();
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/ServidorUEMail.java", "" + puerto, minutos, anuncio, duracion).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				servidor.destroy();
			}
		});
		BufferedReader salida = new BufferedReader(new InputStreamReader(servidor.getInputStream()));
		for (String l = salida.readLine(); l != null && l.indexOf("escuchando") == -1; l = salida.readLine())
			;
	}

	/** Starts the MIDlet, as the phone does, and waits for its first screen. */
	static J2MEDefault arranca() throws Exception {
		return arranca(puerto);
	}

	/** The same, with a JAD that points the MIDlet at that port. */
	static J2MEDefault arranca(int puerto) throws Exception {
		FileWriter jad = new FileWriter("target/test.jad");
		jad.write("MIDlet-1: UEMail, , UEMail17.uemail\nMIDlet-Name: UEMail\nMIDlet-Vendor: UEMail\n"
				+ "MIDlet-Version: 1.7\nMicroEdition-Profile: MIDP-2.0\nMicroEdition-Configuration: CLDC-1.1\n"
				+ "MIDlet-Conexion: socket://localhost:" + puerto + "\nMIDlet-Web-Application: uemail\n");
		jad.close();
		uemail anterior = uemail.getInstance();
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--propertiesjad", "target/test.jad", "UEMail17.uemail" });
		for (int i = 0; i < 200 && (uemail.getInstance() == anterior || pantalla() == null); i++)
			Thread.sleep(50);
		ultima = null;
		return (J2MEDefault) espera(J2MEDefault.class);
	}

	static Displayable pantalla() {
		return uemail.getInstance().getDisplay().getCurrent();
	}

	/**
	 * Waits for a screen of that type other than the one the last command was given on; alerts met
	 * on the way are dismissed, unless an Alert is what it waits for.
	 */
	static Displayable espera(Class tipo) throws Exception {
		for (int i = 0; i < 400; i++) {
			Displayable d = pantalla();
			if (d != ultima && tipo.isInstance(d))
				return d;
			if (d instanceof Alert && tipo != Alert.class) {
				ejecuta(d, (Command) comandos(d).elementAt(0));
				ultima = null;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + tipo.getName() + " on screen, but " + pantalla() + " " + titulo());
	}

	/** Waits for an alert and gives its text. */
	static String alerta() throws Exception {
		Alert a = (Alert) espera(Alert.class);
		ultima = a;
		return a.getString();
	}

	static String titulo() {
		return pantalla() == null ? null : pantalla().getTitle();
	}

	/** Gives the command of the current screen with that label. */
	static void orden(String etiqueta) throws Exception {
		Displayable d = pantalla();
		Vector v = comandos(d);
		for (int i = 0; i < v.size(); i++)
			if (((Command) v.elementAt(i)).getLabel().equals(etiqueta)) {
				ejecuta(d, (Command) v.elementAt(i));
				return;
			}
		throw new AssertionError("no command " + etiqueta + " on " + d + " " + etiquetas());
	}

	/** The labels of the current screen's commands, in the order they were added. */
	static String etiquetas() throws Exception {
		Vector v = comandos(pantalla());
		String s = "";
		for (int i = 0; i < v.size(); i++)
			s += (i > 0 ? "," : "") + ((Command) v.elementAt(i)).getLabel();
		return s;
	}

	/** Picks a row of the current list, as the phone's select key does. */
	static void elige(int indice) throws Exception {
		List l = (List) pantalla();
		l.setSelectedIndex(indice, true);
		ejecuta(l, List.SELECT_COMMAND);
	}

	static String fila(int indice) {
		return ((List) pantalla()).getString(indice);
	}

	static int filas() {
		return ((List) pantalla()).size();
	}

	/** Types into the text field that is item n of the current form. */
	static void escribe(int item, String texto) {
		((TextField) ((Form) pantalla()).get(item)).setString(texto);
	}

	static String campo(int item) {
		return ((TextField) ((Form) pantalla()).get(item)).getString();
	}

	/** The text of the string item that is item n of the current form. */
	static String texto(int item) {
		return ((StringItem) ((Form) pantalla()).get(item)).getText();
	}

	/** Picks option n of the choice group that is item n of the current form. */
	static void marca(int item, int opcion) {
		((ChoiceGroup) ((Form) pantalla()).get(item)).setSelectedIndex(opcion, true);
	}

	static int marcada(int item) {
		return ((ChoiceGroup) ((Form) pantalla()).get(item)).getSelectedIndex();
	}

	private static Vector comandos(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(d);
	}

	private static void ejecuta(Displayable d, Command c) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommandListener");
		m.setAccessible(true);
		ultima = d;
		((CommandListener) m.invoke(d)).commandAction(c, d);
	}

	// A server answered by hand, for what the stand-in can't be made to do at a given moment.

	/** The request line and headers of the last request taken by peticion(), a line each. */
	static String cabecera;

	/** Waits for the MIDlet's next request to that server and reads it whole. */
	static Socket peticion(ServerSocket manual) throws Exception {
		Socket s = manual.accept();
		BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
		cabecera = "";
		for (String l = r.readLine(); l.length() > 0; l = r.readLine())
			cabecera += l + "\n";
		r.readLine();
		return s;
	}

	/** Answers a request with that body; with null, ends the server's side without an answer. */
	static void contesta(Socket s, String xml) throws Exception {
		if (xml == null) {
			s.shutdownOutput();
			return;
		}
		byte[] cuerpo = ("<respuesta>" + xml + "</respuesta>").getBytes("ISO-8859-1");
		OutputStream os = s.getOutputStream();
		os.write(("HTTP/1.1 200 OK\r\nContent-Length: " + cuerpo.length + "\r\n\r\n").getBytes("ISO-8859-1"));
		os.write(cuerpo);
		s.close();
	}

	/** A fresh start in English against a server answered by hand, signed up, on the main menu. */
	static ServerSocket menuAMano() throws Exception {
		ServerSocket manual = new ServerSocket(0);
		arranca(manual.getLocalPort());
		idioma("English");
		alta("mano", "clave");
		contesta(peticion(manual), "<sesion resultado=\"0\" sesion=\"1\" anuncio=\"0\" duracion=\"0\"/>");
		espera(J2MEMenu.class);
		return manual;
	}

	// The steps that most jobs begin with.

	/** From the splash, on a first start: the language, then the access screen. */
	static void idioma(String idioma) throws Exception {
		orden("OK");
		espera(J2MELenguaje.class);
		marca(0, idioma.equals("English") ? 1 : 0);
		orden("OK");
		espera(J2MEAcceso.class);
	}

	/** From the access screen: sign up with that nick and password. */
	static void alta(String nick, String pass) throws Exception {
		elige(0);
		espera(J2MEAlta.class);
		escribe(0, nick);
		escribe(1, pass);
		orden(comandoOk());
	}

	/** From the access screen: log in with that nick and password. */
	static void entra(String nick, String pass) throws Exception {
		elige(1);
		espera(J2MELogon.class);
		escribe(0, nick);
		escribe(1, pass);
		orden("OK");
	}

	/** A fresh start in English, signed up as that nick, on the main menu. */
	static void menu(String nick) throws Exception {
		arranca();
		idioma("English");
		alta(nick, "clave");
		espera(J2MEMenu.class);
	}

	/** From the menu or the configuration screen: the list of incoming (0) or outgoing (1) accounts. */
	static void cuentas(int tipo) throws Exception {
		if (pantalla() instanceof J2MEMenu) {
			elige(0);
			espera(J2MEConfiguracion.class);
		}
		elige(tipo);
		espera(tipo == 0 ? J2MEConfEntrante.class : J2MEConfSaliente.class);
	}

	/** From the incoming list: a new account through its forms; a phone given turns monitoring on. */
	static void nuevaEntrante(String descripcion, String usuario, String from, String asunto,
			String telefono) throws Exception {
		elige(0);
		espera(J2MENuevaEntrante.class);
		escribe(0, descripcion);
		escribe(1, "pop.uemail.es");
		orden("Data");
		espera(J2MENuevaEntrante2.class);
		escribe(0, usuario);
		escribe(1, "pw");
		orden("Data");
		espera(J2MENuevoPerfilEntrante.class);
		orden("Data");
		espera(J2MENuevoPerfilEntrante2.class);
		if (telefono != null) {
			marca(0, 0);
			orden("OK");
			espera(J2MEMonitor.class);
			escribe(0, from);
			escribe(1, asunto);
			orden("Data");
			espera(J2MEMonitor2.class);
			escribe(0, telefono);
		}
		orden("OK");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
	}

	/** From the outgoing list: a new account, default or not. */
	static void nuevaSaliente(String descripcion, String from, boolean defecto) throws Exception {
		elige(0);
		espera(J2MENuevaSaliente.class);
		escribe(0, descripcion);
		escribe(1, "smtp.uemail.es");
		orden("Data");
		espera(J2MENuevaSaliente2.class);
		escribe(0, from);
		orden("Data");
		espera(J2MENuevoPerfilSaliente.class);
		marca(1, defecto ? 0 : 1);
		orden("OK");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
	}

	private static String comandoOk() throws Exception {
		String s = etiquetas();
		return s.substring(0, s.indexOf(','));
	}
}
