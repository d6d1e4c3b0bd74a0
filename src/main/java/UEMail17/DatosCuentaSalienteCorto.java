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

	/**
	 * Returns a Vector of CuentaSalienteCorto, or null when the root reports resultado -1. On any
	 * Exception or Error it returns an empty Vector.
	 */
	public static Vector obtenerCuentaSaliente(String ardata){
		Vector vCuentas = new Vector();
		XMLInputStream  stream2=new XMLInputStream(ardata);
		XMLParser parser2=new XMLParser();
	    HandlerCuentasSalienteCorto handler4=new HandlerCuentasSalienteCorto();
	    parser2.setDocumentHandler(handler4);
	    parser2.setInputStream(stream2);

		try {
			parser2.parse();
			vCuentas = handler4.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaSaliente::obtenerCuentaSaliente() Excepcion: " + e.getMessage());
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}

		return vCuentas;
	}

}
