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

	/**
	 * Returns a Vector of CuentaEntranteCorto, or null when the root reports resultado -1. On an
	 * Exception it logs, prints the stack and returns an empty Vector.
	 */
	public static Vector obtenerCuentaEntrante(String ardata){
		Vector vCuentas = new Vector();

		XMLInputStream  stream2=new XMLInputStream(ardata);
		XMLParser parser2=new XMLParser();

	    HandlerCuentaEntranteCorto handler4=new HandlerCuentaEntranteCorto();
	    parser2.setDocumentHandler(handler4);
	    parser2.setInputStream(stream2);

		try {
			parser2.parse();
			vCuentas = handler4.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaEntranteCorto::obtenerCuentaEntrante() Excepcion: " + e.getMessage());
			e.printStackTrace();
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}
		return vCuentas;
	}

}
