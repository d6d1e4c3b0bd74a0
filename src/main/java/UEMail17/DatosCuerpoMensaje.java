package UEMail17;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

/**
 * Esta clase representa el cuerpo del mensaje de correo electronico
 * en el que se almacena el contenido y la longitud del mismo.
 */
public class DatosCuerpoMensaje  {

	private String body;
	private String longitudMensaje;


	/**
	 * Only Exception is caught here, so an Error from the parser reaches the caller. On failure
	 * body and longitudMensaje keep their earlier values.
	 */
	public void obtenerCuerpoMensaje(String mensaje){
		XMLInputStream  stream=new XMLInputStream(mensaje);
		XMLParser parser=new XMLParser();
	    HandlerCuerpoMensaje handler=new HandlerCuerpoMensaje();
	    parser.setDocumentHandler(handler);
		parser.setInputStream(stream);
		try {
			parser.parse();
			// The length stays as text. It is "0" when the cuerpomensaje tag carries no attribute
			// table.
			longitudMensaje = handler.getLongitud();
			body = handler.getBody();
		} catch(Exception e) {
			System.out.println("CabeceraMensaje:: Excepcion: " + e.getMessage());
		}
	}

	public String getBody() {
		return body;
	}
	public String getLongitudMensaje() {
		return longitudMensaje;
	}

}
