/*
 * Parses a message-list reply with a HandlerMensajes, returning its Vector of Mensaje headers and
 * storing anuncio, duracion and the message count in statics that the getters read afterwards.
 */
package UEMail17;

import java.util.Vector;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

public class DatosMensajes  {
	private static int registros;
	private static String anuncio;
	private static String duracion;

	public static Vector obtenerMensajes(String listado_mensajes){
		// Starts as null, so a failed parse returns null rather than an empty list.
		Vector leidos = null;
		XMLInputStream  stream=new XMLInputStream(listado_mensajes);
		XMLParser parser=new XMLParser();
	    HandlerMensajes handler=new HandlerMensajes();
	    parser.setDocumentHandler(handler);
		parser.setInputStream(stream);
		try {
			parser.parse();
			// These statics are overwritten only after a full parse, so a failed call keeps the
			// earlier values.
			anuncio = handler.getAnuncio();
			duracion = handler.getDuracion();
			registros = handler.getNumMensajes();
			leidos = handler.getListMensajes();
			
		} catch(Exception e) {
			System.out.println("DatosMensajes::obtenerMensajes() Excepcion: " + e.getMessage());
		} catch(Throwable t) {
			// los errores graves del parser se descartan
		}
		
		return leidos;
	}

	public static String getAnuncio() {
		return anuncio;
	}

	public static String getDuracion() {
		return duracion;
	}

	public static int getRegistros() {
		return registros;
	}

}
