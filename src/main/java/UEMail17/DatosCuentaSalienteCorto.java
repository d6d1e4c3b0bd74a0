/*
 * Parses the short outgoing-account XML through a HandlerCuentasSalienteCorto and returns one
 * CuentaSalienteCorto per datoscuentasalientecorto element, each carrying its code, description,
 * default flag and sender.
 */
package UEMail17;

import java.util.Vector;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

public class DatosCuentaSalienteCorto  {
	private static String idCuenta;
	private static String descripcion;
	private static String defecto;
	private static String from;

	public DatosCuentaSalienteCorto() {
	}

	public static Vector obtenerCuentaSaliente(String ardata){
		Vector vCuentas = new Vector();
		XMLInputStream  stream=new XMLInputStream(ardata);
		XMLParser parser=new XMLParser();
	    HandlerCuentasSalienteCorto handler=new HandlerCuentasSalienteCorto();
	    parser.setDocumentHandler(handler);
	    parser.setInputStream(stream);

		try {
			parser.parse();
			vCuentas = handler.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaSaliente::obtenerCuentaSaliente() Excepcion: " + e.getMessage());
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}

		// Failures leave the empty Vector from the start, so callers see no accounts; a parsed
		// resultado of -1 returns null instead.
		return vCuentas;
	}

}
