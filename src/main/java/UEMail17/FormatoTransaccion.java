package UEMail17;

import tinyxml.ParseException;
import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

/**
 * Esta clase se utiliza para procesar transacciones de parseo de los datos
 * que obtenemos al abrir una sesión en el servidor.
 */
public class FormatoTransaccion  {
	/**
	 * These statics are shared by all callers and are overwritten by each successful parse. A
	 * reply that does not parse leaves no result, so an earlier success is not read as its own.
	 */
	private static String anuncio;
	private static String duracion;
	private static String resultadoTransaccion;
	private static String idSesion;

	/**
	 * Constructor por defecto
	 */
	public FormatoTransaccion() {
	}

	/**
	 * Parses the session-open reply. It is the only place idSesion is set.
	 */
	public static void formatResultado(String ardata){
		HandlerSesion handler=new HandlerSesion();
	    XMLInputStream stream=new XMLInputStream(ardata);
	    XMLParser parser=new XMLParser();
	    parser.setDocumentHandler(handler);
	    parser.setInputStream(stream);
	    try {
	    	parser.parse();
	    	anuncio=handler.getAnuncio();
	    	resultadoTransaccion=handler.getResultadoTransaccion();
	    	idSesion=handler.getIdSesion();
	    	duracion=handler.getDuracion();
		} catch(ParseException e) {
			System.out.println(e.toString());
			resultadoTransaccion=null;
		}
	}

	/**
	 * Parses a transaction reply. It does not touch idSesion, so getIdSesion still returns the
	 * session from the last formatResultado.
	 */
	public static void datosResultado(String ardata){
		HandlerTransaccion handler=new HandlerTransaccion();
	    XMLInputStream stream=new XMLInputStream(ardata);
	    XMLParser parser=new XMLParser();
	    parser.setDocumentHandler(handler);
	    parser.setInputStream(stream);
	    try{
	    	parser.parse();
	    	resultadoTransaccion=handler.getResultadoTransaccion();
	    	anuncio=handler.getAnuncio();
	    	duracion=handler.getDuracion();
		}catch(ParseException e){
			System.out.println(e.toString());
			resultadoTransaccion=null;
		};
	}

	public static String getAnuncio() {
		return anuncio;
	}

	public static String getDuracion() {
		return duracion;
	}

	public static String getResultadoTransaccion() {
		return resultadoTransaccion;
	}

	public static String getIdSesion() {
		return idSesion;
	}


}
