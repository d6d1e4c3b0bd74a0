/*
 * Parser callback that captures the sesion tag's anuncio, duracion, resultado and session id as
 * raw strings, which FormatoTransaccion.formatResultado copies into its statics after a successful
 * parse.
 */
package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerSesion extends HandlerBase {
	private String anuncio;
	private String duracion;
	private String resultadoTransaccion;
	private String idSesion;

	public HandlerSesion() {
	}

	/**
	 * The sesion attribute is stored as idSesion. All fields stay null if no sesion tag appears.
	 */
	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("sesion")) {
			if(atributos != null){
				// If several sesion tags occur the last one wins, and a missing attribute reads as
				// null.
				anuncio = (String)atributos.get("anuncio");
				duracion = (String)atributos.get("duracion");
				idSesion = (String)atributos.get("sesion");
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

	public String getIdSesion(){
		return idSesion;
	}
}
