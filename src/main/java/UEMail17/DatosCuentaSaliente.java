package UEMail17;

import java.util.Vector;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

public class DatosCuentaSaliente{

	public DatosCuentaSaliente() {
	}

	/**
	 * Returns a Vector of CuentaSaliente. It is empty if parsing throws, and null when the root
	 * reports resultado -1. Errors are swallowed.
	 */
	public static Vector obtenerPerfilSaliente(String perfilesEntrantesDatos){
		Vector vPerfiles=new Vector();

		XMLInputStream stream3 = new XMLInputStream(perfilesEntrantesDatos);
		XMLParser parser3 = new XMLParser();

		HandlerCuentasSalientes handler3 = new HandlerCuentasSalientes();
		parser3.setDocumentHandler(handler3);
		parser3.setInputStream(stream3);
		try{
			parser3.parse();
			vPerfiles=handler3.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaSaliente::obtenerCuentaSaliente() Excepcion: " + e.getMessage());
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}
		return vPerfiles;
	}

}
