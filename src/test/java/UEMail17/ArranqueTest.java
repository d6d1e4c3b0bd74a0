/*
 * Checks the MIDlet's first moments: the splash screen's alternating logo, its white background
 * before any logo exists, the Exit command ending the MIDlet, and how the language picked on first
 * start names the access screen. Each test makes a fresh start with arranca.
 */
package UEMail17;

import static UEMail17.Telefono.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start and exit, and the language on the first start. */
public class ArranqueTest {

	@BeforeClass
	public static void inicio() throws Exception {
		servidor("10", "0", "0");
	}

	@Test
	public void splashAlternaLogosYOkLlevaAlIdioma() throws Exception {
		J2MEDefault splash = arranca();
		Image logo = splash.getImg();
		// Polls up to 60 times at 50 ms, about three seconds, until a logo has been seen and the
		// splash shows a different one; a null first read makes the first logo that appears the
		// one to compare.
		for (int i = 0; i < 60 && (logo == null || splash.getImg() == logo); i++) {
			Thread.sleep(50);
			if (logo == null)
				logo = splash.getImg();
		}
		assertNotNull(logo);
		assertNotSame(logo, splash.getImg());
		orden("OK");
		espera(J2MELenguaje.class);
		assertEquals("Selección Idioma", titulo());
	}

	@Test
	public void splashSinLogoTodaviaSePintaEnBlanco() throws Exception {
		arranca();
		J2MEDefault splash = new J2MEDefault(uemail.getInstance().getDisplay(), uemail.getInstance());
		Image lienzo = Image.createImage(50, 50);
		splash.paint(lienzo.getGraphics());
		int[] pixel = new int[1];
		// Pixel (20,40) is read with its alpha byte masked off, so only the colour is compared
		// with white.
		lienzo.getRGB(pixel, 0, 1, 20, 40, 1, 1);
		assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
	}

	@Test
	public void exitTerminaElMidlet() throws Exception {
		arranca();
		uemail midlet = uemail.getInstance();
		orden("Exit");
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void idiomaElegidoNombraLasEtiquetasDelAcceso() throws Exception {
		arranca();
		idioma("English");
		assertEquals("Register", titulo());
		assertEquals("Subscription", fila(0));
		assertEquals("Login", fila(1));
		orden("Exit");
		arranca();
		idioma("Español");
		assertEquals("Registro", titulo());
		assertEquals("Alta", fila(0));
		assertEquals("Acceso", fila(1));
		// The second start goes through the language screen again, and the Spanish labels replace
		// the English ones, commands included, in the order they were added.
		assertEquals("OK,Salir", etiquetas());
	}
}
