package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

/**
 * Permite realizar las peticiones de operaciones asociadas a mensajes al servidor
 *
 * Lectura de mensajes entrantes, búsqueda y lectura de mensajes enviados a otras cuentas
 * 
 */

public class PeticionMensajes extends TimerTask
{
	/**Resultado que devuelve el servidor como consecuencia de la operación realizada*/
	private String rstdo;
	/**Display asociado al dispositivo.*/
	private Display display;
	/**Objeto padre*/
	private Displayable parent;
	private Displayable parent_menu;

	/**Temporizador*/
	private Timer t0;
	
	/**Indicador que muestra al usuario el tiempo trascurrido desde la operación es solicitada*/
	private IndicadorPeticion ip;
	/**Tipo de operación solicitada*/
	private int tipoPeticion;
	/**Identificador de la cuenta*/
	private String idCuenta;
	/**Desde correo*/
	private String de;
	/**Hasta correo*/
	private String a;
	/**Tema*/
	private String tema;
	/**Resultado*/
	private Vector mensajes;
	/**Perfiles*/
	private Vector perfiles;
	/**Anuncio*/
	private String anuncio;
	/**Duración*/
	private int duracion;
	/**Número de mensajes*/
	private int nMensajes;
	/**Objeto lectura al que se informará la operación realizada*/
	private J2MELectura lect=null;
	
	/**Petición GET al servidor*/
	PeticionServlet peticion= null;

	/**Booleano que indica que la operación ha sido detenida*/
	private boolean stopped = false;
	
	/**Titulo que mostrar en la operación de lectura de correo*/
	private String titleLectura;
	/**Mensaje que se muestra al descargar cuentas de otros perfiles cuando esa descarga ha sido correcta pero no hay mensajes*/
	private String msgNoMensajes;
	/**Mensaje que se muestra al descargar cuentas de otros perfiles cuando la operacion no se ha realizado correctamente*/
	private String msgError;
	
	/**
	 * Constructor. Su función es obtener los mensajes localizados en la Bandeja
	 * de entrada
	 * @param t0 temporizador asociado a ip
	 * @param ip indicador de tiempo transcurrido
	 * @param display del dispositivo
	 * @parent objeto padre asociado a la operación
	 * @param tipoPeticion peticion a realizar.
	 * 
	 */
	public PeticionMensajes(Timer t0, IndicadorPeticion ip,
					  		Display display, Displayable parent, int tipoPeticion)
	{

		// t0 and ip are only stopped at the end of run, and only when the operation was not
		// stopped.
		this.t0 = t0;
		this.ip = ip;
		this.display = display;
		this.parent = parent;
		this.tipoPeticion = tipoPeticion;
		
		try
		{
			// Record 1 of the "Lenguaje" store selects the texts: exactly "Español" gives Spanish,
			// and any other value gives English. A failure here is only logged and leaves the
			// texts unset.
			RecordStore record = RecordStore.openRecordStore("Lenguaje",true);
			String lenguaje = new String(record.getRecord(1));
			if(lenguaje.equals("Español")){
				titleLectura = "Lectura Correo";
				msgError = "Error, no ha podido realizarse la operación";
				msgNoMensajes = "No tiene mensajes";
			}
			else{
				titleLectura = "Fetch Mail";
				msgError = "Operation not successful";
				msgNoMensajes = "You have no messages in your inbox";
			}
			record.closeRecordStore();
		}
		catch(Exception e){System.out.println("Excepcion "+e.toString());}
	}


	/**
	 *Operación que se inicializa al ejecutar PeticionMensajes.
	 *
	 *En función del tipo de peticion recibida se realiza un determinado tipo de operación.
	 *En el caso de realizarse correctamente, se muestran en pantalla los datos asociados a
	 *la operación, bien un error, bien la lista de mensajes o un mensaje informando de que
	 *no hay mensajes.
	 *
	 */
	public void run()
	{

		// A new request is built on every run, and the code sent matches tipoPeticion. 1 reads
		// with an empty account id, 2 reads the account given to setIdCuenta, and 3 searches with
		// de, a and tema, so those setters must be called before the task runs.
		peticion= new PeticionServlet("5", "J2MEMensaje.jsp", "J2MEMensaje.jsp");
		switch (tipoPeticion)
		{
			case 1:
				peticion.urlLectura("1", "");
				peticion();
				break;	
			case 2:
				peticion.urlLectura("2", idCuenta);
				peticion();
				break;	
			case 3:
				peticion.urlBusqueda("3", de, a, tema);
				peticion();
				break;
		 }

		 // A stop during the request discards its result, and this whole block is then skipped,
		 // including stopping ip and cancelling t0.
		 if(!stopped){
		 	if(rstdo.equals("TIMEOUT")){
  				 J2METimeout.show(display);
  			}
  			else{
				// anuncio, duracion and nMensajes come from static getters of DatosMensajes, read
				// right after it has been given this response. duracion is parsed only from a reply
				// that was read, and must then be numeric or parseInt throws.
				mensajes= DatosMensajes.obtenerMensajes(rstdo);
				anuncio=DatosMensajes.getAnuncio();
				duracion=mensajes==null ? 0 : Integer.parseInt(DatosMensajes.getDuracion());
				nMensajes=DatosMensajes.getRegistros();
					
				lect = new J2MELectura(display, parent);
					
				// A null vector is shown as an error, with lect as the following screen. An empty
				// vector counts as success with no messages and is handled in the helpers.
				if (mensajes==null){
					J2METransaccion.show(display, msgError, lect);
				}
				else{
					switch (tipoPeticion){
						case 1:
						case 3:
							peticionLecturaDefault_Busqueda();
							break;
						case 2:
							peticionLecturaOtras();
							break;
					}
				}
			}
			// For a default read, parent is the J2MELectura menu; its title is reset whatever the
			// outcome.
			if(tipoPeticion==1){
				parent.setTitle(titleLectura);
			}
			ip.stop();
			ip.cancel();
			t0.cancel();
		}
 	}

