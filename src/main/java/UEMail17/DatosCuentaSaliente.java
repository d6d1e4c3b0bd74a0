/*
 * Parses outgoing-account XML with a HandlerCuentasSalientes and returns that handler's Vector of
 * CuentaSaliente objects.
 */
package UEMail17;

import java.util.Vector;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

public class DatosCuentaSaliente{

	public DatosCuentaSaliente() {
	}

	public static Vector obtenerPerfilSaliente(String perfilesSalientesDatos){
		Vector vPerfiles=new Vector();

		XMLInputStream stream = new XMLInputStream(perfilesSalientesDatos);
		XMLParser parser = new XMLParser();

		HandlerCuentasSalientes handler = new HandlerCuentasSalientes();
		parser.setDocumentHandler(handler);
		parser.setInputStream(stream);
		try{
			parser.parse();
			vPerfiles=handler.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaSaliente::obtenerCuentaSaliente() Excepcion: " + e.getMessage());
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}
		// On any parse failure the empty Vector made at the start is returned, while a parsed
		// reply whose resultado is -1 gives null.
		return vPerfiles;
	}

}
