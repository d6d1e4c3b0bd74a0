/*
 * Exercises mail through the MIDlet: sending with the default or a chosen outgoing account,
 * reading by default account, by chosen account or by search, and paging both listings and long
 * bodies. Most tests set up a user whose incoming and outgoing accounts share one address, so mail
 * it sends to itself lands in its own inbox. Tests needing a late, missing or hand-shaped answer
 * run against a ServerSocket answered through peticion and contesta.
 */
package UEMail17;

import static UEMail17.Telefono.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sending, reading, searching, paging and opening mail. */
public class CorreoTest {

	@BeforeClass
	public static void inicio() throws Exception {
		servidor("10", "0", "0");
	}

	/** A fresh user on the menu, with a default incoming and outgoing account on its address. */
	private static String usuario(String nick) throws Exception {
		String direccion = nick + "@ue.es";
		// A fresh sign-up per nick keeps each test's mailbox empty at the start, which the message
		// counts below rely on.
		menu(nick);
		cuentas(0);
		nuevaEntrante("Casa", direccion, null, null, null);
		cuentas(1);
		nuevaSaliente("Personal", direccion, true);
		orden("Back");
		espera(J2MEMenu.class);
		return direccion;
	}

	/** Mail from elsewhere, by the request the send form makes. */
	private static void llega(String from, String to, String asunto, String cuerpo) throws Exception {
		PeticionServlet envio = new PeticionServlet("6", "J2METransaccion.jsp", "J2METransaccion.jsp");
		envio.urlEnvio("1", from, to, asunto, cuerpo, null, true);
		envio.getPeticion();
	}

	/** From the menu: Fetch mail, then item n. */
	private static void leer(int opcion) throws Exception {
		// Menu row 1 is Fetch mail; on the reading screen row 0 lists the default account, row 1
		// the list of accounts and row 2 the search.
		elige(1);
		espera(J2MELectura.class);
		elige(opcion);
	}

	@Test
	public void enviarConLaCuentaPorDefectoLlegaAlBuzon() throws Exception {
		String yo = usuario("envia");
		elige(2);
		espera(J2MEenvio.class);
		// Row 0 sends with the default account, so the from field comes filled with that account's
		// address.
		elige(0);
		espera(J2MEFormEnvio.class);
		assertEquals(yo, campo(0));
		escribe(1, yo);
		orden("Data");
		espera(J2MEFormEnvio2.class);
		escribe(0, "Hola");
		escribe(1, "Primer mensaje");
		orden("Send");
		assertEquals("Operation successful", alerta());
		espera(J2MEenvio.class);
		orden("Back");
		espera(J2MEMenu.class);
		leer(0);
		espera(J2MEListadoMensajes.class);
		assertEquals("Messages: 1", titulo());
		// Listing rows end with a space and the subject.
		assertTrue(fila(0).endsWith(" Hola"));
	}

	@Test
	public void enviarConOtraCuentaLaUsa() throws Exception {
		String yo = usuario("otra");
		cuentas(1);
		nuevaSaliente("Oficina", "jefe@ofi.es", false);
		orden("Back");
		espera(J2MEMenu.class);
		elige(2);
		espera(J2MEenvio.class);
		// Row 1 lists the outgoing accounts to choose from; after sending, the MIDlet returns to
		// that list, not to the send menu.
		elige(1);
		espera(J2MEListadoPSalientes.class);
		assertEquals("Personal", fila(0));
		assertEquals("Oficina", fila(1));
		elige(1);
		espera(J2MEFormEnvio.class);
		assertEquals("jefe@ofi.es", campo(0));
		escribe(1, yo);
		orden("Data");
		espera(J2MEFormEnvio2.class);
		escribe(0, "Reunion");
		escribe(1, "A las diez");
		orden("Send");
		assertEquals("Operation successful", alerta());
		espera(J2MEListadoPSalientes.class);
		orden("Back");
		espera(J2MEenvio.class);
		orden("Back");
		espera(J2MEMenu.class);
		leer(0);
		espera(J2MEListadoMensajes.class);
		elige(0);
		espera(J2MECabeceraMensaje.class);
		// The header's first item shows the sender, here the chosen account's from address.
		assertEquals("jefe@ofi.es", texto(0));
	}

