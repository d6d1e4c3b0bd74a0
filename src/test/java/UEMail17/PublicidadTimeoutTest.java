/*
 * Checks the advertising alert shown after login and the return to the access screen once the
 * session has run out, both set by the arguments given to the server process.
 */
package UEMail17;

import static UEMail17.Telefono.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

/** Advertising and session timeout, against a stand-in that sets both. */
public class PublicidadTimeoutTest {

	@BeforeClass
	public static void inicio() throws Exception {
		servidor("0.05", "logo_uemail.png", "1000");
	}

	@Test
	public void loginMuestraLaPublicidadAntesDelMenu() throws Exception {
		menu("anuncio");
		orden("Back");
		espera(J2MEAcceso.class);
		entra("anuncio", "clave");
		Alert publicidad = (Alert) espera(Alert.class);
		assertEquals("Advertising", publicidad.getTitle());
		assertNotNull(publicidad.getImage());
		// The alert's timeout matches the third server argument, 1000.
		assertEquals(1000, publicidad.getTimeout());
		espera(J2MEMenu.class);
	}

	@Test
	public void peticionConSesionTerminadaVuelveAlAcceso() throws Exception {
		menu("caduca");
		elige(0);
		espera(J2MEConfiguracion.class);
		// Four idle seconds have to outlast the session length the first argument sets.
		Thread.sleep(4000);
		elige(0);
		assertEquals("Session timeout", alerta());
		espera(J2MEAcceso.class);
	}
}
