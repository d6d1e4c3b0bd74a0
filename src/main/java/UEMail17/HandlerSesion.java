package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerSesion extends HandlerBase {
	private String apunte;
	private String duracion;
	private String resultadoTransaccion;
	private String idSesion;

	public HandlerSesion() {
	}

	/**
	 * The anuncio attribute is stored as apunte and sesion as idSesion. All fields stay null if no
	 * sesion tag appears.
	 */
	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("sesion")) {
			if(atributos != null){
				apunte = (String)atributos.get("anuncio");
				duracion = (String)atributos.get("duracion");
				idSesion = (String)atributos.get("sesion");
				resultadoTransaccion = (String)atributos.get("resultado");
			}
		}
	}

	public String getApunte(){
		return apunte;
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