	@Test
	public void sinCuentaSalienteNoSeEnvia() throws Exception {
		menu("sinsalida");
		elige(2);
		espera(J2MEenvio.class);
		elige(0);
		assertEquals("Not outbox accounts by defect specified", alerta());
		espera(J2MEenvio.class);
		elige(1);
		assertEquals("Not outbox accounts specified", alerta());
		espera(J2MEenvio.class);
		assertEquals("Send Mail", titulo());
	}

	@Test
	public void leerOtraCuentaMuestraSusMensajes() throws Exception {
		String yo = usuario("lee");
		cuentas(0);
		nuevaEntrante("Trabajo", "lee@trabajo.es", null, null, null);
		orden("Back");
		espera(J2MEMenu.class);
		llega(yo, "lee@trabajo.es", "Informe", "Adjunto");
		leer(1);
		espera(J2MEListadoPEntrantes.class);
		// Account rows read description:message count.
		assertEquals("Casa:0", fila(0));
		assertEquals("Trabajo:1", fila(1));
		elige(1);
		espera(J2MEListadoMensajes.class);
		assertEquals("Messages: 1", titulo());
		assertTrue(fila(0).endsWith(" Informe"));
	}

	@Test
	public void volverAUnaPaginaDeCuentasAbreSusFilas() throws Exception {
		String yo = usuario("vuelve");
		for (int i = 2; i <= 5; i++) {
			cuentas(0);
			nuevaEntrante("Cuenta " + i, "vuelve" + i + "@ue.es", null, null, null);
		}
		orden("Back");
		espera(J2MEMenu.class);
		llega("amigo@ue.es", yo, "Para casa", "Hola");
		leer(1);
		espera(J2MEListadoPEntrantes.class);
		// Casa plus Cuenta 2 to 5 make five accounts; the first page holds four, so the second
		// starts with Cuenta 5.
		orden("Next");
		espera(J2MEListadoPEntrantes.class);
		assertEquals("Cuenta 5:0", fila(0));
		orden("Back");
		espera(J2MEListadoPEntrantes.class);
		assertEquals("Casa:1", fila(0));
		elige(0);
		espera(J2MEListadoMensajes.class);
		assertTrue(fila(0).endsWith(" Para casa"));
	}

	@Test
	public void volverMientrasSePidenLasCuentasSalientesLoCancela() throws Exception {
		ServerSocket manual = menuAMano();
		elige(2);
		espera(J2MEenvio.class);
		elige(1);
		// peticion blocks until the MIDlet asks for the outgoing accounts, so Back lands while
		// that request is pending.
		Socket peticion = peticion(manual);
		orden("Back");
		espera(J2MEMenu.class);
		contesta(peticion, "<cuentassalientescorto resultado=\"0\"><datoscuentasalientecorto cuenta=\"1\" "
				+ "descripcion=\"Personal\" defecto=\"S\" from=\"mano@ue.es\"/></cuentassalientescorto>");
		// The wait gives the late answer time to arrive; the menu still showing means the answer
		// was ignored.
		Thread.sleep(1000);
		assertTrue(pantalla() instanceof J2MEMenu);
	}

	/** From the menu, against a server answered by hand: the default account's listing of n. */
	private static void listado(ServerSocket manual, int n) throws Exception {
		leer(0);
		String mensajes = "";
		// At most four message elements are sent while nummensajes says n, matching a first page
		// of four; with n = 6 the listing offers Next.
		for (int i = 0; i < n && i < 4; i++)
			mensajes += "<datosmensaje idmensaje=\"" + i + "\" cuenta=\"1\" from=\"a@ue.es\" asunto=\"Asunto " + i
					+ "\" fecha=\"hoy \"/>";
		contesta(peticion(manual), "<mensaje resultado=\"0\" anuncio=\"0\" duracion=\"0\" nummensajes=\"" + n + "\">"
				+ mensajes + "</mensaje>");
		espera(J2MEListadoMensajes.class);
	}

	@Test
	public void paginaDeMensajesSinRespuestaDaError() throws Exception {
		ServerSocket manual = menuAMano();
		listado(manual, 6);
		orden("Next");
		// contesta with null shuts the socket's output without a response, so the page request
		// fails and the MIDlet falls back to the reading screen.
		contesta(peticion(manual), null);
		assertEquals("Operation not successful", alerta());
		espera(J2MELectura.class);
	}

