/*
 * Drives the account screens for incoming and outgoing accounts: lists paged three accounts at a
 * time under a fixed New row, creation with and without monitoring, editing through the chain of
 * forms, deletion, and a save that fails because the account has gone. Each test signs up its own
 * nick on the class's one server, since users persist there and a taken nick would stop menu() at
 * an error alert.
 */
package UEMail17;

import static UEMail17.Telefono.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/** Incoming and outgoing accounts, listed, created, edited and deleted. */
public class ConfiguracionTest {

	@BeforeClass
	public static void inicio() throws Exception {
		servidor("10", "0", "0");
	}

	/** From a list: the edit forms of the account on row n, up to the incoming profile form. */
	private static void editaEntrante(int fila) throws Exception {
		// Each Data press moves one form on, so three presses reach the second profile form, where
		// item 0 is the monitoring choice.
		elige(fila);
		espera(J2MENuevaEntrante.class);
		orden("Data");
		espera(J2MENuevaEntrante2.class);
		orden("Data");
		espera(J2MENuevoPerfilEntrante.class);
		orden("Data");
		espera(J2MENuevoPerfilEntrante2.class);
	}

	@Test
	public void listaEntrantesDeTresEnTres() throws Exception {
		menu("pagina");
		cuentas(0);
		// With no accounts the list holds only its New Inbox row.
		assertEquals(1, filas());
		for (int i = 1; i <= 5; i++) {
			nuevaEntrante("Cuenta " + i, "c" + i + "@uemail.es", null, null, null);
			cuentas(0);
		}
		assertEquals("Inbox Accounts", titulo());
		assertEquals("New Inbox", fila(0));
		assertEquals("Cuenta 3", fila(3));
		// Five accounts split as three on the first page plus the New Inbox row, four rows, and
		// the other two on the second page, three rows; Next and Previous are offered only where
		// another page exists.
		assertEquals(4, filas());
		assertEquals("OK,Back,Next", etiquetas());
		orden("Next");
		espera(J2MEConfEntrante.class);
		assertEquals(3, filas());
		assertEquals("Cuenta 4", fila(1));
		assertEquals("Cuenta 5", fila(2));
		assertEquals("OK,Back,Previous", etiquetas());
		orden("Previous");
		espera(J2MEConfEntrante.class);
		assertEquals("Cuenta 1", fila(1));
		assertEquals("OK,Back,Next", etiquetas());
	}

	@Test
	public void crearEntranteSinMonitorLaMuestraEnLaLista() throws Exception {
		menu("crea");
		cuentas(0);
		nuevaEntrante("Casa", "casa@uemail.es", null, null, null);
		cuentas(0);
		nuevaEntrante(" ", "otra@uemail.es", null, null, null);
		cuentas(0);
		assertEquals("Casa", fila(1));
		// A description of a single space is listed under the name untitle.
		assertEquals("untitle", fila(2));
		editaEntrante(1);
		// No phone was given, so nuevaEntrante left monitoring at option 1, off.
		assertEquals(1, marcada(0));
	}

	@Test
	public void entranteConMonitorGuardaFiltrosYTelefono() throws Exception {
		menu("monitor");
		cuentas(0);
		nuevaEntrante("Trabajo", "trab@uemail.es", "jefe@uemail.es", "urgente", "600123456");
		cuentas(0);
		editaEntrante(1);
		assertEquals(0, marcada(0));
		// With monitoring on, OK on the profile form leads on to the monitor forms, which come
		// back holding the saved sender filter, subject and phone.
		orden("OK");
		espera(J2MEMonitor.class);
		assertEquals("jefe@uemail.es", campo(0));
		assertEquals("urgente", campo(1));
		orden("Data");
		espera(J2MEMonitor2.class);
		assertEquals("600123456", campo(0));
	}

	@Test
	public void editarYBorrarEntrante() throws Exception {
		menu("edita");
		cuentas(0);
		nuevaEntrante("Casa", "casa@uemail.es", "jefe@uemail.es", "urgente", "600123456");
		cuentas(0);
		elige(1);
		espera(J2MENuevaEntrante.class);
		assertEquals("Account Description Casa", texto(0));
		assertEquals("pop.uemail.es", campo(1));
		escribe(1, "pop.nuevo.es");
		orden("Data");
		espera(J2MENuevaEntrante2.class);
		assertEquals("casa@uemail.es", campo(0));
		assertEquals("pw", campo(1));
		orden("Data");
		espera(J2MENuevoPerfilEntrante.class);
		assertEquals(0, marcada(0));
		assertEquals(1, marcada(1));
		orden("Data");
		espera(J2MENuevoPerfilEntrante2.class);
		// Option 1 turns monitoring off, so OK saves straight away without passing through the
		// monitor forms.
		marca(0, 1);
		orden("OK");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
		cuentas(0);
		assertEquals("Casa", fila(1));
		elige(1);
		espera(J2MENuevaEntrante.class);
		assertEquals("pop.nuevo.es", campo(1));
		orden("Back");
		espera(J2MEConfEntrante.class);
		editaEntrante(1);
		// Reopened, the account keeps monitoring off, and Delete on this form removes it, leaving
		// only the New Inbox row.
		assertEquals(1, marcada(0));
		orden("Delete");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
		cuentas(0);
		assertEquals(1, filas());
	}

