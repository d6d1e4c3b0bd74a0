/*
 * Parser callback for a message-list reply: the mensaje tag supplies anuncio, duracion and the
 * message count, and each datosmensaje tag adds a Mensaje header to the list.
 */
package UEMail17;

import java.util.Hashtable;
import java.util.Vector;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerMensajes extends HandlerBase {
	private Vector listMensajes = new Vector();
	private String anuncio ="";
	private String duracion="";
	private int numMensajes=0;

	public HandlerMensajes() {
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("mensaje")) {
			if (((String)atributos.get("resultado")).equals("-1"))
				listMensajes = null;

			anuncio = (String)atributos.get("anuncio");
			duracion = (String)atributos.get("duracion");
			// nummensajes must be a decimal integer, such as "12" read as 12; a missing or
			// non-numeric value throws NumberFormatException out of the parse.
			numMensajes = Integer.parseInt((String)atributos.get("nummensajes"));

		} else if(tag.equals("datosmensaje")) {
			Mensaje mensaje = new Mensaje();
			// Attributes are stored untrimmed, and absent ones become null.
			mensaje.setCod_mensaje((String) atributos.get("idmensaje"));
			mensaje.setCod_cuenta((String) atributos.get("cuenta"));
			mensaje.setFrom((String) atributos.get("from"));
			mensaje.setAsunto((String) atributos.get("asunto"));
			mensaje.setFecha((String) atributos.get("fecha"));
			listMensajes.addElement(mensaje);

		}
	}

	public Vector getListMensajes() {
		return listMensajes;
	}

	public String getAnuncio(){
		return anuncio;
	}

	public String getDuracion(){
		return duracion;
	}

	public int getNumMensajes(){
		return numMensajes;
	}


}