	/**
	 * Función que permite realizar la petición de mensajes para su lectura
	 *
	 * En el caso de que no tema mensajes, se muestra un mensaje informativo , la existencia
	 * de publicidad o no
	 * En caso de existir mensajes , se crea un objetoJ2MEListadoMensajes y si no hay
	 * publicidad se accede a él, si la hubiese se muestra previamente la publicidad.
	 *
	 */
	private void peticionLecturaDefault_Busqueda()
	{

		// An anuncio of "0" means no advertisement. Any other value hands the target screen and
		// duracion to J2MEPublicidad.
		if(mensajes.size()==0){
			if (anuncio.equals("0")){
				J2METransaccion.show(display, msgNoMensajes, parent);
			}
			else{
				J2MEPublicidad.showPublicidad(display, parent, duracion, anuncio);
			}
		}
		else{
			// The local list shadows the field; this.mensajes is the parsed vector, shown from
			// index 0 with nMensajes passed along.
			J2MEListadoMensajes mensajes = new J2MEListadoMensajes(display, parent, this.mensajes, 0, nMensajes);
			if (anuncio.equals("0")){
				display.setCurrent(mensajes);
			}
			else{
				J2MEPublicidad.showPublicidad(display, mensajes, duracion, anuncio);
			}
		}
	}

	/**
	 * Función que permite realizar la petición de mensajes de otras cuentas de correo
	 *
	 * En el caso de que no tema mensajes, se muestra un mensaje informativo , la existencia
	 * de publicidad o no
	 * En caso de existir mensajes , se crea un objetoJ2MEListadoMensajes y si no hay
	 * publicidad se accede a él, si la hubiese se muestra previamente la publicidad.
	 *
	 */
	private void peticionLecturaOtras()
	{

		if(mensajes.size()==0){
			// With no messages for another account the user goes back to the profile list, so
			// setPerfiles must have been called.
			J2MEListadoPEntrantes entrante= new J2MEListadoPEntrantes(display, parent, perfiles, 0);
			if (anuncio.equals("0")){
				J2METransaccion.show(display, msgNoMensajes, entrante);
			}
			else{
				J2MEPublicidad.showPublicidad(display, entrante, duracion, anuncio);
			}
		}
		else{
			J2MEListadoMensajes mensajes = new J2MEListadoMensajes(display, parent, this.mensajes, 0, nMensajes);
			if (anuncio.equals("0")){
				display.setCurrent(mensajes);
			}
			else{
				J2MEPublicidad.showPublicidad(display, mensajes, duracion, anuncio);
			}
		}
	}

	/**
	* Método que permite enviar la petición al servidor
	*/
	private void peticion()
	{
		try
		{
			// On IOException a log line is written, and rstdo is left empty, as for a reply that
			// could not be read.
			rstdo= peticion.getPeticion();

		}
		catch (IOException e)
		{
			System.out.println("Excepción petición servlet: " +e.toString());
			rstdo = "";
		}
	}

	/**
	* Método que detiene la operación
	*
	*/
	public synchronized void stop()
	{
		stopped = true;
	}


	/**
	 * Función que establece el id de la cuenta asociada a la operación
	 *
	 */
	public void setIdCuenta(String idCuenta)
	{
		this.idCuenta=idCuenta;
	}

	/**
	 * Función que establecde la dirección de correo del remitente en una operación
	 * de búsqueda.
	 * @param de dirección del remitente
	 */
	public void setDe(String de)
	{
		this.de=de;
	}

	/**
	 * Función que establece la dirección del destinatario en una operación
	 * de búsqueda.
	 * @param a dirección del destinatario
	 */
	public void setA(String a)
	{
		this.a=a;
	}

	/**
	 * Función que establece el tema en una operación de búsqueda
	 */
	public void setTema(String tema)
	{
		this.tema=tema;
	}

	/**
	 * Función que establece los perfiles
	 */
	public void setPerfiles(Vector perfiles)
	{
		this.perfiles= perfiles;
	}
}