	@Test
	public void guardarCuentaQueYaNoExisteDaError() throws Exception {
		menu("borrada");
		cuentas(0);
		nuevaEntrante("Casa", "casa@uemail.es", null, null, null);
		cuentas(0);
		editaEntrante(1);
		// Deleted meanwhile elsewhere, by the same requests as the list and the Delete command.
		PeticionServlet lista = new PeticionServlet("3", "J2MECuentasEntrantes.jsp", "J2MECuentasEntrantes.jsp");
		lista.urlOperacion("4");
		// This user was signed up for this test alone, so the first account of the parsed profile
		// list is the one just created and still open in the forms.
		CuentaEntrante cuenta = (CuentaEntrante) DatosCuentaEntrante.obtenerPerfilEntrante(lista.getPeticion()).elementAt(0);
		PeticionServlet borra = new PeticionServlet("3", "J2METransaccion.jsp", "J2METransaccion.jsp");
		borra.urlOperacion("3");
		borra.urlCuenta(cuenta.getCod_cuenta());
		borra.getPeticion();
		orden("OK");
		// Saving forms for an account the server no longer holds is refused, and the MIDlet
		// returns to Configuration.
		assertEquals("Operation not successful", alerta());
		espera(J2MEConfiguracion.class);
	}

	@Test
	public void listaSalientesDeTresEnTres() throws Exception {
		menu("salientes");
		cuentas(1);
		for (int i = 1; i <= 4; i++) {
			nuevaSaliente("Envio " + i, "e" + i + "@uemail.es", false);
			cuentas(1);
		}
		assertEquals("Outbox Accounts", titulo());
		assertEquals("New Outbox", fila(0));
		assertEquals("Envio 3", fila(3));
		assertEquals("OK,Back,Next", etiquetas());
		orden("Next");
		espera(J2MEConfSaliente.class);
		// Four outgoing accounts leave one for the second page, so it has two rows counting New
		// Outbox.
		assertEquals(2, filas());
		assertEquals("Envio 4", fila(1));
		assertEquals("OK,Back,Previous", etiquetas());
		orden("Previous");
		espera(J2MEConfSaliente.class);
		assertEquals("Envio 1", fila(1));
	}

	@Test
	public void crearEditarYBorrarSaliente() throws Exception {
		menu("saliente");
		cuentas(1);
		nuevaSaliente("Personal", "yo@uemail.es", true);
		cuentas(1);
		nuevaSaliente("Oficina", "yo@oficina.es", true);
		cuentas(1);
		elige(1);
		espera(J2MENuevaSaliente.class);
		assertEquals("Account Description : Personal", texto(0));
		assertEquals("smtp.uemail.es", campo(1));
		orden("Data");
		espera(J2MENuevaSaliente2.class);
		assertEquals("yo@uemail.es", campo(0));
		escribe(0, "otro@uemail.es");
		orden("Data");
		espera(J2MENuevoPerfilSaliente.class);
		assertEquals("Account by defect", ((ChoiceGroup) ((Form) pantalla()).get(1)).getLabel());
		// Both accounts were created as default, yet Personal now shows option 1, not default: the
		// later default, Oficina, holds the mark.
		assertEquals(1, marcada(1));
		orden("OK");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
		cuentas(1);
		assertEquals("Personal", fila(1));
		elige(1);
		espera(J2MENuevaSaliente.class);
		orden("Data");
		espera(J2MENuevaSaliente2.class);
		assertEquals("otro@uemail.es", campo(0));
		orden("Data");
		espera(J2MENuevoPerfilSaliente.class);
		orden("Delete");
		assertEquals("Operation successful", alerta());
		espera(J2MEConfiguracion.class);
		cuentas(1);
		// Deleting Personal leaves New Outbox and Oficina.
		assertEquals(2, filas());
		assertEquals("Oficina", fila(1));
	}
}
