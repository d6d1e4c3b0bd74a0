package UEMail17;

/**
 * One incoming mail account as filled in by HandlerCuentasEntrantes, which stores every attribute
 * as trimmed text. Setters keep the value as given, including null.
 */
public class CuentaEntrante {
	/**
	 * The two codes have no initial value, so their getters return null until set.
	 */
	private String cod_cuenta;
	private String cod_usuario;
	/**
	 * All other fields start as empty strings, so an unset field reads as "" rather than null.
	 */
	private String descripcion="";
	private String servidor="";
	private String usuario="";
	/**
	 * The password is held as the plain text received in the account XML.
	 */
	private String password="";
	/**
	 * These flags stay as the text read from the XML. Nothing in this class converts or checks
	 * them.
	 */
	private String por_defecto="";
	private String guardar_mensajes_bbdd="";
	private String borrar_leidos_servidor="";
	private String monitorizacion="";
	private String asunto = "";
	private String from = "";
	/**
	 * No attribute in HandlerCuentasEntrantes feeds contenido, so after parsing it keeps its empty
	 * default.
	 */
	private String contenido = "";
	private String telefono_sms = "";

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
	 * @return Returns the usuario.
	 */
	public String getUsuario() {
		return usuario;
	}
	/**
	 * @param usuario The usuario to set.
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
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
	/**
	 * @return Returns the borrar_leidos_servidor.
	 */
	public String getBorrar_leidos_servidor() {
		return borrar_leidos_servidor;
	}
	/**
	 * @param borrar_leidos_servidor The borrar_leidos_servidor to set.
	 */
	public void setBorrar_leidos_servidor(String borrar_leidos_servidor) {
		this.borrar_leidos_servidor = borrar_leidos_servidor;
	}
	/**
	 * @return Returns the monitorizacion.
	 */
	public String getMonitorizacion() {
		return monitorizacion;
	}
	/**
	 * @param monitorizacion The monitorizacion to set.
	 */
	public void setMonitorizacion(String monitorizacion) {
		this.monitorizacion = monitorizacion;
	}

	public String getAsunto() {
		return asunto;
	}
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getContenido() {
		return contenido;
	}
	public void setContenido(String contenido) {
		this.contenido = contenido;
	}
	public String getTelefono_sms() {
		return telefono_sms;
	}
	public void setTelefono_sms(String telefono_sms) {
		this.telefono_sms = telefono_sms;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
