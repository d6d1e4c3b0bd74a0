package UEMail17;

/**
 * One outgoing mail account. It has no login fields, only the server, sender address and flags,
 * all as text.
 */
public class CuentaSaliente {
	/**
	 * The codes are null until set. The other fields start as "".
	 */
	private String cod_cuenta;
	/**
	 * HandlerCuentasSalientes fills this from the "usuario" attribute, whereas incoming accounts
	 * use "idusuario".
	 */
	private String cod_usuario;
	private String descripcion="";
	private String servidor="";
	private String from="";
	private String por_defecto="";
	private String guardar_mensajes_bbdd="";

	/**
	 * @return Returns the descripcion.
	 */
	public String getDescripcion() {
		return descripcion;
	}
	/**
	 * @param descripcion The descripcion to set.
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * @return Returns the cod_cuenta.
	 */
	public String getCod_cuenta() {
		return cod_cuenta;
	}
	/**
	 * @param cod_cuenta The cod_cuenta to set.
	 */
	public void setCod_cuenta(String cod_cuenta) {
		this.cod_cuenta = cod_cuenta;
	}

	/**
	 * @return Returns the cod_usuario.
	 */
	public String getCod_usuario() {
		return cod_usuario;
	}
	/**
	 * @param cod_usuario The cod_usuario to set.
	 */
	public void setCod_usuario(String cod_usuario) {
		this.cod_usuario = cod_usuario;
	}

	/**
	 * @return Returns the servidor.
	 */
	public String getServidor() {
		return servidor;
	}
	/**
	 * @param servidor The servidor to set.
	 */
	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	/**
	 * @return Returns the from.
	 */
	public String getFrom() {
		return from;
	}
	/**
	 * @param from The from to set.
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * @return Returns the por_defecto.
	 */
	public String getPor_defecto() {
		return por_defecto;
	}
	/**
	 * @param por_defecto The por_defecto to set.
	 */
	public void setPor_defecto(String por_defecto) {
		this.por_defecto = por_defecto;
	}
	/**
	 * @return Returns the guardar_mensajes_bbdd.
	 */
	public String getGuardar_mensajes_bbdd() {
		return guardar_mensajes_bbdd;
	}
	/**
	 * @param guardar_mensajes_bbdd The guardar_mensajes_bbdd to set.
	 */
	public void setGuardar_mensajes_bbdd(String guardar_mensajes_bbdd) {
		this.guardar_mensajes_bbdd = guardar_mensajes_bbdd;
	}

}
