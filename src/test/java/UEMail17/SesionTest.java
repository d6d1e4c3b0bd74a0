/*
 * Covers sign-up, login, the main menu, changing the password and switching language from
 * Configuration, including logins that are cancelled or get no answer. Tests needing a late or
 * missing answer run against a ServerSocket answered by hand.
 */
package UEMail17;

import static UEMail17.Telefono.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Sign up, log in, main menu, change password, and the language from Configuration. */
public class SesionTest {

	@BeforeClass
	public static void inicio() throws Exception {
		servidor("10", "0", "0");
	}

	@Test
	public void altaLlevaAlMenu() throws Exception {
		arranca();
		idioma("English");
		alta("alta", "clave");
		assertEquals("Operation successful", alerta());
		espera(J2MEMenu.class);
	}

	@Test
	public void altaConNickOcupadoOCampoVacioDaError() throws Exception {
		// menu() signs this nick up first, so the second sign-up with it is refused.
		menu("ocupado");
		orden("Back");
		espera(J2MEAcceso.class);
		alta("ocupado", "otra");
		assertEquals("User exists. Try another one", alerta());
		espera(J2MEAlta.class);
		// After the refusal the nick field is emptied; with only a new nick typed back, Access
		// gives the empty-field alert.
		assertEquals("", campo(0));
		escribe(0, "nuevo");
		orden("Access");
		assertEquals("You must enter a valid user and/or password", alerta());
		espera(J2MEAlta.class);
	}

	@Test
	public void loginMuestraPeticionYLlevaAlMenu() throws Exception {
		menu("entra");
		orden("Back");
		espera(J2MEAcceso.class);
		entra("entra", "clave");
		// The screen is taken before the alert is dismissed, while it still shows the Request...
		// title.
		J2MELogon logon = (J2MELogon) pantalla();
		assertEquals("Operation successful", alerta());
		assertEquals("Request...", logon.getTitle());
		espera(J2MEMenu.class);
	}

	@Test
	public void volverDuranteElLoginLoCancela() throws Exception {
		ServerSocket manual = new ServerSocket(0);
		arranca(manual.getLocalPort());
		idioma("English");
		entra("mano", "clave");
		// Back is given while the login request waits; the answer sent afterwards has to leave the
		// access screen in place.
		Socket peticion = peticion(manual);
		orden("Back");
		espera(J2MEAcceso.class);
		contesta(peticion, "<sesion resultado=\"0\" sesion=\"1\" anuncio=\"0\" duracion=\"0\"/>");
		Thread.sleep(1000);
		assertTrue(pantalla() instanceof J2MEAcceso);
	}

	@Test
	public void loginSinRespuestaNoEntraAunqueAntesSeEntrara() throws Exception {
		ServerSocket manual = menuAMano();
		orden("Back");
		espera(J2MEAcceso.class);
		entra("mano", "clave");
		// The MIDlet signed in before, as mano, but a login with no answer leaves it on the Login
		// form.
		contesta(peticion(manual), null);
		espera(J2MELogon.class);
		assertEquals("Login", titulo());
	}

	@Test
	public void loginConPasswordErroneaVuelveAlLogin() throws Exception {
		menu("errada");
		orden("Back");
		espera(J2MEAcceso.class);
		entra("errada", "mala");
		assertEquals("Invalid user and/or password", alerta());
		espera(J2MELogon.class);
		assertEquals("Login", titulo());
	}

	@Test
	public void menuOfreceSusOpcionesBackYExit() throws Exception {
		menu("menu");
		assertEquals("Configuration", fila(0));
		assertEquals("Fetch mail", fila(1));
		assertEquals("Send mail", fila(2));
		assertEquals("Exit", fila(3));
		orden("Back");
		espera(J2MEAcceso.class);
		entra("menu", "clave");
		espera(J2MEMenu.class);
		uemail midlet = uemail.getInstance();
		elige(3);
		// Row 3, Exit, ends the MIDlet just as the Exit command does on the splash.
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void cambiarPasswordValeEnElSiguienteLogin() throws Exception {
		menu("cambia");
		elige(0);
		espera(J2MEConfiguracion.class);
		elige(2);
		espera(J2MECambiarPassword.class);
		orden("Change");
		// An empty new password is refused and the form stays.
		assertEquals("You must enter a password", alerta());
		espera(J2MECambiarPassword.class);
		escribe(0, "nueva");
		orden("Change");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
		orden("Back");
		espera(J2MEMenu.class);
		orden("Back");
		espera(J2MEAcceso.class);
		entra("cambia", "clave");
		// The old password stops working once the change succeeds.
		assertEquals("Invalid user and/or password", alerta());
		espera(J2MELogon.class);
		orden("Back");
		espera(J2MEAcceso.class);
		entra("cambia", "nueva");
		espera(J2MEMenu.class);
	}

	@Test
	public void peticionNombraElHostYSinRespuestaDaError() throws Exception {
		ServerSocket manual = menuAMano();
		elige(0);
		espera(J2MEConfiguracion.class);
		elige(2);
		espera(J2MECambiarPassword.class);
		escribe(0, "nueva");
		orden("Change");
		Socket peticion = peticion(manual);
		// peticion ends each header line with \n after the request line, so a match past index 0
		// finds a Host header naming the port from the JAD.
		assertTrue(cabecera.indexOf("\nHost: localhost:" + manual.getLocalPort() + "\n") > 0);
		contesta(peticion, null);
		assertEquals("Operation not successful", alerta());
		espera(J2MEConfiguracion.class);
	}

	@Test
	public void idiomaDesdeConfiguracionCambiaLasEtiquetas() throws Exception {
		menu("idioma");
		elige(0);
		espera(J2MEConfiguracion.class);
		elige(3);
		espera(J2MELenguaje.class);
		assertEquals("Language Selection", titulo());
		// Option 0 is Español, as in idioma; the Configuration labels, its Back command and the
		// menu rows change at once.
		marca(0, 0);
		orden("OK");
		espera(J2MEConfiguracion.class);
		assertEquals("Configuración", titulo());
		assertEquals("Correo Entrante", fila(0));
		orden("Volver");
		espera(J2MEMenu.class);
		assertEquals("Leer", fila(1));
	}
}
