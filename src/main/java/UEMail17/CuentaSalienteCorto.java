package UEMail17;

/**
 * Una cuenta saliente en su forma corta, como la rellena HandlerCuentasSalienteCorto: código,
 * descripción, marca de cuenta por defecto y dirección from, todo como texto.
 */
public class CuentaSalienteCorto {
	private String cod_cuenta;
	private String descripcion="";
	private String por_defecto="";
	private String from="";

	public String getCod_cuenta() {
		return cod_cuenta;
	}
	public void setCod_cuenta(String cod_cuenta) {
		this.cod_cuenta = cod_cuenta;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setPor_defecto(String por_defecto) {
		this.por_defecto = por_defecto;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
}
