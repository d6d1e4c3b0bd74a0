/*
 * Parser callback for transaction replies that keeps the anuncio, duracion and resultado
 * attributes of the transaccion tag, which FormatoTransaccion.datosResultado reads after a parse.
 */
package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerTransaccion extends HandlerBase {
	private String anuncio;
	private String duracion;
	private String resultadoTransaccion;

	public HandlerTransaccion() {
	}

	/**
	 * The same reading as HandlerSesion, but for the transaccion tag and without a session id.
	 */
	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("transaccion")) {
			if(atributos != null){
				// A later transaccion tag overwrites earlier values, and absent attributes read as
				// null.
				anuncio = (String)atributos.get("anuncio");
				duracion = (String)atributos.get("duracion");
				resultadoTransaccion = (String)atributos.get("resultado");
			}
		}
	}

	public String getAnuncio(){
		return anuncio;
	}

	public String getDuracion(){
		return duracion;
	}

	public String getResultadoTransaccion(){
		return resultadoTransaccion;
	}

}