	@Test
	public void cuerpoSinRespuestaDaError() throws Exception {
		ServerSocket manual = menuAMano();
		listado(manual, 1);
		elige(0);
		espera(J2MECabeceraMensaje.class);
		// Message asks the server for the body; with no answer the MIDlet goes back to the
		// listing.
		orden("Message");
		contesta(peticion(manual), null);
		assertEquals("Operation not successful", alerta());
		espera(J2MEListadoMensajes.class);
	}

	@Test
	public void buzonVacioDiceQueNoHayMensajes() throws Exception {
		usuario("vacio");
		leer(0);
		assertEquals("You have no messages in your inbox", alerta());
		espera(J2MELectura.class);
		elige(1);
		espera(J2MEListadoPEntrantes.class);
		elige(0);
		assertEquals("You have no messages in your inbox", alerta());
		espera(J2MEListadoPEntrantes.class);
	}

	@Test
	public void sinCuentaEntranteNoSeLee() throws Exception {
		menu("sinentrada");
		leer(0);
		// With no incoming account the default route gives a generic failure, while the
		// account-list route names the cause.
		assertEquals("Operation not successful", alerta());
		espera(J2MELectura.class);
		elige(1);
		assertEquals("Not inbox accounts specified", alerta());
		espera(J2MELectura.class);
	}

	@Test
	public void buscarDevuelveSoloLasCoincidencias() throws Exception {
		String yo = usuario("busca");
		llega("banco@ue.es", yo, "Factura de enero", "1");
		llega("amigo@ue.es", yo, "Cena", "2");
		llega("banco@ue.es", yo, "Publicidad", "3");
		leer(2);
		espera(J2MEBusqueda.class);
		escribe(0, "BANCO");
		orden("Data");
		espera(J2MEBusqueda2.class);
		escribe(0, "factura");
		orden("Search");
		espera(J2MEListadoMensajes.class);
		assertEquals("Messages: 1", titulo());
		assertTrue(fila(0).endsWith(" Factura de enero"));
	}

	@Test
	public void listadoDeMasDeCuatroSePagina() throws Exception {
		String yo = usuario("pagina");
		for (int i = 1; i <= 6; i++)
			llega(yo, yo, "Asunto " + i, "Cuerpo " + i);
		leer(0);
		espera(J2MEListadoMensajes.class);
		assertEquals("Messages: 6", titulo());
		assertEquals(4, filas());
		assertEquals("OK,Back,Next", etiquetas());
		orden("Next");
		espera(J2MEListadoMensajes.class);
		assertEquals(2, filas());
		// Pages hold four messages in arrival order: six give Asunto 1 to 4, then 5 and 6.
		assertTrue(fila(1).endsWith(" Asunto 6"));
		assertEquals("OK,Back,Previous", etiquetas());
		orden("Previous");
		espera(J2MEListadoMensajes.class);
		assertEquals(4, filas());
		assertTrue(fila(0).endsWith(" Asunto 1"));
	}

	@Test
	public void mensajeLargoEnLaSegundaPaginaSeLeeEntero() throws Exception {
		String yo = usuario("largo");
		String largo = "";
		// The body is linea0 to linea39 joined by spaces: ten 7-character words (70) plus thirty
		// 8-character ones (240), 309 characters once the trailing space is trimmed.
		for (int i = 0; i < 40; i++)
			largo += "linea" + i + " ";
		largo = largo.trim();
		for (int i = 1; i <= 4; i++)
			llega(yo, yo, "Corto " + i, "Hola " + i);
		llega("autor@ue.es", yo, "Largo", largo);
		leer(0);
		espera(J2MEListadoMensajes.class);
		orden("Next");
		espera(J2MEListadoMensajes.class);
		// The four short messages fill page one, so the long one, fifth, is row 0 of page two.
		elige(0);
		espera(J2MECabeceraMensaje.class);
		assertEquals("Message nº: 5", titulo());
		assertEquals("autor@ue.es", texto(0));
		assertEquals("Largo", texto(1));
		orden("Message");
		espera(J2MECuerpoMensaje.class);
		// The body is cut every 175 characters, not at a space: linea23 starts at 70 + 13 × 8 =
		// 174, so the first piece ends "linea22 l" and the second, 134 characters, starts
		// "inea23".
		assertEquals(largo.substring(0, 175).trim(), texto(0));
		orden("Next");
		espera(J2MECuerpoMensaje.class);
		assertEquals(largo.substring(175).trim(), texto(0));
		assertEquals("List", etiquetas());
	}
}
