/*
 * Parses incoming-account XML with a HandlerCuentasEntrantes and returns that handler's Vector of
 * CuentaEntrante objects.
 */
package UEMail17;

import java.util.Vector;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

public class DatosCuentaEntrante{

	public DatosCuentaEntrante() {
	}

	public static Vector obtenerPerfilEntrante(String perfilesEntrantesDatos){
		Vector vPerfiles=new Vector();

		XMLInputStream stream = new XMLInputStream(perfilesEntrantesDatos);
		XMLParser parser = new XMLParser();

		HandlerCuentasEntrantes handler = new HandlerCuentasEntrantes();
		parser.setDocumentHandler(handler);
		parser.setInputStream(stream);
		try{
			parser.parse();
			vPerfiles=handler.getPerfiles();
		} catch(Exception e) {
			System.out.println("DatosCuentaEntrante::obtenerCuentaEntrante() Excepcion: " + e.getMessage());
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}
		// A failed parse returns the empty Vector created at the start, while a parsed reply whose
		// resultado is -1 returns null instead.
		return vPerfiles;
	}

}
