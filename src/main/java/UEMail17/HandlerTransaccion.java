package UEMail17;

import java.util.Hashtable;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerTransaccion extends HandlerBase {
	private String apunte;
	private String duracion;
	private String resultadoTransaccion;

	public HandlerTransaccion() {
	}

	/**
	 * The same reading as HandlerSesion, but for the transaccion tag and without a session id.
	 * anuncio is stored as apunte.
	 */
	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("transaccion")) {
			if(atributos != null){
				apunte = (String)atributos.get("anuncio");
				duracion = (String)atributos.get("duracion");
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

}
