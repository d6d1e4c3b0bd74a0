/*
 * Parses the short incoming-account XML with a HandlerCuentaEntranteCorto and returns its Vector,
 * one CuentaEntranteCorto per datoscuentaentrantecorto element.
 */
package UEMail17;

import java.util.Vector;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

public class DatosCuentaEntranteCorto  {
	private static String idCuenta;
	private static String descripcion;
	private static String nMensajes;

	public DatosCuentaEntranteCorto() {
	}

	public static Vector obtenerCuentaEntrante(String ardata){
		Vector vCuentas = new Vector();

		XMLInputStream  stream=new XMLInputStream(ardata);
		XMLParser parser=new XMLParser();

	    HandlerCuentaEntranteCorto handler=new HandlerCuentaEntranteCorto();
	    parser.setDocumentHandler(handler);
	    parser.setInputStream(stream);

		try {
			parser.parse();
			vCuentas = handler.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaEntranteCorto::obtenerCuentaEntrante() Excepcion: " + e.getMessage());
			e.printStackTrace();
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}
		// Exceptions are logged with a stack trace and Errors are dropped; either way the caller
		// gets the empty Vector from the start, while a parsed resultado of -1 yields null.
		return vCuentas;
	}

}
