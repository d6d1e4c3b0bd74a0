/*
 * Parser callback that builds a Vector of CuentaEntrante from datoscuentaentrante tags, with the
 * root cuentasentrantes tag's resultado deciding whether the list is kept, emptied or nulled.
 */
package UEMail17;

import java.util.Hashtable;
import java.util.Vector;

import tinyxml.HandlerBase;
import tinyxml.ParseException;

public class HandlerCuentasEntrantes extends HandlerBase {
	private Vector perfiles;

	public HandlerCuentasEntrantes() {
	}
	/**
	 * Gives perfiles, which has no initializer, a Vector when the document starts.
	 */
	public void docStart() {
		perfiles = new Vector();
	}

	public void elementStart(String tag, Hashtable atributos) throws ParseException {
		if(tag.equals("cuentasentrantes")) {
			if(atributos != null){
				String valor=(String)atributos.get("resultado");
				// -1 sets the list to null and 0 replaces it with an empty Vector; other values
				// keep it, and resultado must be present.
				if(valor.equals("-1") )
					perfiles = null;
				else if(valor.equals("0"))
					perfiles = new Vector();
			}
		}
		if(tag.equals("datoscuentaentrante")) {
			if(atributos != null){
				CuentaEntrante perfil = new CuentaEntrante();
				// Every attribute below must be present, as toString on a missing one throws;
				// values are trimmed, and names differ from fields, e.g. idusuario fills
				// cod_usuario and eliminar fills borrar_leidos_servidor.
				perfil.setCod_cuenta(atributos.get("cuenta").toString().trim());        		
				perfil.setCod_usuario(atributos.get("idusuario").toString().trim());
				perfil.setDescripcion(atributos.get("descripcion").toString().trim());
				perfil.setServidor(atributos.get("servidor").toString().trim());
				perfil.setUsuario(atributos.get("usuario").toString().trim());
				perfil.setPassword(atributos.get("password").toString().trim());
				perfil.setGuardar_mensajes_bbdd(atributos.get("bbdd").toString().trim());
				perfil.setBorrar_leidos_servidor(atributos.get("eliminar").toString().trim());
				perfil.setMonitorizacion(atributos.get("monitor").toString().trim());
				perfil.setPor_defecto(atributos.get("defecto").toString().trim());
				perfil.setAsunto(atributos.get("asunto").toString().trim());
				perfil.setFrom(atributos.get("from").toString().trim());
				perfil.setTelefono_sms(atributos.get("sms").toString().trim());
				perfiles.addElement(perfil);
			}
		}
	}

	public Vector getPerfiles() {
		return perfiles;
	}

}
